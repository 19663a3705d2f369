/*
 * Two-argument composable function that draws a captured ProductSummary together with a title and
 * a callback. Kind 0 calls ProductEntryScreens.productEntry, and any other kind calls
 * productEntryCard. Both receive the same three captured values and the Composer passed in.
 */
package app.ui.editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.model.ProductSummary;
import screens.ProductEntryScreens;
import androidx.compose.runtime.Composer;

public final class TitledActionLambda implements Function2 {
    public final int kind;
    public final ProductSummary product;
    public final String title;
    public final Function0 callback;

    /**
     * kind, the last parameter, selects the screen. For example, 0 gives productEntry and 1 gives
     * productEntryCard.
     */
    public TitledActionLambda(ProductSummary product, String title, Function0 callback, int i, int kind) {
        this.kind = kind;
        this.product = product;
        this.title = title;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer m = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                int i = w1.b_2.w(1);
                ProductEntryScreens.productEntry(this.product, this.title, this.callback, m, i);
                return Unit.INSTANCE;
            default:
                int i2 = w1.b_2.w(1);
                ProductEntryScreens.productEntryCard(this.product, this.title, this.callback, m, i2);
                return Unit.INSTANCE;
        }
    }
}
