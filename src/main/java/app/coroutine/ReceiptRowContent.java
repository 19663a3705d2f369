/*
 * Captures the data for one receipt summary row and, when invoked with a Composer, draws it
 * through ReceiptComposables.ReceiptSummaryRow, returning Unit.
 */
package app.coroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import app.runtime.Updater;
import app.ui3.ReceiptComposables;

public final class ReceiptRowContent implements Function2 {
    public final String label;
    public final String value;
    public final String detail;
    public final String status;
    public final String subtitle;
    public final boolean highlighted;
    public final Function0 onClick;

    /**
     * invoke passes the values in this parameter order (label, value, subtitle, highlighted,
     * status, detail, onClick), not in the field declaration order, so keep the two lists in step
     * by name.
     */
    public ReceiptRowContent(String label, String value, String subtitle, boolean highlighted, String status, String detail, Function0 onClick, int i) {
        this.label = label;
        this.value = value;
        this.subtitle = subtitle;
        this.highlighted = highlighted;
        this.status = status;
        this.detail = detail;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The flags come from Updater.flagsFor(1), not from obj2.
        ReceiptComposables.ReceiptSummaryRow(this.label, this.value, this.subtitle, this.highlighted, this.status, this.detail, this.onClick, composer, Updater.flagsFor(1));
        return Unit.INSTANCE;
    }
}
