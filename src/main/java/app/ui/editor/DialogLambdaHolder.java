package app.ui.editor;

/**
 * Thirteen static e2.h instances built once at class load; ActionButtonLambda and ProductFormField
 * arguments are mixed, so the kind of content varies by field.
 */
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
        // Field names say nothing about the contents: dialogLambda wraps REMOVE_ATTRIBUTE_BUTTON
        // and fabLambda wraps searchHint. Keep each int literal with its own field.
        ActionButtonLambda actionButtonLambda = ActionButtonLambda.REMOVE_ATTRIBUTE_BUTTON;
        dialogLambda = new e2.h(-1263695753, actionButtonLambda, false);
        ActionButtonLambda actionButtonLambda2 = ActionButtonLambda.NEW_BUTTON;
        alertLambda = new e2.h(-1012380962, actionButtonLambda2, false);
        ActionButtonLambda actionButtonLambda3 = ActionButtonLambda.SAVE_ATTRIBUTE_BUTTON;
        snackbarLambda = new e2.h(-419754677, actionButtonLambda3, false);
        ActionButtonLambda actionButtonLambda4 = ActionButtonLambda.EDIT_BUTTON;
        bannerLambda = new e2.h(-1528526069, actionButtonLambda4, false);
        ActionButtonLambda actionButtonLambda5 = ActionButtonLambda.CANCEL_EDIT_BUTTON;
        drawerLambda = new e2.h(-144746956, actionButtonLambda5, false);
        ActionButtonLambda actionButtonLambda6 = ActionButtonLambda.EDIT_PRODUCT_BUTTON;
        pickerLambda = new e2.h(2020315289, actionButtonLambda6, false);
        // From here on the entries wrap ProductFormField values, except chipGroupLambda, which
        // wraps EDIT_COMBO_BUTTON.
        ProductFormField productFormField = ProductFormField.categoryNameTitle;
        inputLambda = new e2.h(504989911, productFormField, false);
        ProductFormField productFormField2 = ProductFormField.quickKeyLabel;
        searchLambda = new e2.h(-1584202866, productFormField2, false);
        ProductFormField productFormField3 = ProductFormField.tillKeypadHint;
        tooltipLambda = new e2.h(-1117278757, productFormField3, false);
        ActionButtonLambda actionButtonLambda7 = ActionButtonLambda.EDIT_COMBO_BUTTON;
        chipGroupLambda = new e2.h(1162501277, actionButtonLambda7, false);
        ProductFormField productFormField4 = ProductFormField.searchHint;
        fabLambda = new e2.h(1104900827, productFormField4, false);
        ProductFormField productFormField5 = ProductFormField.noCategoryLabel;
        navLambda = new e2.h(1738573450, productFormField5, false);
        ProductFormField productFormField6 = ProductFormField.createNewLabel;
        tabsLambda = new e2.h(1185929331, productFormField6, false);
    }
}
