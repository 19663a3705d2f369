/*
 * Function2 that draws one row of a weighted table with FormComponents, pairing the captured
 * values list with the weights list. The variant chosen at construction decides whether that row
 * is a cell row or a header row.
 */
package app.forms;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import w1.b_2;
import androidx.compose.runtime.Composer;

public final class SwitchedBlockWrapper implements Function2 {

    public final int variant;
    public final List values;
    public final List weights;

    public SwitchedBlockWrapper(List list, List list2, int i, int i2) {
        this.variant = i2;
        this.values = list;
        this.weights = list2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Variant 0 gives weightedCellRow. Every other value, negative ones included, gives
        // weightedHeaderRow.
        switch (this.variant) {
            case 0:
                int i = b_2.w(1);
                FormComponents.weightedCellRow(this.values, this.weights, composer, i);
                return Unit.INSTANCE;
            default:
                int i2 = b_2.w(1);
                FormComponents.weightedHeaderRow(this.values, this.weights, composer, i2);
                return Unit.INSTANCE;
        }
    }
}
