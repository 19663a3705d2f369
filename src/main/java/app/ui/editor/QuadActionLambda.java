/*
 * Draws CategoryScreens.AddProductScreen as a two-argument composable function. When invoked with
 * a Composer and an Integer, it passes on the three captured Function0 values and the
 * AssignViewModel in constructor order. Both kind branches make the same call.
 */
package app.ui.editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui2.CategoryScreens;
import androidx.compose.runtime.Composer;

public final class QuadActionLambda implements Function2 {
    public final int kind;
    public final Function0 callback;
    public final Function0 target;
    public final Function0 state;
    public final AssignViewModel variations;

    /**
     * Argument order matters here. function0, function02 and function03 become callback, target
     * and state, and they reach AddProductScreen as its first, second and third arguments,
     * followed by the view model.
     */
    public QuadActionLambda(Function0 function0, Function0 function02, Function0 function03, AssignViewModel productVariations, int i, int kind) {
        this.kind = kind;
        this.callback = function0;
        this.target = function02;
        this.state = function03;
        this.variations = productVariations;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer m = (Composer) obj;
                ((Integer) obj2).intValue();
                int i = w1.b_2.w(1);
                CategoryScreens.AddProductScreen(this.callback, this.target, this.state, this.variations, m, i);
                return Unit.INSTANCE;
            default:
                Composer m2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i2 = w1.b_2.w(1);
                CategoryScreens.AddProductScreen(this.callback, this.target, this.state, this.variations, m2, i2);
                return Unit.INSTANCE;
        }
    }
}
