/*
 * Wraps one of two composable calls behind Kotlin's Function2, and the constructor used decides
 * which one runs. The (callback, first, second) constructor fixes index at 0, so invoke calls
 * PosScreensKt.ShiftRequiredMessage. The (first, second, callback) constructor fixes index at 1,
 * so invoke calls ShopScreensKt.showErrorWithRetry.
 */
package app.pos.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui2.PosScreensKt;
import app.ui2.ShopScreensKt;
import w1.b_2;
import androidx.compose.runtime.Composer;

public final class ActionLauncher implements Function2 {
    public final int index;
    public final Function0 callback;
    public final String first;
    public final String second;

    /**
     * Only the order of the arguments picks the variant. The int parameter is ignored, and index
     * is always 0 here.
     */
    public ActionLauncher(Function0 function0, String str, String str2, int i) {
        this.index = 0;
        this.callback = function0;
        this.first = str;
        this.second = str2;
    }

    public ActionLauncher(String str, String str2, Function0 function0, int i) {
        this.index = 1;
        this.first = str;
        this.second = str2;
        this.callback = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // index is final and set only to 0 or 1 by the two constructors, so the default branch
        // always means the second constructor was used.
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                PosScreensKt.ShiftRequiredMessage(this.callback, this.first, this.second, composer, b_2.w(1));
                return Unit.INSTANCE;
            // This branch passes b_2.w(7) where the other passes b_2.w(1). It also gives first and
            // second to a different callee in a different order from case 0.
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                ShopScreensKt.showErrorWithRetry(this.first, this.second, this.callback, composer2, b_2.w(7));
                return Unit.INSTANCE;
        }
    }
}
