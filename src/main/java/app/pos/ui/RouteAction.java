/*
 * A Function2 that renders one captured product through one of three composables in PosScreensKt,
 * with the index picking the composable: 0 for ProductSummaryRow, 1 for ProductCard, any other
 * value for ProductListItem. Each branch casts the first argument to Composer and passes the
 * product, label, callback, Composer and b_2.w(1) in the same order.
 */
package app.pos.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.db.ProductCacheEntity;
import app.ui2.PosScreensKt;
import w1.b_2;
import androidx.compose.runtime.Composer;

public final class RouteAction implements Function2 {
    public final int index;
    public final Function0 callback;
    public final String label;
    public final ProductCacheEntity target;

    /**
     * Only the last int, i2, becomes index. The fourth parameter i is ignored, so the variant
     * selector must be the fifth argument.
     */
    public RouteAction(ProductCacheEntity productCacheEntity, String str, Function0 function0, int i, int i2) {
        this.index = i2;
        this.target = productCacheEntity;
        this.label = str;
        this.callback = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The final fields are read into locals once, before the switch; each branch then uses the
        // same four values.
        int i = this.index;
        Function0 function0 = this.callback;
        String str = this.label;
        ProductCacheEntity productCacheEntity = this.target;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int w = b_2.w(1);
                PosScreensKt.ProductSummaryRow(productCacheEntity, str, function0, composer, w);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int w2 = b_2.w(1);
                PosScreensKt.ProductCard(productCacheEntity, str, function0, composer2, w2);
                return Unit.INSTANCE;
            // Handles index 2 and any other value besides 0 and 1, negatives included.
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int w3 = b_2.w(1);
                PosScreensKt.ProductListItem(productCacheEntity, str, function0, composer3, w3);
                return Unit.INSTANCE;
        }
    }
}
