/*
 * Freezes the arguments of the stock transaction screen, so a Function2 can render it later with
 * whatever Composer is passed in. invoke hands every captured value, the composer, changed ORed
 * with 1 through w1.b_2.w, and flags to StockTransactionScreens.transactionScreen, then returns
 * Unit.
 */
package app.inventory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.model.DocumentType;

import app.ui2.StockTransactionScreens;
import androidx.compose.runtime.Composer;

public final class ScreenDelegate implements Function2 {
    public final DocumentType status;
    public final Function0 onRetry;
    public final Function0 onSkip;
    public final Function0 onCancel;
    public final boolean dismissible;
    public final CheckoutViewModel options;
    public final int changed;
    public final int flags;

    public ScreenDelegate(DocumentType status, Function0 onRetry, Function0 onSkip, Function0 onCancel, boolean dismissible, CheckoutViewModel options, int changed, int flags) {
        super();
        this.status = status;
        this.onRetry = onRetry;
        this.onSkip = onSkip;
        this.onCancel = onCancel;
        this.dismissible = dismissible;
        this.options = options;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        ((Number)o2).intValue();
        // ORing in 1 sets the low bit of changed whatever the caller stored; for example 4 becomes
        // 5 and 5 stays 5.
        StockTransactionScreens.transactionScreen(this.status, this.onRetry, this.onSkip, this.onCancel, this.dismissible, this.options, (Composer)o, w1.b_2.w(this.changed | 0x1), this.flags);
        return Unit.INSTANCE;
    }
}
