/*
 * Saves one split row through onSave and then marks that row paid in state. It does nothing when
 * the row lacks a method or a positive amount.
 */
package app.checkout2;

import java.math.BigDecimal;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import app.db.PaymentMethodCacheEntity;
import androidx.compose.runtime.MutableState;

public final class SaveLambda implements Function0 {
    public final int index;
    public final SplitRow row;
    public final Function3 onSave;
    public final MutableState state;

    public SaveLambda(SplitRow row, Function3 onSave, MutableState state, int index) {
        this.row = row;
        this.onSave = onSave;
        this.state = state;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        SplitRow row = this.row;
        PaymentMethodCacheEntity method = row.getMethod();
        if (method == null) {
            return Unit.INSTANCE;
        }
        // The amount text must parse as a BigDecimal. "12.50" passes, while "abc" gives null and
        // "0" or "-5" fails the signum check; each failure returns without saving.
        BigDecimal amount = StringsKt.toBigDecimalOrNull(row.getAmount());
        if (amount == null) {
            return Unit.INSTANCE;
        }
        if (amount.signum() <= 0) {
            return Unit.INSTANCE;
        }
        String str = row.getReference();
        // A blank reference such as "  " reaches onSave as null.
        if (StringsKt.isBlank(str)) {
            str = null;
        }
        // onSave runs before the row is marked paid, so if it throws, the row stays unpaid.
        this.onSave.invoke(method, amount, str);
        MutableState state = this.state;
        List rows = CollectionsKt.toMutableList((List) state.getValue());
        rows.set(this.index, row.copy(row.getMethod(), row.getAmount(), true, row.getReference()));
        state.setValue(rows);
        return Unit.INSTANCE;
    }
}
