/*
 * Renders one of two composable pieces, chosen by which constructor built the instance: passing
 * the callback first sets $switch to 0, and passing the state first sets it to 1. Variant 0 draws
 * an icon button with InventoryCaptions.close as its content; its click runs a remembered
 * DismissAction that sets the shared MutableState to false and then calls $onClick. Variant 1
 * reads the same state and, while it holds false, draws a Card whose content is a CardContent
 * built from variant 9, the callback and the state.
 */
package app.inventory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import cards.CardContent;
import categories.CategoriesScreenKt;
import compose.ui.lambdas.CardColors;
import compose.ui.lambdas.ComponentsKt;
import composition.ComposableLambdaKt;

import androidx.compose.runtime.Composer;
import runtime.ComposerEmpty2;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class ActionBarContent implements Function2 {
    public final Function0 $onClick;
    public final MutableState $visibleState;
    /**
     * Selects the branch in invoke; it is set by the constructor and never changed afterwards.
     */
    public final int $switch;

    public ActionBarContent(Function0 function0, MutableState mutableState) {
        this.$switch = 0;
        this.$onClick = function0;
        this.$visibleState = mutableState;
    }

    public ActionBarContent(MutableState mutableState, Function0 function0) {
        this.$switch = 1;
        this.$visibleState = mutableState;
        this.$onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$switch) {
            case 0:
                Composer composer = (Composer) obj;
                // The body is skipped only when the low two bits of the flags equal 2 and the
                // composer reports it may skip; in every other case the button is emitted again.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    composer.startReplaceableGroup(-1633490746);
                    boolean changed = composer.changed(this.$onClick);
                    Object rememberedValue = composer.rememberedValue();
                    // Only a change of $onClick, or an empty slot on first composition, rebuilds
                    // the action, so the state it captures is the one present when it was last
                    // built.
                    if (changed || rememberedValue == ComposerEmpty2.INSTANCE) {
                        rememberedValue = new DismissAction(this.$onClick, this.$visibleState, 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    composer.endReplaceableGroup();
                    ComponentsKt.IconButton(function0, null, false, null, null, null, InventoryCaptions.close, composer, 805306368, 510);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    State state = this.$visibleState;
                    // The card is only shown while the state is false.
                    if (!((Boolean) state.getValue()).booleanValue()) {
                        CardColors cardColors = ComponentsKt.cardColors(CategoriesScreenKt.appColors, composer2, 6);
                        Function0 function02 = this.$onClick;
                        ComponentsKt.Card(androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.a, 16), null, cardColors, null, ComposableLambdaKt.rememberComposableLambda(-1391892641, new CardContent(9, function02, state), composer2), composer2, 196614, 26);
                        break;
                    }
                } else {
                    composer2.skipToGroupEnd();
                    break;
                }
                // Reached when the state holds true: nothing is emitted for this call.
                break;
        }
        return Unit.INSTANCE;
    }
}
