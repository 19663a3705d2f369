/*
 * Writes a fixed value, or one derived from the current value, into a captured Compose
 * MutableState when invoked with no arguments, choosing the write by kind. The value type depends
 * on kind: Boolean flags, Strings edited through CalculatorKeypadKt, ShiftMode values or null. The
 * state passed in must therefore hold the type its kind expects. Each write to the MutableState is
 * what lets Compose readers of it recompose.
 */
package app.coroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import app.ui2.CalculatorKeypadKt;
import app.shift.ShiftMode;
import app.ui3.ReceiptComposables;

import androidx.compose.runtime.MutableState;

public final class StateResetAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public StateResetAction(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    /**
     * kind is fixed at construction. Kinds 0 and 1 delegate to
     * ReceiptComposables.updateFlag(state, false), and any value outside 0 to 27 lands in default,
     * which sets TRUE like 2, 11, 15, 17 and 18.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ReceiptComposables.updateFlag(this.state, false);
                return Unit.INSTANCE;
            case 1:
                ReceiptComposables.updateFlag(this.state, false);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // Kinds 4, 5, 6, 26 and 27 clear the state to null, so its readers must accept null.
            case 4:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // Kinds 8 and 12 cast the current value to String and store the result of
            // appendDecimal; a non-String value throws ClassCastException.
            case 8:
                MutableState mutableState = this.state;
                mutableState.setValue(CalculatorKeypadKt.appendDecimal((String) mutableState.getValue()));
                return Unit.INSTANCE;
            // Kinds 9 and 13 do the same with removeLastDigit.
            case 9:
                MutableState mutableState2 = this.state;
                mutableState2.setValue(CalculatorKeypadKt.removeLastDigit((String) mutableState2.getValue()));
                return Unit.INSTANCE;
            // Kinds 10, 14 and 21 reset the text to "0.00".
            case 10:
                this.state.setValue("0.00");
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 12:
                MutableState mutableState3 = this.state;
                mutableState3.setValue(CalculatorKeypadKt.appendDecimal((String) mutableState3.getValue()));
                return Unit.INSTANCE;
            case 13:
                MutableState mutableState4 = this.state;
                mutableState4.setValue(CalculatorKeypadKt.removeLastDigit((String) mutableState4.getValue()));
                return Unit.INSTANCE;
            case 14:
                this.state.setValue("0.00");
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 16:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 17:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 18:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            // Unlike kinds 8 and 12, a blank value is first replaced by "0.00": "" or "  " gives
            // appendDecimal("0.00"), while "12.5" is passed as is.
            case 19:
                MutableState mutableState5 = this.state;
                String str = (String) mutableState5.getValue();
                mutableState5.setValue(CalculatorKeypadKt.appendDecimal(StringsKt.isBlank(str) ? "0.00" : str));
                return Unit.INSTANCE;
            // The same blank fallback applies before removeLastDigit.
            case 20:
                MutableState mutableState6 = this.state;
                String str2 = (String) mutableState6.getValue();
                mutableState6.setValue(CalculatorKeypadKt.removeLastDigit(StringsKt.isBlank(str2) ? "0.00" : str2));
                return Unit.INSTANCE;
            case 21:
                this.state.setValue("0.00");
                return Unit.INSTANCE;
            case 22:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // Kinds 23, 24 and 25 switch the state to ShiftMode.Open, Close and Drawer.
            case 23:
                this.state.setValue(ShiftMode.Open);
                return Unit.INSTANCE;
            case 24:
                this.state.setValue(ShiftMode.Close);
                return Unit.INSTANCE;
            case 25:
                this.state.setValue(ShiftMode.Drawer);
                return Unit.INSTANCE;
            case 26:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 27:
                this.state.setValue(null);
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
