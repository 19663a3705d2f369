/*
 * Composable callback that passes its captured text, two flags and callback to
 * ShopScreensKt.showActionButton, along with the composer it receives.
 */
package app.checkout2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui2.ShopScreensKt;
import androidx.compose.runtime.Composer;

public final class FlagLambda implements Function2 {
    public final Function0 callback;
    public final boolean flagA;
    public final boolean flagB;
    public final String text;

    public FlagLambda(String text, boolean flagA, boolean flagB, Function0 callback, int changed) {
        this.text = text;
        this.flagA = flagA;
        this.flagB = flagB;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The int given to showActionButton is always computed from the constant 49 through
        // w1.b_2.w, whatever changed argument the call receives.
        int angle = w1.b_2.w(49);
        ShopScreensKt.showActionButton(this.text, this.flagA, this.flagB, this.callback, composer, angle);
        return Unit.INSTANCE;
    }
}
