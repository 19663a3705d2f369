/*
 * Holds eight static e2.h values built in the static initialiser, each from its own int key, a
 * content object and false. Four wrap ActionButtonLambda constants: fieldLambda, fieldHintLambda,
 * fieldErrorLambda and fieldCounterLambda. The other four wrap labels read from
 * ProductEditorLabels.INSTANCE.
 */
package app.ui.editor;

public abstract class FieldLambdaHolder {

    public static final e2.h fieldLambda;

    public static final e2.h fieldLabelLambda;

    public static final e2.h fieldHintLambda;

    public static final e2.h fieldErrorLambda;

    public static final e2.h fieldSuffixLambda;

    public static final e2.h fieldPrefixLambda;

    public static final e2.h fieldIconLambda;

    public static final e2.h fieldCounterLambda;

    static {
        ActionButtonLambda actionButtonLambda = ActionButtonLambda.SAVE_BUTTON_3;
        fieldLambda = new e2.h(398770632, actionButtonLambda, false);
        Object productFormField = ProductEditorLabels.INSTANCE.getATTRIBUTE_NAME_LABEL();
        fieldLabelLambda = new e2.h(-1562315956, productFormField, false);
        ActionButtonLambda actionButtonLambda2 = ActionButtonLambda.ADD_ATTRIBUTE_BUTTON;
        fieldHintLambda = new e2.h(164216073, actionButtonLambda2, false);
        // The field names do not describe what is wrapped. For example, fieldErrorLambda wraps
        // BOTTOM_SPACER_ITEM and fieldSuffixLambda wraps the value label, so go by the object
        // passed to each field.
        ActionButtonLambda actionButtonLambda3 = ActionButtonLambda.BOTTOM_SPACER_ITEM;
        fieldErrorLambda = new e2.h(2068895021, actionButtonLambda3, false);
        Object productFormField2 = ProductEditorLabels.INSTANCE.getVALUE_LABEL();
        fieldSuffixLambda = new e2.h(-724772098, productFormField2, false);
        Object productFormField3 = ProductEditorLabels.INSTANCE.getPRICE_PROMPT();
        fieldPrefixLambda = new e2.h(-922814169, productFormField3, false);
        Object productFormField4 = ProductEditorLabels.INSTANCE.getSUB_SKU_LABEL();
        fieldIconLambda = new e2.h(-619926778, productFormField4, false);
        ActionButtonLambda actionButtonLambda4 = ActionButtonLambda.ADD_VALUE_BUTTON;
        fieldCounterLambda = new e2.h(-300082629, actionButtonLambda4, false);
    }
}
