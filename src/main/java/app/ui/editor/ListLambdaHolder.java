/*
 * Holds eleven static e2.h values created once in the static initialiser, each from a fixed int
 * key, a content object and false. The first field and the last two wrap ActionButtonLambda
 * constants. The eight fields in between wrap labels read from ProductEditorLabels.INSTANCE.
 */
package app.ui.editor;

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
        // The field names do not follow the wrapped content. For example, switchLambda wraps the
        // cost field label and radioLambda wraps CANCEL_PRODUCT_BUTTON, so readers get whatever
        // object is paired with each key here.
        ActionButtonLambda actionButtonLambda = ActionButtonLambda.SAVE_PRODUCT_BUTTON;
        topBarLambda = new e2.h(-334187576, actionButtonLambda, false);
        // Each label getter runs once, during class initialisation, and every reader of these
        // fields then shares the single e2.h value built here.
        Object productFormField = ProductEditorLabels.INSTANCE.getPRODUCT_NAME_LABEL();
        sheetLambda = new e2.h(937704739, productFormField, false);
        Object productFormField2 = ProductEditorLabels.INSTANCE.getSKU_FIELD();
        menuLambda = new e2.h(1444253388, productFormField2, false);
        Object productFormField3 = ProductEditorLabels.INSTANCE.getBARCODE_FIELD();
        dividerLambda = new e2.h(-2090579669, productFormField3, false);
        Object productFormField4 = ProductEditorLabels.INSTANCE.getSELLING_PRICE_LABEL_2();
        tileLambda = new e2.h(-1330445430, productFormField4, false);
        Object productFormField5 = ProductEditorLabels.INSTANCE.getTAX_INCLUSIVE_LABEL();
        avatarLambda = new e2.h(1236182877, productFormField5, false);
        Object productFormField6 = ProductEditorLabels.INSTANCE.getCOST_FIELD();
        switchLambda = new e2.h(-570311191, productFormField6, false);
        Object productFormField7 = ProductEditorLabels.INSTANCE.getUPDATED_BY_GOODS_RECEIPTS_HINT();
        sliderLambda = new e2.h(1996317116, productFormField7, false);
        Object productFormField8 = ProductEditorLabels.INSTANCE.getCATEGORY_NAME_FIELD();
        checkLambda = new e2.h(721536471, productFormField8, false);
        ActionButtonLambda actionButtonLambda2 = ActionButtonLambda.CANCEL_PRODUCT_BUTTON;
        radioLambda = new e2.h(1287253342, actionButtonLambda2, false);
        ActionButtonLambda actionButtonLambda3 = ActionButtonLambda.CREATE_AND_USE_BUTTON_2;
        progressLambda = new e2.h(607957973, actionButtonLambda3, false);
    }
}
