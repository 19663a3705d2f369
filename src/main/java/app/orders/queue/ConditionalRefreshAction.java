/*
 * Calls OrderViewModel.toggleFlag only when the captured WaiterUiState's mineOnly flag matches the
 * variant: variant 0 needs it true, and any other variant needs it false.
 */
package app.orders.queue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalRefreshAction implements Function0 {
    public final int variant;
    public final WaiterUiState state;
    public final OrderViewModel viewModel;

    public ConditionalRefreshAction(WaiterUiState waiterUiState, OrderViewModel orderViewModel, int i) {
        this.variant = i;
        this.state = waiterUiState;
        this.viewModel = orderViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Reads the state captured at construction, so a newer state value is not seen
                // here.
                if (this.state.mineOnly) {
                    this.viewModel.toggleFlag();
                }
                return Unit.INSTANCE;
            default:
                if (!this.state.mineOnly) {
                    this.viewModel.toggleFlag();
                }
                return Unit.INSTANCE;
        }
    }
}
