/*
 * Holds thirteen static e2.h values created in the static initialiser, each from its own int key,
 * a content object and false. Seven wrap ActionButtonLambda constants: the first six fields and
 * chipGroupLambda. The other six wrap labels read from ProductEditorLabels.INSTANCE. Every field
 * is final and assigned once, in declaration order, when the class initialises.
 */
package app.ui.editor;

public abstract class DialogLambdaHolder {

    public static final e2.h dialogLambda;

    public static final e2.h alertLambda;

    public static final e2.h snackbarLambda;

    public static final e2.h bannerLambda;

    public static final e2.h drawerLambda;

    public static final e2.h pickerLambda;

    public static final e2.h inputLambda;

    public static final e2.h searchLambda;

    public static final e2.h tooltipLambda;

    public static final e2.h chipGroupLambda;

    public static final e2.h fabLambda;

    public static final e2.h navLambda;

    public static final e2.h tabsLambda;

    static {
        // Each field is tied to its key and its content here. Because one static value is shared
        // by every caller, changing a key or swapping a content object changes what all readers of
        // that field receive.
        ActionButtonLambda actionButtonLambda = ActionButtonLambda.THEMED_REMOVE_BUTTON;
        dialogLambda = new e2.h(-1263695753, actionButtonLambda, false);
        ActionButtonLambda actionButtonLambda2 = ActionButtonLambda.NEW_BUTTON;
        alertLambda = new e2.h(-1012380962, actionButtonLambda2, false);
        ActionButtonLambda actionButtonLambda3 = ActionButtonLambda.SAVE_BUTTON_2;
        snackbarLambda = new e2.h(-419754677, actionButtonLambda3, false);
        ActionButtonLambda actionButtonLambda4 = ActionButtonLambda.EDIT_BUTTON;
        bannerLambda = new e2.h(-1528526069, actionButtonLambda4, false);
        ActionButtonLambda actionButtonLambda5 = ActionButtonLambda.CANCEL_BUTTON_2;
        drawerLambda = new e2.h(-144746956, actionButtonLambda5, false);
        ActionButtonLambda actionButtonLambda6 = ActionButtonLambda.EDIT_PRODUCT_BUTTON;
        pickerLambda = new e2.h(2020315289, actionButtonLambda6, false);
        // From this point, most fields take label objects from ProductEditorLabels.INSTANCE
        // getters instead of enum constants. chipGroupLambda is the only ActionButtonLambda among
        // them.
        Object productFormField = ProductEditorLabels.INSTANCE.getCATEGORY_NAME_TITLE();
        inputLambda = new e2.h(504989911, productFormField, false);
        Object productFormField2 = ProductEditorLabels.INSTANCE.getQUICK_KEY_LABEL();
        searchLambda = new e2.h(-1584202866, productFormField2, false);
        Object productFormField3 = ProductEditorLabels.INSTANCE.getTILL_KEYPAD_HINT();
        tooltipLambda = new e2.h(-1117278757, productFormField3, false);
        ActionButtonLambda actionButtonLambda7 = ActionButtonLambda.EDIT_COMBO_BUTTON;
        chipGroupLambda = new e2.h(1162501277, actionButtonLambda7, false);
        Object productFormField4 = ProductEditorLabels.INSTANCE.getSEARCH_HINT();
        fabLambda = new e2.h(1104900827, productFormField4, false);
        Object productFormField5 = ProductEditorLabels.INSTANCE.getNO_CATEGORY_LABEL();
        navLambda = new e2.h(1738573450, productFormField5, false);
        Object productFormField6 = ProductEditorLabels.INSTANCE.getCREATE_NEW_LABEL();
        tabsLambda = new e2.h(1185929331, productFormField6, false);
    }
}
