/*
 * Creates fifteen e2.h values once, during class initialization. Each one is built from a fixed
 * integer, one singleton of PaymentScreenContent or SaleActionButtons, and false. The class is
 * abstract and holds only static fields, so code uses it purely as a holder and reads the values
 * through those fields.
 */
package app.checkout2;

public abstract class ComposableCache {
    public static final e2.h composable10;
    public static final e2.h composable11;
    public static final e2.h composable12;
    public static final e2.h composable13;
    public static final e2.h composable14;
    public static final e2.h composable15;
    public static final e2.h composable2;
    public static final e2.h composable3;
    public static final e2.h composable4;
    public static final e2.h composable5;
    public static final e2.h composable6;
    public static final e2.h composable7;
    public static final e2.h composable8;
    public static final e2.h composable9;
    /**
     * This declaration's initializer runs before the static block, because static initializers run
     * in textual order. composable1 is the only field set outside the block.
     */
    public static final e2.h composable1 = new e2.h(-2006315440, PaymentScreenContent.M, false);

    static {
        // Java requires every blank final field to be assigned exactly once in this block, so
        // adding a field means adding its assignment here. Reordering these statements keeps the
        // same results, since no assignment reads another field. Each field must keep its own
        // integer and singleton.
        PaymentScreenContent paymentScreenContent = PaymentScreenContent.Q;
        composable2 = new e2.h(-87754415, paymentScreenContent, false);
        SaleActionButtons saleActionButtons = SaleActionButtons.P;
        composable3 = new e2.h(99978653, saleActionButtons, false);
        PaymentScreenContent paymentScreenContent2 = PaymentScreenContent.R;
        composable4 = new e2.h(175747380, paymentScreenContent2, false);
        PaymentScreenContent paymentScreenContent3 = PaymentScreenContent.K;
        composable5 = new e2.h(-1160450383, paymentScreenContent3, false);
        PaymentScreenContent paymentScreenContent4 = PaymentScreenContent.S;
        composable6 = new e2.h(636934408, paymentScreenContent4, false);
        SaleActionButtons saleActionButtons2 = SaleActionButtons.N;
        composable7 = new e2.h(1682451373, saleActionButtons2, false);
        PaymentScreenContent paymentScreenContent5 = PaymentScreenContent.N;
        composable8 = new e2.h(-2051202768, paymentScreenContent5, false);
        SaleActionButtons saleActionButtons3 = SaleActionButtons.L;
        composable9 = new e2.h(1105365871, saleActionButtons3, false);
        SaleActionButtons saleActionButtons4 = SaleActionButtons.M;
        composable10 = new e2.h(1522045912, saleActionButtons4, false);
        PaymentScreenContent paymentScreenContent6 = PaymentScreenContent.O;
        composable11 = new e2.h(-331560849, paymentScreenContent6, false);
        PaymentScreenContent paymentScreenContent7 = PaymentScreenContent.P;
        composable12 = new e2.h(-445171344, paymentScreenContent7, false);
        SaleActionButtons saleActionButtons5 = SaleActionButtons.K;
        composable13 = new e2.h(-963483896, saleActionButtons5, false);
        SaleActionButtons saleActionButtons6 = SaleActionButtons.O;
        composable14 = new e2.h(193482265, saleActionButtons6, false);
        PaymentScreenContent paymentScreenContent8 = PaymentScreenContent.L;
        composable15 = new e2.h(-1578373140, paymentScreenContent8, false);
    }
}
