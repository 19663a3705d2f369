/*
 * Captures the arguments of one of two stock screens, so a Function2 can render it later with a
 * given Composer. Kind 0 comes from the constructor taking a DocumentType first and calls the
 * transaction scaffold with an InvCreateUiState and a CheckoutViewModel. Kind 1, or any other
 * value, calls the document list screen with a StockMovementViewModel. The fields first, second
 * and owner change type with the kind and are cast back in invoke.
 */
package app.inventory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.model.DocumentType;

import app.ui2.StockScreens;
import app.ui2.StockTransactionScreens;
import androidx.compose.runtime.Composer;

public final class ComposeDelegate implements Function2 {
    public final int kind;
    public final Function0 onAction;
    public final Object first;
    public final Object second;
    public final Function0 onDismiss;
    public final DocumentType status;
    /**
     * Holds a Function0 for kind 0 and the StockMovementViewModel for kind 1.
     */
    public final Object owner;
    /**
     * In kind 0 the flags are ORed with 1 and passed through w1.b_2.w; in kind 1 they go to the
     * screen as a separate last argument, while w1.b_2.w gets 1.
     */
    public final int flags;

    public ComposeDelegate(Function0 onAction, Function2 first, Function1 second, Function0 onDismiss, DocumentType status, StockMovementViewModel owner, int changed, int flags) {
        super();
        this.kind = 1;
        this.onAction = onAction;
        this.first = first;
        this.second = second;
        this.onDismiss = onDismiss;
        this.status = status;
        this.owner = owner;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch(this.kind) {
            case 0: {
                ((Number)o2).intValue();
                StockTransactionScreens.transactionScaffold(this.status, ((InvCreateUiState)this.first), ((CheckoutViewModel)this.second), this.onAction, this.onDismiss, ((Function0)this.owner), ((Composer)o), w1.b_2.w(this.flags | 1));
                return Unit.INSTANCE;
            }
            default: {
                ((Number)o2).intValue();
                StockScreens.DocumentListScreen(this.onAction, ((Function2)this.first), ((Function1)this.second), this.onDismiss, this.status, ((StockMovementViewModel)this.owner), ((Composer)o), w1.b_2.w(1), this.flags);
                return Unit.INSTANCE;
            }
        }
    }

    public ComposeDelegate(DocumentType status, InvCreateUiState first, CheckoutViewModel second, Function0 onAction, Function0 onDismiss, Function0 owner, int flags) {
        super();
        this.kind = 0;
        this.status = status;
        this.first = first;
        this.second = second;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
        this.owner = owner;
        this.flags = flags;
    }
}
