/*
 * Builds six e2.h values once, at class initialization. They come from fixed integers paired with
 * five PaymentScreenContent singletons and one SaleActionButtons singleton, each followed by
 * false.
 */
package app.checkout2;

public abstract class ComposableCacheC {
    public static final e2.h composableC1;
    public static final e2.h composableC2;
    public static final e2.h composableC3;
    public static final e2.h composableC4;
    public static final e2.h composableC5;
    public static final e2.h composableC6;

    static {
        // Each blank final is assigned exactly once in this block. No assignment depends on
        // another, so reordering keeps the same results.
        PaymentScreenContent paymentScreenContent = PaymentScreenContent.b0;
        composableC1 = new e2.h(108561364, paymentScreenContent, false);
        PaymentScreenContent paymentScreenContent2 = PaymentScreenContent.c0;
        composableC2 = new e2.h(604960533, paymentScreenContent2, false);
        PaymentScreenContent paymentScreenContent3 = PaymentScreenContent.Y;
        composableC3 = new e2.h(-1367185908, paymentScreenContent3, false);
        PaymentScreenContent paymentScreenContent4 = PaymentScreenContent.a0;
        composableC4 = new e2.h(-1907380683, paymentScreenContent4, false);
        PaymentScreenContent paymentScreenContent5 = PaymentScreenContent.Z;
        composableC5 = new e2.h(-1708406554, paymentScreenContent5, false);
        SaleActionButtons saleActionButtons = SaleActionButtons.U;
        composableC6 = new e2.h(-1714744804, saleActionButtons, false);
    }
}
