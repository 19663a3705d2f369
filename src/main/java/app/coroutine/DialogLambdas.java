/*
 * Builds four shared h objects once, when the class is initialized, each from an int constant, a
 * content object and false.
 */
package app.coroutine;

import e2.h;

public abstract class DialogLambdas {
    public static final h cancelButton6;
    public static final h creditNoteButton;
    public static final h refundButton2;
    public static final h requiredReasonLambdaAlt;

    static {
        // Three of them take button content from DialogButtonContent.INSTANCE;
        // requiredReasonLambdaAlt wraps ReceiptContentLambda index 18, which draws "Reason
        // (required)".
        Object dialogButtonContent = DialogButtonContent.INSTANCE.getCreditNoteLabel();
        creditNoteButton = new h(635943250, dialogButtonContent, false);
        ReceiptContentLambda receiptContentLambda = ReceiptContentLambda.requiredReasonLambdaAlt;
        requiredReasonLambdaAlt = new h(-985875256, receiptContentLambda, false);
        Object dialogButtonContent2 = DialogButtonContent.INSTANCE.getRefundEmphasized();
        refundButton2 = new h(-1615895358, dialogButtonContent2, false);
        Object dialogButtonContent3 = DialogButtonContent.INSTANCE.getDialogCancel();
        cancelButton6 = new h(-1327075968, dialogButtonContent3, false);
    }
}
