/*
 * Holds three static e2.h values built once in the static initialiser. rowLambda wraps the
 * quantity label from ProductEditorLabels.INSTANCE, columnLambda wraps REMOVE_BUTTON and
 * labelLambda wraps ADD_BUTTON, each with its own int key and false.
 */
package app.ui.editor;

public abstract class SmallLambdaHolder {

    public static final e2.h rowLambda;

    public static final e2.h columnLambda;

    public static final e2.h labelLambda;

    static {
        Object productFormField = ProductEditorLabels.INSTANCE.getQTY_LABEL();
        rowLambda = new e2.h(-1211563752, productFormField, false);
        ActionButtonLambda actionButtonLambda = ActionButtonLambda.REMOVE_BUTTON;
        columnLambda = new e2.h(1945333691, actionButtonLambda, false);
        ActionButtonLambda actionButtonLambda2 = ActionButtonLambda.ADD_BUTTON;
        labelLambda = new e2.h(-393127870, actionButtonLambda2, false);
    }
}
