/*
 * Draws a composable button bar in two variants that share one captured State, view model and
 * action. The default variant lays out three content slots through t1.w_2.b, and its middle slot
 * is a new variant-0 instance of this same class built from the same captures. Variant 0 remembers
 * a click handler and passes it to a6_2.h, with ComposableLambdas.composableLambda01 (the
 * back-arrow content) as the button content.
 */
package app.orders.queue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.loyalty.LoyaltyScreenContent;
import app.settlement.PosScreenContent;
import compose.ui.lambdas.a6_2;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Composer;

public final class ButtonBarLambda implements Function2 {
    /**
     * Only 0 selects the remembered-button branch; every other value takes the default layout
     * branch.
     */
    public final int variant;
    public final State screenState;
    public final OrderViewModel viewModel;
    public final Function0 action;

    public ButtonBarLambda(State screenState, OrderViewModel orderViewModel, Function0 function0, int i) {
        this.variant = i;
        this.screenState = screenState;
        this.viewModel = orderViewModel;
        this.action = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // The body is skipped only when the low two bits of the changed flags equal 2 and
                // the composer reports that it may skip; otherwise the content is emitted again.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-1746271574);
                    State state = this.screenState;
                    boolean changed = composer.changed(state) | composer.changedInstance(this.viewModel);
                    Function0 function0 = this.action;
                    boolean anyChanged = changed | composer.changed(function0);
                    Object cached = composer.rememberedValue();
                    // The handler is rebuilt when the state, the view model instance or the action
                    // changed, or when the remembered slot holds w1.l_2.a, so it is not left
                    // holding older captures.
                    if (anyChanged || cached == w1.l_2.a) {
                        cached = new androidx.room.a_2(this.viewModel, function0, state, 16);
                        composer.updateRememberedValue(cached);
                    }
                    Function0 onClick = (Function0) cached;
                    composer.endReplaceGroup();
                    a6_2.h(onClick, null, false, null, ComposableLambdas.composableLambda01, composer, 196608, 30);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    State state2 = this.screenState;
                    // All three slot lambdas receive the same State object, state2.
                    t1.w_2.b(e2.n_2.d(-331266903, new LoyaltyScreenContent(state2, 1), composer2), null, e2.n_2.d(-1834365209, new ButtonBarLambda(state2, this.viewModel, this.action, 0), composer2), e2.n_2.d(-1543924386, new PosScreenContent(state2, 7), composer2), 0.0f, null, null, composer2, 3462, 242);
                }
                return Unit.INSTANCE;
        }
    }
}
