package app.coroutine;

import app.lambda.ComposableLambdaImpl;

/**
 * Holds four more wrapped bodies for the refund and credit-note dialog buttons and labels.
 */
public abstract class DialogLambdas {
    public static final ComposableLambdaImpl cancelButton6;
    public static final ComposableLambdaImpl creditNoteButton;
    public static final ComposableLambdaImpl refundButton2;
    public static final ComposableLambdaImpl requiredReasonLambdaAlt;

    static {
        DialogButtonContent dialogButtonContent = DialogButtonContent.CreditNoteButton;
        creditNoteButton = new ComposableLambdaImpl(635943250, dialogButtonContent, false);
        ReceiptContentLambda receiptContentLambda = ReceiptContentLambda.requiredReasonLambdaAlt;
        // Index 18 has no case of its own and falls to the default, which draws "Reason
        // (required)".
        requiredReasonLambdaAlt = new ComposableLambdaImpl(-985875256, receiptContentLambda, false);
        DialogButtonContent dialogButtonContent2 = DialogButtonContent.RefundButton2;
        refundButton2 = new ComposableLambdaImpl(-1615895358, dialogButtonContent2, false);
        DialogButtonContent dialogButtonContent3 = DialogButtonContent.CancelButton6;
        cancelButton6 = new ComposableLambdaImpl(-1327075968, dialogButtonContent3, false);
    }
}
