/*
 * Holds twelve static e2.h values built once in the static initialiser, each from an int key, a
 * content object and false. Three wrap ActionButtonLambda constants: gridPreview (SAVE_BUTTON),
 * iconPreview (CANCEL_BUTTON) and badgePreview (CREATE_AND_USE_BUTTON). The nine fields in between
 * wrap labels from ProductEditorLabels.INSTANCE.
 */
package app.ui.editor;

public abstract class PreviewLambdaHolder {

    public static final e2.h gridPreview;

    public static final e2.h listPreview;

    public static final e2.h cardPreview;

    public static final e2.h headerPreview;

    public static final e2.h footerPreview;

    public static final e2.h emptyPreview;

    public static final e2.h loadingPreview;

    public static final e2.h errorPreview;

    public static final e2.h chipPreview;

    public static final e2.h tabPreview;

    public static final e2.h iconPreview;

    public static final e2.h badgePreview;

    static {
        // Each field's content is set by the object given here, not by its name. For example,
        // loadingPreview wraps the opening quantity label and errorPreview wraps the starting
        // stock label.
        ActionButtonLambda actionButtonLambda = ActionButtonLambda.SAVE_BUTTON;
        gridPreview = new e2.h(1944246889, actionButtonLambda, false);
        Object productFormField = ProductEditorLabels.INSTANCE.getSKU_LABEL();
        listPreview = new e2.h(-459939221, productFormField, false);
        Object productFormField2 = ProductEditorLabels.INSTANCE.getBARCODE_LABEL();
        cardPreview = new e2.h(587836679, productFormField2, false);
        // headerPreview and footerPreview wrap two different selling price labels, SELLING_PRICE_1
        // and SELLING_PRICE_HINT. Swapping them changes which label each reader gets.
        Object productFormField3 = ProductEditorLabels.INSTANCE.getSELLING_PRICE_1();
        headerPreview = new e2.h(-111690540, productFormField3, false);
        Object productFormField4 = ProductEditorLabels.INSTANCE.getSELLING_PRICE_HINT();
        footerPreview = new e2.h(-1205007129, productFormField4, false);
        Object productFormField5 = ProductEditorLabels.INSTANCE.getCOST_LABEL();
        emptyPreview = new e2.h(-1984904077, productFormField5, false);
        Object productFormField6 = ProductEditorLabels.INSTANCE.getOPENING_QUANTITY_LABEL();
        loadingPreview = new e2.h(1484262960, productFormField6, false);
        Object productFormField7 = ProductEditorLabels.INSTANCE.getSTARTING_STOCK_LABEL();
        errorPreview = new e2.h(-703489213, productFormField7, false);
        Object productFormField8 = ProductEditorLabels.INSTANCE.getLOW_STOCK_QUANTITY_LABEL();
        chipPreview = new e2.h(33470809, productFormField8, false);
        Object productFormField9 = ProductEditorLabels.INSTANCE.getCATEGORY_NAME_LABEL();
        tabPreview = new e2.h(1554557885, productFormField9, false);
        ActionButtonLambda actionButtonLambda2 = ActionButtonLambda.CANCEL_BUTTON;
        iconPreview = new e2.h(-1250081002, actionButtonLambda2, false);
        ActionButtonLambda actionButtonLambda3 = ActionButtonLambda.CREATE_AND_USE_BUTTON;
        badgePreview = new e2.h(802898303, actionButtonLambda3, false);
    }
}
