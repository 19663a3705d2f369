package app.coroutine;

import app.lambda.ComposableLambdaImpl;

/**
 * The fields only hold wrapped bodies. Each field's drawn content is set by the
 * ReceiptContentLambda index or DialogButtonContent entry it wraps, and names can differ from that
 * content.
 */
public abstract class ScreenLambdas {
    public static final ComposableLambdaImpl cancelButton3;
    public static final ComposableLambdaImpl cancelButton5;
    public static final ComposableLambdaImpl dateRangeLambda;
    public static final ComposableLambdaImpl dateRangeLambdaAlt;
    public static final ComposableLambdaImpl deleteButtonLambda;
    public static final ComposableLambdaImpl deleteLambda;
    public static final ComposableLambdaImpl duplicateReasonLambdaAlt;
    public static final ComposableLambdaImpl emailAddressLambda;
    public static final ComposableLambdaImpl emptyLambda;
    public static final ComposableLambdaImpl moreLambda;
    public static final ComposableLambdaImpl okButton;
    public static final ComposableLambdaImpl printCopyButton;
    public static final ComposableLambdaImpl printReceiptLambda;
    public static final ComposableLambdaImpl reasonLambdaAlt;
    public static final ComposableLambdaImpl refundButton;
    public static final ComposableLambdaImpl reprintButton;
    public static final ComposableLambdaImpl requiredReasonLambda;
    public static final ComposableLambdaImpl sendButton;
    public static final ComposableLambdaImpl sendReceiptLambda;
    public static final ComposableLambdaImpl sendReceiptLambdaAlt;
    public static final ComposableLambdaImpl shareLambda;

    static {
        ReceiptContentLambda receiptContentLambda = ReceiptContentLambda.moreLambda;
        // moreLambda wraps index 13, which draws the date-range icon labelled "Date range".
        moreLambda = new ComposableLambdaImpl(301164420, receiptContentLambda, false);
        DialogButtonContent dialogButtonContent = DialogButtonContent.OkButton;
        okButton = new ComposableLambdaImpl(99143346, dialogButtonContent, false);
        DialogButtonContent dialogButtonContent2 = DialogButtonContent.CancelButton5;
        cancelButton5 = new ComposableLambdaImpl(1555462580, dialogButtonContent2, false);
        DialogButtonContent dialogButtonContent3 = DialogButtonContent.RefundButton;
        refundButton = new ComposableLambdaImpl(-1350297501, dialogButtonContent3, false);
        ReceiptContentLambda receiptContentLambda2 = ReceiptContentLambda.deleteLambda;
        // deleteLambda wraps index 15, which draws the More icon and not a delete control.
        deleteLambda = new ComposableLambdaImpl(63557886, receiptContentLambda2, false);
        ReceiptContentLambda receiptContentLambda3 = ReceiptContentLambda.printReceiptLambda;
        printReceiptLambda = new ComposableLambdaImpl(-922924026, receiptContentLambda3, false);
        ReceiptContentLambda receiptContentLambda4 = ReceiptContentLambda.emptyLambda;
        // emptyLambda wraps index 8, which draws the clear icon button.
        emptyLambda = new ComposableLambdaImpl(-997195895, receiptContentLambda4, false);
        ReceiptContentLambda receiptContentLambda5 = ReceiptContentLambda.sendReceiptLambda;
        sendReceiptLambda = new ComposableLambdaImpl(-26144707, receiptContentLambda5, false);
        ReceiptContentLambda receiptContentLambda6 = ReceiptContentLambda.dateRangeLambda;
        // dateRangeLambda wraps index 10, the email icon, and dateRangeLambdaAlt wraps index 11,
        // the share icon.
        dateRangeLambda = new ComposableLambdaImpl(1613033216, receiptContentLambda6, false);
        ReceiptContentLambda receiptContentLambda7 = ReceiptContentLambda.duplicateReasonLambdaAlt;
        // This field wraps index 14, which draws the "Share" text.
        duplicateReasonLambdaAlt = new ComposableLambdaImpl(31837566, receiptContentLambda7, false);
        ReceiptContentLambda receiptContentLambda8 = ReceiptContentLambda.dateRangeLambdaAlt;
        dateRangeLambdaAlt = new ComposableLambdaImpl(1671015489, receiptContentLambda8, false);
        ReceiptContentLambda receiptContentLambda9 = ReceiptContentLambda.deleteButtonLambda;
        // deleteButtonLambda wraps index 17, the "Delete" text in the theme accent colour.
        deleteButtonLambda = new ComposableLambdaImpl(89819839, receiptContentLambda9, false);
        ReceiptContentLambda receiptContentLambda10 = ReceiptContentLambda.shareLambda;
        // shareLambda wraps index 12, which draws the delete icon in the accent colour.
        shareLambda = new ComposableLambdaImpl(1728997762, receiptContentLambda10, false);
        DialogButtonContent dialogButtonContent4 = DialogButtonContent.PrintCopyButton;
        printCopyButton = new ComposableLambdaImpl(-614785800, dialogButtonContent4, false);
        DialogButtonContent dialogButtonContent5 = DialogButtonContent.CancelButton3;
        cancelButton3 = new ComposableLambdaImpl(-325966410, dialogButtonContent5, false);
        ReceiptContentLambda receiptContentLambda11 = ReceiptContentLambda.requiredReasonLambda;
        // requiredReasonLambda wraps index 16, which draws "Reason for duplicate receipt".
        requiredReasonLambda = new ComposableLambdaImpl(813629201, receiptContentLambda11, false);
        ReceiptContentLambda receiptContentLambda12 = ReceiptContentLambda.reasonLambdaAlt;
        // This field wraps index 6, which draws the same "Reason" text as index 3.
        reasonLambdaAlt = new ComposableLambdaImpl(-474195562, receiptContentLambda12, false);
        DialogButtonContent dialogButtonContent6 = DialogButtonContent.SendButton;
        sendButton = new ComposableLambdaImpl(1807794876, dialogButtonContent6, false);
        DialogButtonContent dialogButtonContent7 = DialogButtonContent.ReprintButton;
        reprintButton = new ComposableLambdaImpl(1262922302, dialogButtonContent7, false);
        ReceiptContentLambda receiptContentLambda13 = ReceiptContentLambda.sendReceiptLambdaAlt;
        // Indexes 5 and 9 both draw "Send receipt", so sendReceiptLambda and sendReceiptLambdaAlt
        // render identically.
        sendReceiptLambdaAlt = new ComposableLambdaImpl(1576778115, receiptContentLambda13, false);
        ReceiptContentLambda receiptContentLambda14 = ReceiptContentLambda.emailAddressLambda;
        emailAddressLambda = new ComposableLambdaImpl(-1374258594, receiptContentLambda14, false);
    }
}
