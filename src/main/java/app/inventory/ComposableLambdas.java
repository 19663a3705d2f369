/*
 * Builds nine shared e2.h values once at class load. Each pairs a fixed integer and false with one
 * stateless content lambda: a default icon, the Payment text, or one of seven action buttons from
 * ActionButtonContent. Being static finals, each is created once and shared by every reader.
 */
package app.inventory;

public abstract class ComposableLambdas {
    public static final e2.h defaultIconLambda;
    public static final e2.h okButtonLambda;
    public static final e2.h cancelLabelButtonLambda;
    public static final e2.h paymentButtonLambda;
    public static final e2.h submitButtonLambda;
    public static final e2.h cancelDialogButtonLambda;
    public static final e2.h doneButtonLambda;
    public static final e2.h cancelButtonLambda;
    public static final e2.h paymentTextLambda;

    static {
        // defaultIconLambda and paymentTextLambda wrap ScreenContentLambda kinds 1 and 0; the
        // other seven wrap ActionButtonContent instances.
        defaultIconLambda = new e2.h(1747212954, ScreenContentLambda.defaultContent, false);
        okButtonLambda = new e2.h(-815566328, ActionButtonContent.okButton, false);
        cancelLabelButtonLambda = new e2.h(-470738166, ActionButtonContent.cancelLabelButton, false);
        paymentButtonLambda = new e2.h(-334856261, ActionButtonContent.paymentButton, false);
        submitButtonLambda = new e2.h(-1372430957, ActionButtonContent.submitButton, false);
        cancelDialogButtonLambda = new e2.h(1806568213, ActionButtonContent.cancelDialogButton, false);
        doneButtonLambda = new e2.h(635247164, ActionButtonContent.doneButton, false);
        cancelButtonLambda = new e2.h(-195406470, ActionButtonContent.cancelButton, false);
        paymentTextLambda = new e2.h(-2039853803, ScreenContentLambda.paymentContent, false);
    }
}
