/*
 * Holds the arguments for one of four small composables: a step button, two action buttons and a
 * connection status indicator. It calls the chosen one with a Composer when invoked. Strings,
 * callbacks, a Modifier and a Color share the first and second slots depending on kind. The two
 * booleans are passed by position, so where they appear in each call differs per composable.
 */
package app.checkout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui2.FeedbackComponentsKt;
import app.ui2.LineEditComponentsKt;
import app.ui2.LoadingText;
import app.ui2.ShopScreensKt;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import w1.b_2;
import androidx.compose.runtime.Composer;

public final class FlaggedComposableLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean firstFlag;
    public final boolean secondFlag;
    /**
     * changed is passed with bit 0 forced on. defaults is passed unchanged, except in kind 2,
     * whose call takes no defaults argument.
     */
    public final int changed;
    public final int defaults;

    /**
     * Fixed to kind 1, where the callback comes right after the string, matching ActionButton's
     * argument order.
     */
    public FlaggedComposableLambda(String str, Function0 function0, boolean z, boolean z2, int i, int i2) {
        this.kind = 1;
        this.first = str;
        this.second = function0;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object str = this.first;
        Object obj3 = this.second;
        Composer composer;
        switch (this.kind) {
            case 0:
                composer = (Composer) obj;
                // The expression changed | 1 sets bit 0 only: 0 becomes 1 and 6 becomes 7, while
                // odd values stay the same.
                LineEditComponentsKt.EditLineItemStepButton((String) str, this.firstFlag, this.secondFlag, (Function0) obj3, composer, b_2.w(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 1:
                composer = (Composer) obj;
                LoadingText.ActionButton((String) str, (Function0) obj3, this.firstFlag, this.secondFlag, composer, b_2.w(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 2:
                composer = (Composer) obj;
                ShopScreensKt.showActionButton((String) str, this.firstFlag, this.secondFlag, (Function0) obj3, composer, b_2.w(this.changed | 1));
                return Unit.INSTANCE;
            default:
                composer = (Composer) obj;
                FeedbackComponentsKt.ConnectionStatus(this.firstFlag, (Modifier) str, this.secondFlag, (Color) obj3, composer, b_2.w(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }

    /**
     * Generic constructor used for kinds 0 and 2. The trailing int becomes kind and must name a
     * case that takes a string, two booleans and a Function0, or the casts in invoke fail.
     */
    public FlaggedComposableLambda(String str, boolean z, boolean z2, Function0 function0, int i, int i2, int i3) {
        this.kind = i3;
        this.first = str;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.second = function0;
        this.changed = i;
        this.defaults = i2;
    }

    /**
     * Kind 3 reuses first for the Modifier and second for the Color.
     */
    public FlaggedComposableLambda(boolean z, Modifier modifier, boolean z2, Color color, int i, int i2) {
        this.kind = 3;
        this.firstFlag = z;
        this.first = modifier;
        this.secondFlag = z2;
        this.second = color;
        this.changed = i;
        this.defaults = i2;
    }
}
