/*
 * Holds the arguments of one amountField call so the composition runtime can invoke
 * StockTransactionScreens.amountField again with a new Composer; invoke replays every stored value
 * in the order it was received and returns Unit.
 */
package app.inventory;

import java.math.BigDecimal;

import app.ui2.StockTransactionScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import runtime.RecomposeScopeImpl2;

public final class ConfirmDialogContent implements Function2 {
    public final BigDecimal $amount;
    public final int $$changed;
    public final String $currency;
    public final String $reference;
    public final String $title;
    public final Function0 $onSave;
    public final Function1 $onAmountChange;
    public final Function1 $onReferenceChange;

    public ConfirmDialogContent(String str, BigDecimal bigDecimal, String str2, String str3, Function1 function1, Function1 function12, Function0 function0, int i) {
        this.$title = str;
        this.$amount = bigDecimal;
        this.$currency = str2;
        this.$reference = str3;
        this.$onAmountChange = function1;
        this.$onReferenceChange = function12;
        this.$onSave = function0;
        // $$changed is stored as given; invoke ORs in 1 and runs the result through
        // RecomposeScopeImpl2.updateChangedFlags before passing it on.
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        StockTransactionScreens.amountField(this.$title, this.$amount, this.$currency, this.$reference, this.$onAmountChange, this.$onReferenceChange, this.$onSave, (Composer) obj, RecomposeScopeImpl2.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
