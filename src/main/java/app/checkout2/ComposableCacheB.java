/*
 * Builds nine e2.h values once, at class initialization. Each is made from a fixed integer, one
 * singleton of SaleActionButtons or PaymentScreenContent, and false. The abstract class only
 * groups these static fields.
 */
package app.checkout2;

public abstract class ComposableCacheB {
    public static final e2.h composableB1;
    public static final e2.h composableB2;
    public static final e2.h composableB3;
    public static final e2.h composableB4;
    public static final e2.h composableB5;
    public static final e2.h composableB6;
    public static final e2.h composableB7;
    public static final e2.h composableB8;
    public static final e2.h composableB9;

    static {
        // All nine blank finals are set in this one block, each exactly once as Java requires. No
        // assignment reads another field, so the order of statements carries no meaning.
        SaleActionButtons saleActionButtons = SaleActionButtons.R;
        // Each field pairs its own integer with its own singleton, and no singleton is shared
        // between two fields here.
        composableB1 = new e2.h(-308898759, saleActionButtons, false);
        SaleActionButtons saleActionButtons2 = SaleActionButtons.S;
        composableB2 = new e2.h(-920167817, saleActionButtons2, false);
        PaymentScreenContent paymentScreenContent = PaymentScreenContent.W;
        composableB3 = new e2.h(2124213650, paymentScreenContent, false);
        PaymentScreenContent paymentScreenContent2 = PaymentScreenContent.V;
        composableB4 = new e2.h(1818579121, paymentScreenContent2, false);
        PaymentScreenContent paymentScreenContent3 = PaymentScreenContent.U;
        composableB5 = new e2.h(1537874819, paymentScreenContent3, false);
        PaymentScreenContent paymentScreenContent4 = PaymentScreenContent.T;
        composableB6 = new e2.h(-1195204203, paymentScreenContent4, false);
        PaymentScreenContent paymentScreenContent5 = PaymentScreenContent.X;
        composableB7 = new e2.h(671896797, paymentScreenContent5, false);
        SaleActionButtons saleActionButtons3 = SaleActionButtons.Q;
        composableB8 = new e2.h(-114225573, saleActionButtons3, false);
        SaleActionButtons saleActionButtons4 = SaleActionButtons.T;
        composableB9 = new e2.h(914797292, saleActionButtons4, false);
    }
}
