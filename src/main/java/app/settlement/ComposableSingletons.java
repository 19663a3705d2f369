/*
 * Holds ten shared e2.h instances, built once when the class initializes. Each wraps one content
 * object from SettlementButtonContent or LabeledFieldContent, together with a fixed int and false.
 * AmountFieldContent takes its button labels from here.
 */
package app.settlement;

public abstract class ComposableSingletons {
    public static final e2.h amountLabelLambda;
    public static final e2.h titleLambda;
    public static final e2.h noteLambda;
    public static final e2.h amountLambda;
    public static final e2.h noteOptionalLambda;
    public static final e2.h headerLambda;
    public static final e2.h buttonLambda;
    public static final e2.h footerLambda;
    public static final e2.h iconLambda;
    public static final e2.h trailingLambda;

    static {
        amountLabelLambda = new e2.h(1892388700, SettlementButtonContent.SETTLE_BUTTON_ALT, false);
        // Used as the button content by AmountFieldContent variant 1.
        titleLambda = new e2.h(-1297730375, SettlementButtonContent.RECORD_SETTLEMENT_TEXT_BUTTON, false);
        noteLambda = new e2.h(-394809797, SettlementButtonContent.CANCEL_TEXT_BUTTON, false);
        amountLambda = new e2.h(-283346479, LabeledFieldContent.amountAlt, false);
        noteOptionalLambda = new e2.h(-576417272, LabeledFieldContent.noteField, false);
        headerLambda = new e2.h(-1325105354, SettlementButtonContent.SETTLE_BUTTON, false);
        // Used as the button content by AmountFieldContent variant 0.
        buttonLambda = new e2.h(-2007937848, SettlementButtonContent.RECORD_SETTLEMENT_TEXT_BUTTON_ALT, false);
        footerLambda = new e2.h(881837770, SettlementButtonContent.CANCEL_TEXT_BUTTON_ALT, false);
        // Wraps the variant 0 LabeledFieldContent, which shows the Amount label.
        iconLambda = new e2.h(-101165088, LabeledFieldContent.amountField, false);
        trailingLambda = new e2.h(1689562583, LabeledFieldContent.noteAlt, false);
    }
}
