// Name the compiled build gave to Compose's TextUnitKt (androidx.compose.ui.unit), pointed at the real
// compiled sp getters; a text unit travels as its packed long.
package app.ui2;

import androidx.compose.ui.unit.TextUnitKt;

public final class ta_2 {
    private ta_2() {
    }

    /** sp */
    public static long d(int value) {
        return TextUnitKt.getSp(value);
    }

    /** sp */
    public static long d(float value) {
        return TextUnitKt.getSp(value);
    }
}
