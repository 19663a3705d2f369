/*
 * Creates eight shared h objects in one static block, each from an int constant, a content object
 * and false. Four take DialogButtonContent getters and four take ReceiptContentLambda instances.
 */
package app.coroutine;

import e2.h;

public abstract class ThemeLambdas {
    public static final h actionLambda;
    public static final h bodyLambda;
    public static final h dividerLambda;
    public static final h footerLambda;
    public static final h headerLambda;
    public static final h iconLambda;
    public static final h labelLambda;
    public static final h trailingLambda;

    static {
        // headerLambda and bodyLambda wrap getContinueLabel and getContinueCancel; iconLambda and
        // labelLambda wrap getApproveCopy and getApproveCopyCancel.
        Object dialogButtonContent = DialogButtonContent.INSTANCE.getContinueLabel();
        headerLambda = new h(1906427751, dialogButtonContent, false);
        Object dialogButtonContent2 = DialogButtonContent.INSTANCE.getContinueCancel();
        bodyLambda = new h(118557929, dialogButtonContent2, false);
        // footerLambda (index 0) draws "Reason for duplicate receipt", actionLambda (index 3)
        // "Reason", dividerLambda (index 1) "Manager approval" and trailingLambda (index 2)
        // "Manager PIN".
        ReceiptContentLambda receiptContentLambda = ReceiptContentLambda.duplicateReasonLambda;
        footerLambda = new h(-1917253842, receiptContentLambda, false);
        ReceiptContentLambda receiptContentLambda2 = ReceiptContentLambda.reasonLambda;
        actionLambda = new h(1302248713, receiptContentLambda2, false);
        Object dialogButtonContent3 = DialogButtonContent.INSTANCE.getApproveCopy();
        iconLambda = new h(-52810712, dialogButtonContent3, false);
        Object dialogButtonContent4 = DialogButtonContent.INSTANCE.getApproveCopyCancel();
        labelLambda = new h(-317458202, dialogButtonContent4, false);
        ReceiptContentLambda receiptContentLambda3 = ReceiptContentLambda.managerApprovalLambda;
        dividerLambda = new h(-2104443839, receiptContentLambda3, false);
        ReceiptContentLambda receiptContentLambda4 = ReceiptContentLambda.managerPinLambda;
        trailingLambda = new h(-250703344, receiptContentLambda4, false);
    }
}
