/*
 * Holds 29 shared e2.h instances, created once when the class initializes, each pairing a fixed
 * int with one composable content object and false. Each of the 14 LabelComposable instances
 * appears exactly once, and the other 15 fields take ButtonContent members. Callers such as
 * ButtonBarLambda reference a field instead of building a new wrapper on each composition.
 */
package app.orders.queue;

/**
 * Abstract, so it cannot be instantiated directly; only its static fields are used.
 */
public abstract class ComposableLambdas {
    /**
     * Wraps backLabel, which draws ArrowBackIcon with the string "Back"; ButtonBarLambda variant 0
     * passes this field as its button content.
     */
    public static final e2.h composableLambda01 = new e2.h(1964840298, LabelComposable.backLabel, false);
    public static final e2.h composableLambda02 = new e2.h(-1089150568, ButtonContent.OPEN_TABLE, false);
    public static final e2.h composableLambda03 = new e2.h(-167623511, ButtonContent.CANCEL_TEXT, false);
    /**
     * Wraps guestsLabel, variant 5 of LabelComposable, so it renders the text "Guests".
     */
    public static final e2.h composableLambda04 = new e2.h(-964732791, LabelComposable.guestsLabel, false);
    public static final e2.h composableLambda05 = new e2.h(1867690463, ButtonContent.ADD_BUTTON, false);
    public static final e2.h composableLambda06 = new e2.h(1386557934, ButtonContent.SAVE_BUTTON, false);
    public static final e2.h composableLambda07 = new e2.h(-200738300, LabelComposable.quantityLabel, false);
    public static final e2.h composableLambda08 = new e2.h(-965379717, LabelComposable.seatOptionalLabel, false);
    public static final e2.h composableLambda09 = new e2.h(1910263548, LabelComposable.kitchenNoteLabel, false);
    public static final e2.h composableLambda10 = new e2.h(-2047113633, ButtonContent.VOID_BUTTON, false);
    public static final e2.h composableLambda11 = new e2.h(750421358, ButtonContent.CANCEL_PROMPT, false);
    public static final e2.h composableLambda12 = new e2.h(1809837454, LabelComposable.reasonLabel, false);
    public static final e2.h composableLambda13 = new e2.h(1559549324, ButtonContent.TAKE_PAYMENT, false);
    public static final e2.h composableLambda14 = new e2.h(1377107613, ButtonContent.CANCEL_SHEET, false);
    /**
     * tenderedLabel is LabelComposable variant 11, which draws "Tendered".
     */
    public static final e2.h composableLambda15 = new e2.h(250110407, LabelComposable.tenderedLabel, false);
    public static final e2.h composableLambda16 = new e2.h(-1700485520, LabelComposable.tipLabel, false);
    public static final e2.h composableLambda17 = new e2.h(-2122084644, ButtonContent.APPROVE_BUTTON, false);
    public static final e2.h composableLambda18 = new e2.h(-687706773, ButtonContent.CANCEL_DIALOG, false);
    public static final e2.h composableLambda19 = new e2.h(-995019024, LabelComposable.managerApprovalLabel, false);
    public static final e2.h composableLambda20 = new e2.h(-26139007, LabelComposable.managerPinLabel, false);
    /**
     * allTablesLabel has variant 13, which has no case of its own, so it reaches the default
     * branch that draws "All tables".
     */
    public static final e2.h composableLambda21 = new e2.h(930173503, LabelComposable.allTablesLabel, false);
    public static final e2.h composableLambda22 = new e2.h(878818550, LabelComposable.myTablesLabel, false);
    public static final e2.h composableLambda23 = new e2.h(-492570681, LabelComposable.menuLabel, false);
    public static final e2.h composableLambda24 = new e2.h(-441855826, LabelComposable.searchMenuLabel, false);
    public static final e2.h composableLambda25 = new e2.h(-2123833584, ButtonContent.VOID_TEXT, false);
    public static final e2.h composableLambda26 = new e2.h(902021425, ButtonContent.SEND_BUTTON, false);
    public static final e2.h composableLambda27 = new e2.h(946343731, ButtonContent.BILL_BUTTON, false);
    public static final e2.h composableLambda28 = new e2.h(1938922318, ButtonContent.SPLIT_SEATS, false);
    /**
     * Wraps ButtonContent.PAY_BUTTON; like the other ButtonContent fields, its drawn content is
     * defined in ButtonContent.
     */
    public static final e2.h composableLambda29 = new e2.h(874186883, ButtonContent.PAY_BUTTON, false);
}
