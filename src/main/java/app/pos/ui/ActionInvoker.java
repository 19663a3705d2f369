/*
 * Adapts a composable call to Kotlin's two-argument function type. The constructor captures two
 * flags, a title, a message and a confirm callback. Each invoke casts its first argument to
 * Composer and forwards the captured values, the Composer and b_2.w(1) to
 * PosScreensKt.showCatalogueState.
 */
package app.pos.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui2.PosScreensKt;
import w1.b_2;
import androidx.compose.runtime.Composer;

public final class ActionInvoker implements Function2 {
    public final boolean closeOnDone;
    public final String message;
    public final Function0 onConfirm;
    public final boolean showError;
    public final String title;

    /**
     * The trailing int parameter is not stored, so only the first five arguments affect what
     * invoke renders.
     */
    public ActionInvoker(boolean z, boolean z2, String str, String str2, Function0 function0, int i) {
        this.closeOnDone = z;
        this.showError = z2;
        this.title = str;
        this.message = str2;
        this.onConfirm = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Only the first argument is used as the Composer. The second must still be a non-null
        // Integer, or the cast or getClass throws.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int w = b_2.w(1);
        PosScreensKt.showCatalogueState(this.closeOnDone, this.showError, this.title, this.message, this.onConfirm, composer, w);
        return Unit.INSTANCE;
    }
}
