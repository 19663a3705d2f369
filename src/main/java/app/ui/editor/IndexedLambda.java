/*
 * Draws ProductCategoryScreens.pendingSyncBanner as a two-argument function. Given a Composer and
 * an Integer, it draws the banner for the index captured at construction.
 */
package app.ui.editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui2.ProductCategoryScreens;
import androidx.compose.runtime.Composer;

public final class IndexedLambda implements Function2 {
    public final int index;

    public IndexedLambda(int index, int i) {
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer m = (Composer) obj;
        ((Integer) obj2).intValue();
        int i = w1.b_2.w(1);
        ProductCategoryScreens.pendingSyncBanner(this.index, m, i);
        return Unit.INSTANCE;
    }
}
