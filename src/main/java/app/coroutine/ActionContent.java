/*
 * Renders a sale's sync status badge as a two-argument composable function: invoke takes a
 * Composer and a Number, calls ReceiptComposables.SyncStatusBadge with the SaleHistoryDetail
 * captured at construction, and returns Unit.
 */
package app.coroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.model.SaleHistoryDetail;
import androidx.compose.runtime.Composer;
import app.runtime.Updater;
import app.ui3.ReceiptComposables;

public final class ActionContent implements Function2 {
    public final int kind;
    public final SaleHistoryDetail sale;

    public ActionContent(SaleHistoryDetail saleHistoryDetail, int index, int i) {
        this.kind = i;
        this.sale = saleHistoryDetail;
    }

    /**
     * Both branches make the same call, so kind does not change the output; the flags handed on
     * come from Updater.flagsFor(1), not from obj2, which must still be a Number or the cast
     * throws.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int flagsFor = Updater.flagsFor(1);
                ReceiptComposables.SyncStatusBadge(this.sale, composer, flagsFor);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int flagsFor2 = Updater.flagsFor(1);
                ReceiptComposables.SyncStatusBadge(this.sale, composer2, flagsFor2);
                return Unit.INSTANCE;
        }
    }
}
