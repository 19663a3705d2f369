/*
 * Captures one call to StockTransactionScreens.transactionContent so the composition runtime can
 * run it again with a new Composer; invoke forwards every stored value and returns Unit.
 */
package app.inventory;

import app.model.DocumentType;
import app.ui2.StockTransactionScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import runtime.RecomposeScopeImpl2;

public final class ScreenContentWrapper implements Function2 {
    public final int $$changed;
    public final InvCreateUiState $state;
    public final DocumentType $docType;
    public final Function0 $onBack;
    public final Function0 $onCancel;
    public final Function1 $onChange;
    public final Function0 $onDone;
    public final Function1 $onRemove;
    public final Function1 $onSelect;
    public final Function0 $onSubmit;

    /**
     * The parameter names are out of numeric order, but their positions line up with the call: the
     * fifth to ninth arguments become $onChange, $onSelect, $onRemove, $onCancel and $onDone, the
     * same order in which invoke passes them on.
     */
    public ScreenContentWrapper(DocumentType documentType, InvCreateUiState invCreateUiState, Function0 function0, Function0 function02, Function1 function1, Function1 function13, Function1 function12, Function0 function04, Function0 function05, int i) {
        this.$docType = documentType;
        this.$state = invCreateUiState;
        this.$onBack = function0;
        this.$onSubmit = function02;
        this.$onChange = function1;
        this.$onSelect = function13;
        this.$onRemove = function12;
        this.$onCancel = function04;
        this.$onDone = function05;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // As in ConfirmDialogContent, 1 is ORed into $$changed before
        // RecomposeScopeImpl2.updateChangedFlags, and the unboxed second argument is ignored.
        StockTransactionScreens.transactionContent(this.$docType, this.$state, this.$onBack, this.$onSubmit, this.$onChange, this.$onSelect, this.$onRemove, this.$onCancel, this.$onDone, (Composer) obj, RecomposeScopeImpl2.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
