/*
 * Holds six static e2.h values that are built once, when the class initialises. Each pairs a fixed
 * int key with either a label read from ProductEditorLabels.INSTANCE or an ActionButtonLambda
 * constant, and passes false. Callers read the fields directly; for example, GridToggleLambda
 * passes primaryButtonLambda when its scope flag is true.
 */
package app.ui.editor;

public abstract class ButtonLambdaHolder {

    public static final e2.h primaryButtonLambda;

    public static final e2.h secondaryButtonLambda;

    public static final e2.h textButtonLambda;

    public static final e2.h iconButtonLambda;

    public static final e2.h outlinedButtonLambda;

    public static final e2.h fabButtonLambda;

    static {
        // The label getters run inside the static initialiser, so ProductEditorLabels.INSTANCE
        // must be usable when this class first loads, or initialisation fails.
        Object productFormField = ProductEditorLabels.INSTANCE.getADD_PRODUCT_ICON();
        primaryButtonLambda = new e2.h(-1713164547, productFormField, false);
        Object productFormField2 = ProductEditorLabels.INSTANCE.getALL_LABEL();
        secondaryButtonLambda = new e2.h(662816906, productFormField2, false);
        ActionButtonLambda actionButtonLambda = ActionButtonLambda.CLOSE_BUTTON;
        textButtonLambda = new e2.h(-1635773760, actionButtonLambda, false);
        ActionButtonLambda actionButtonLambda2 = ActionButtonLambda.REMOVE_BUTTON_3;
        iconButtonLambda = new e2.h(-250876503, actionButtonLambda2, false);
        ActionButtonLambda actionButtonLambda3 = ActionButtonLambda.EDIT_VARIATIONS_BUTTON;
        outlinedButtonLambda = new e2.h(-1218837432, actionButtonLambda3, false);
        ActionButtonLambda actionButtonLambda4 = ActionButtonLambda.REMOVE_BUTTON_2;
        fabButtonLambda = new e2.h(200952379, actionButtonLambda4, false);
    }
}
