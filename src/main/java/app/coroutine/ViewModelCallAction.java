/*
 * Runs one view-model call with a captured long id when invoked with no arguments. kind, fixed at
 * construction, picks both the call and the ViewModel subclass that the stored reference is cast
 * to.
 */
package app.coroutine;

import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.shift.ShiftCloseViewModel;
import app.shift.ShiftReportLoader;
import app.shift.ShiftViewModel;

public final class ViewModelCallAction implements Function0 {
    public final long id;
    public final int kind;
    public final ViewModel viewModel;

    public ViewModelCallAction(ViewModel viewModel, long j, int i) {
        this.kind = i;
        this.viewModel = viewModel;
        this.id = j;
    }

    @Override
    public final Object invoke() {
        // Kind 0 needs a SaleDetailViewModel, kind 1 a ShiftViewModel, and any other value a
        // ShiftCloseViewModel; a mismatched view model throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((SaleDetailViewModel) this.viewModel).selectSale(this.id);
                return Unit.INSTANCE;
            case 1:
                ((ShiftViewModel) this.viewModel).closeShift(this.id);
                return Unit.INSTANCE;
            default:
                ShiftCloseViewModel shiftCloseViewModel = (ShiftCloseViewModel) this.viewModel;
                ShiftCloseViewModel.closeShift(shiftCloseViewModel, new ShiftReportLoader(shiftCloseViewModel, this.id, null, 0));
                return Unit.INSTANCE;
        }
    }
}
