/*
 * A no-argument callback that switches the StockMovementViewModel filter to one transfer
 * direction: kind 0 selects IN, and any other kind selects OUT.
 */
package app.inventory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InOutCallback implements Function0 {
    public final int kind;
    public final StockMovementViewModel state;

    public InOutCallback(StockMovementViewModel state, int kind) {
        super();
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                this.state.setFilter(TransferDirection.IN);
                return Unit.INSTANCE;
            }
            // Any kind other than 0, negative ones included, lands here.
            default: {
                this.state.setFilter(TransferDirection.OUT);
                return Unit.INSTANCE;
            }
        }
    }
}
