/*
 * Function0 that asks the captured SettlementViewModel for a payout of the captured id and returns
 * Unit. Both branches of the variant switch make the same requestPayout call, so every variant
 * value behaves alike.
 */
package app.settlement;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelayedCallback implements Function0 {
    public final int variant;
    public final SettlementViewModel viewModel;
    public final long id;

    public DelayedCallback(SettlementViewModel settlementViewModel, long j, int i) {
        this.variant = i;
        this.viewModel = settlementViewModel;
        this.id = j;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.viewModel.requestPayout(this.id);
                return Unit.INSTANCE;
            default:
                this.viewModel.requestPayout(this.id);
                return Unit.INSTANCE;
        }
    }
}
