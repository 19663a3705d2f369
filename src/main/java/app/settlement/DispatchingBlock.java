/*
 * Function2 that shows one of two screens for a captured id and back action. Variant 0 shows
 * CustomerCreditScreens.DebtorScreen with a SettlementViewModel, and any other variant shows
 * ShiftReportFormatter.ShiftReportScreen with a ShiftViewModel.
 */
package app.settlement;

import androidx.lifecycle.ViewModel;

import app.camera2.ShiftReportFormatter;
import app.shift.ShiftViewModel;
import app.ui2.CustomerCreditScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import w1.b_2;
import androidx.compose.runtime.Composer;

public final class DispatchingBlock implements Function2 {

    public final int variant;
    public final long id;
    public final Function0 onBack;
    /**
     * Stored as a plain ViewModel and cast when invoke runs, so its class has to match the
     * variant: a SettlementViewModel for 0 and a ShiftViewModel otherwise. A mismatch makes the
     * cast throw ClassCastException.
     */
    public final ViewModel viewModel;

    public DispatchingBlock(long j, Function0 function0, ViewModel viewModel, int i, int i2) {
        this.variant = i2;
        this.id = j;
        this.onBack = function0;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                SettlementViewModel settlementViewModel = (SettlementViewModel) this.viewModel;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Both screens get b_2.w(1) as their flags, whatever int the caller passed.
                int i = b_2.w(1);
                CustomerCreditScreens.DebtorScreen(this.id, this.onBack, settlementViewModel, composer, i);
                return Unit.INSTANCE;
            default:
                ShiftViewModel shiftViewModel = (ShiftViewModel) this.viewModel;
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int i2 = b_2.w(1);
                ShiftReportFormatter.ShiftReportScreen(this.id, this.onBack, shiftViewModel, composer2, i2);
                return Unit.INSTANCE;
        }
    }
}
