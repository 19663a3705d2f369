/*
 * Draws ProductCategoryScreens.productCategoriesScreen as a two-argument function that takes a
 * Composer and an Integer. It passes on the callback, the state function and the
 * CategoriesViewModel captured at construction. The kind field selects a switch branch, and both
 * branches make the same call with the same captured values.
 */
package app.ui.editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui2.ProductCategoryScreens;
import androidx.compose.runtime.Composer;

public final class BoundActionLambda implements Function2 {
    public final int kind;
    public final Function0 callback;
    public final Function1 state;
    public final CategoriesViewModel target;

    public BoundActionLambda(Function0 callback, Function1 state, CategoriesViewModel target, int i, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer m = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                // The last argument to the screen comes from w1.b_2.w(1), not from the Integer
                // passed to invoke, so the caller's value has no effect on the call.
                int i = w1.b_2.w(1);
                ProductCategoryScreens.productCategoriesScreen(this.callback, this.state, this.target, m, i);
                return Unit.INSTANCE;
            default:
                int i2 = w1.b_2.w(1);
                ProductCategoryScreens.productCategoriesScreen(this.callback, this.state, this.target, m, i2);
                return Unit.INSTANCE;
        }
    }
}
