package app.ui.editor;

/**
 * Eleven static e2.h instances created once at class load, each from an int key, one
 * ActionButtonLambda or ProductFormField value, and false.
 */
public abstract class ListLambdaHolder {

    public static final e2.h topBarLambda;

    public static final e2.h sheetLambda;

    public static final e2.h menuLambda;

    public static final e2.h dividerLambda;

    public static final e2.h tileLambda;

    public static final e2.h avatarLambda;

    public static final e2.h switchLambda;

    public static final e2.h sliderLambda;

    public static final e2.h checkLambda;

    public static final e2.h radioLambda;

    public static final e2.h progressLambda;

    static {
        // Field names do not match the contents: topBarLambda wraps SAVE_PRODUCT_BUTTON and
        // progressLambda wraps CONFIRM_BUTTON; look at the argument, not the name.
        ActionButtonLambda actionButtonLambda = ActionButtonLambda.SAVE_PRODUCT_BUTTON;
        // Keep each int literal with its own field when reordering or adding entries.
        topBarLambda = new e2.h(-334187576, actionButtonLambda, false);
        ProductFormField productFormField = ProductFormField.productNameLabel;
        sheetLambda = new e2.h(937704739, productFormField, false);
        ProductFormField productFormField2 = ProductFormField.skuField;
        menuLambda = new e2.h(1444253388, productFormField2, false);
        ProductFormField productFormField3 = ProductFormField.barcodeField;
        dividerLambda = new e2.h(-2090579669, productFormField3, false);
        ProductFormField productFormField4 = ProductFormField.sellingPriceLabel;
        tileLambda = new e2.h(-1330445430, productFormField4, false);
        ProductFormField productFormField5 = ProductFormField.taxInclusiveLabel;
        avatarLambda = new e2.h(1236182877, productFormField5, false);
        ProductFormField productFormField6 = ProductFormField.costField;
        switchLambda = new e2.h(-570311191, productFormField6, false);
        ProductFormField productFormField7 = ProductFormField.updatedByGoodsReceiptsHint;
        sliderLambda = new e2.h(1996317116, productFormField7, false);
        ProductFormField productFormField8 = ProductFormField.categoryNameField;
        checkLambda = new e2.h(721536471, productFormField8, false);
        ActionButtonLambda actionButtonLambda2 = ActionButtonLambda.CANCEL_PRODUCT_BUTTON;
        radioLambda = new e2.h(1287253342, actionButtonLambda2, false);
        ActionButtonLambda actionButtonLambda3 = ActionButtonLambda.CONFIRM_BUTTON;
        progressLambda = new e2.h(607957973, actionButtonLambda3, false);
    }
}
