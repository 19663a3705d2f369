package app.coroutine;

import app.lambda.ComposableLambdaImpl;

/**
 * Each field wraps one shared content body. What a field draws comes from the wrapped instance,
 * not from the field name.
 */
public abstract class ThemeLambdas {
    public static final ComposableLambdaImpl actionLambda;
    public static final ComposableLambdaImpl bodyLambda;
    public static final ComposableLambdaImpl dividerLambda;
    public static final ComposableLambdaImpl footerLambda;
    public static final ComposableLambdaImpl headerLambda;
    public static final ComposableLambdaImpl iconLambda;
    public static final ComposableLambdaImpl labelLambda;
    public static final ComposableLambdaImpl trailingLambda;

    static {
        DialogButtonContent dialogButtonContent = DialogButtonContent.ContinueButton;
        headerLambda = new ComposableLambdaImpl(1906427751, dialogButtonContent, false);
        DialogButtonContent dialogButtonContent2 = DialogButtonContent.CancelButton2;
        bodyLambda = new ComposableLambdaImpl(118557929, dialogButtonContent2, false);
        ReceiptContentLambda receiptContentLambda = ReceiptContentLambda.duplicateReasonLambda;
        // footerLambda wraps index 0, which draws "Reason for duplicate receipt".
        footerLambda = new ComposableLambdaImpl(-1917253842, receiptContentLambda, false);
        ReceiptContentLambda receiptContentLambda2 = ReceiptContentLambda.reasonLambda;
        // actionLambda wraps index 3, which draws the plain "Reason" text.
        actionLambda = new ComposableLambdaImpl(1302248713, receiptContentLambda2, false);
        DialogButtonContent dialogButtonContent3 = DialogButtonContent.ApproveCopyButton;
        iconLambda = new ComposableLambdaImpl(-52810712, dialogButtonContent3, false);
        DialogButtonContent dialogButtonContent4 = DialogButtonContent.CancelButton;
        labelLambda = new ComposableLambdaImpl(-317458202, dialogButtonContent4, false);
        ReceiptContentLambda receiptContentLambda3 = ReceiptContentLambda.managerApprovalLambda;
        // These two wrap indexes 1 and 2, the manager approval and manager PIN labels.
        dividerLambda = new ComposableLambdaImpl(-2104443839, receiptContentLambda3, false);
        ReceiptContentLambda receiptContentLambda4 = ReceiptContentLambda.managerPinLambda;
        trailingLambda = new ComposableLambdaImpl(-250703344, receiptContentLambda4, false);
    }
}
