/*
 * Click action that clears flag, then replaces the row at index in rows with a copy of the
 * captured row that carries method.
 */
package app.checkout2;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import app.db.PaymentMethodCacheEntity;
import androidx.compose.runtime.MutableState;

public final class ResetLambda implements Function0 {
    public final MutableState flag;
    public final int index;
    public final PaymentMethodCacheEntity method;
    public final SplitRow row;
    public final MutableState rows;

    public ResetLambda(MutableState flag, MutableState rows, int index, SplitRow row, PaymentMethodCacheEntity method) {
        this.flag = flag;
        this.rows = rows;
        this.index = index;
        this.row = row;
        this.method = method;
    }

    @Override
    public final Object invoke() {
        this.flag.setValue(Boolean.FALSE);
        MutableState rowsState = this.rows;
        // The list is copied before it is edited, so the held list is never mutated and rows
        // receives a new list instance.
        List updatedRows = CollectionsKt.toMutableList((List) rowsState.getValue());
        // Amount, paid and reference come from the row captured at construction, not from the
        // list's current element. An index outside the list makes set throw
        // IndexOutOfBoundsException.
        updatedRows.set(this.index, this.row.copy(this.method, this.row.getAmount(), this.row.getPaid(), this.row.getReference()));
        rowsState.setValue(updatedRows);
        return Unit.INSTANCE;
    }
}
