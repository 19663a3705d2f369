/*
 * Creates twenty-one shared h objects in one static block, each from an int constant, a content
 * object and false. Fourteen wrap the ReceiptContentLambda instances of the same name, and seven
 * wrap button content returned by getters on DialogButtonContent.INSTANCE. The fields are final
 * and assigned once, so callers read them directly and none is rebuilt later.
 */
package app.coroutine;

import e2.h;

public abstract class ScreenLambdas {
    public static final h cancelButton3;
    public static final h cancelButton5;
    public static final h dateRangeLambda;
    public static final h dateRangeLambdaAlt;
    public static final h deleteButtonLambda;
    public static final h deleteLambda;
    public static final h duplicateReasonLambdaAlt;
    public static final h emailAddressLambda;
    public static final h emptyLambda;
    public static final h moreLambda;
    public static final h okButton;
    public static final h printCopyButton;
    public static final h printReceiptLambda;
    public static final h reasonLambdaAlt;
    public static final h refundButton;
    public static final h reprintButton;
    public static final h requiredReasonLambda;
    public static final h sendButton;
    public static final h sendReceiptLambda;
    public static final h sendReceiptLambdaAlt;
    public static final h shareLambda;

    static {
        // Reading a ReceiptContentLambda field first runs that class's static initializer, so the
        // instance is non-null here. moreLambda is index 13, which draws DateRangeIcon with the
        // text "Date range".
        ReceiptContentLambda receiptContentLambda = ReceiptContentLambda.moreLambda;
        moreLambda = new h(301164420, receiptContentLambda, false);
        // The DialogButtonContent getters return Object, and their values are passed to h
        // unchanged.
        Object dialogButtonContent = DialogButtonContent.INSTANCE.getOkLabel();
        okButton = new h(99143346, dialogButtonContent, false);
        Object dialogButtonContent2 = DialogButtonContent.INSTANCE.getRefundCancel();
        cancelButton5 = new h(1555462580, dialogButtonContent2, false);
        Object dialogButtonContent3 = DialogButtonContent.INSTANCE.getRefundLabel();
        refundButton = new h(-1350297501, dialogButtonContent3, false);
        // deleteLambda is index 15, the MoreVert icon with the text "More".
        ReceiptContentLambda receiptContentLambda2 = ReceiptContentLambda.deleteLambda;
        deleteLambda = new h(63557886, receiptContentLambda2, false);
        // printReceiptLambda (index 7) shows "Print receipt"; emptyLambda (index 8) is a ClearIcon
        // button with no text.
        ReceiptContentLambda receiptContentLambda3 = ReceiptContentLambda.printReceiptLambda;
        printReceiptLambda = new h(-922924026, receiptContentLambda3, false);
        ReceiptContentLambda receiptContentLambda4 = ReceiptContentLambda.emptyLambda;
        emptyLambda = new h(-997195895, receiptContentLambda4, false);
        // sendReceiptLambda (index 5) shows "Send receipt"; dateRangeLambda (index 10) is an
        // EmailIcon button.
        ReceiptContentLambda receiptContentLambda5 = ReceiptContentLambda.sendReceiptLambda;
        sendReceiptLambda = new h(-26144707, receiptContentLambda5, false);
        ReceiptContentLambda receiptContentLambda6 = ReceiptContentLambda.dateRangeLambda;
        dateRangeLambda = new h(1613033216, receiptContentLambda6, false);
        // duplicateReasonLambdaAlt (index 14) shows "Share", dateRangeLambdaAlt (index 11) a
        // ShareIcon button, deleteButtonLambda (index 17) "Delete" in the accent colour, and
        // shareLambda (index 12) a DeleteIcon button.
        ReceiptContentLambda receiptContentLambda7 = ReceiptContentLambda.duplicateReasonLambdaAlt;
        duplicateReasonLambdaAlt = new h(31837566, receiptContentLambda7, false);
        ReceiptContentLambda receiptContentLambda8 = ReceiptContentLambda.dateRangeLambdaAlt;
        dateRangeLambdaAlt = new h(1671015489, receiptContentLambda8, false);
        ReceiptContentLambda receiptContentLambda9 = ReceiptContentLambda.deleteButtonLambda;
        deleteButtonLambda = new h(89819839, receiptContentLambda9, false);
        ReceiptContentLambda receiptContentLambda10 = ReceiptContentLambda.shareLambda;
        shareLambda = new h(1728997762, receiptContentLambda10, false);
        // printCopyButton and cancelButton3 come from the getPrintCopy and getPrintCopyCancel
        // pair.
        Object dialogButtonContent4 = DialogButtonContent.INSTANCE.getPrintCopy();
        printCopyButton = new h(-614785800, dialogButtonContent4, false);
        Object dialogButtonContent5 = DialogButtonContent.INSTANCE.getPrintCopyCancel();
        cancelButton3 = new h(-325966410, dialogButtonContent5, false);
        // requiredReasonLambda (index 16) shows "Reason for duplicate receipt"; reasonLambdaAlt
        // (index 6) shows "Reason".
        ReceiptContentLambda receiptContentLambda11 = ReceiptContentLambda.requiredReasonLambda;
        requiredReasonLambda = new h(813629201, receiptContentLambda11, false);
        ReceiptContentLambda receiptContentLambda12 = ReceiptContentLambda.reasonLambdaAlt;
        reasonLambdaAlt = new h(-474195562, receiptContentLambda12, false);
        Object dialogButtonContent6 = DialogButtonContent.INSTANCE.getSendLabel();
        sendButton = new h(1807794876, dialogButtonContent6, false);
        // reprintButton is built from getSendCancel, the partner of the getSendLabel used by
        // sendButton.
        Object dialogButtonContent7 = DialogButtonContent.INSTANCE.getSendCancel();
        reprintButton = new h(1262922302, dialogButtonContent7, false);
        // sendReceiptLambdaAlt (index 9) shows "Send receipt"; emailAddressLambda (index 4) shows
        // "Email address".
        ReceiptContentLambda receiptContentLambda13 = ReceiptContentLambda.sendReceiptLambdaAlt;
        sendReceiptLambdaAlt = new h(1576778115, receiptContentLambda13, false);
        ReceiptContentLambda receiptContentLambda14 = ReceiptContentLambda.emailAddressLambda;
        emailAddressLambda = new h(-1374258594, receiptContentLambda14, false);
    }
}
