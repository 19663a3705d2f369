package app.orders.queue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui3.CheckoutScreenKt;
import androidx.compose.runtime.Composer;

/**
 * Takes everything that OrderPanel needs at construction time. The state it draws is the captured
 * WaiterUiState, not a newer value.
 */
public final class ScreenContentLambda implements Function2 {
    public final int variant;
    public final WaiterUiState state;
    public final OrderViewModel viewModel;
    public final Function1 onSelect;
    public final Function0 onDismiss;
    public final Function1 onChange;

    public ScreenContentLambda(WaiterUiState waiterUiState, OrderViewModel orderViewModel, Function1 onSelect, Function0 onDismiss, Function1 onChange, int changed, int variant) {
        this.variant = variant;
        this.state = waiterUiState;
        this.viewModel = orderViewModel;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onChange = onChange;
    }

    /**
     * Every variant makes the same OrderPanel call with the same arguments, so variant does not
     * change the output. obj2 is never read.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // The flag value is a constant computed again on each call. It never depends on
                // the incoming obj2.
                int changedFlags = w1.b_2.w(28033);
                CheckoutScreenKt.OrderPanel(this.state, this.viewModel, this.onSelect, this.onDismiss, this.onChange, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int changedFlags2 = w1.b_2.w(28033);
                CheckoutScreenKt.OrderPanel(this.state, this.viewModel, this.onSelect, this.onDismiss, this.onChange, composer2, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
