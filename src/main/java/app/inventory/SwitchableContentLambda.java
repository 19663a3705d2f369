/*
 * Bundles the arguments of one of seven full screens into a Function2, so the screen can be
 * rendered later with a Composer. It captures a long tag, an onAction callback and two untyped
 * slots, value and extra. invoke switches on kind, casts the slots back and calls the matching
 * screen. Kind 0 is the stock transaction screen, 1 the combo editor, 2 product editing, 3 the
 * category list, 4 the receipt, 5 refunds, and 6 or any other value the customer screen.
 */
package app.inventory;

import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.model.DocumentType;

import app.ui.editor.CategoryListViewModel;
import app.ui.editor.ComboEditorViewModel;
import app.ui.editor.EditProductViewModel;

import app.ui2.CategoryListScreens;
import app.ui2.ComboEditors;
import app.ui2.CustomerScreens;
import app.ui2.ProductScreensKt;
import app.ui2.StockScreens;

import app.ui3.ReceiptComposables;
import app.ui3.RefundComposables;

import app.coroutine.ReceiptViewModel;
import app.coroutine.SaleDetailViewModel;
import app.sales.CartViewModel;
import androidx.compose.runtime.Composer;

public final class SwitchableContentLambda implements Function2 {
    /**
     * Set by the caller in the general constructor and fixed to 0 or 6 in the other two; it must
     * match the types held in value and extra, or invoke throws ClassCastException.
     */
    public final int kind;
    public final long tag;
    public final Function0 onAction;
    /**
     * A Function0 for kinds 1, 2, 3 and 5, a Function1 for kind 4, a DocumentType for kind 0, and
     * a CartViewModel for kind 6.
     */
    public final Object value;
    /**
     * The screen's view model for kinds 0 to 5, and a String for kind 6.
     */
    public final Object extra;

    /**
     * Serves kinds 1 to 5, whose value is a function and whose extra is a view model; kinds 0 and
     * 6 have their own constructors because their value or extra is neither.
     */
    public SwitchableContentLambda(long tag, Function0 onAction, kotlin.Function value, ViewModel value1, int changed, int kind) {
        super();
        this.kind = kind;
        this.tag = tag;
        this.onAction = onAction;
        this.value = value;
        this.extra = value1;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            // Reached by kind 6; unlike the other branches, it passes 3073 rather than 1 through
            // w1.b_2.w.
            default: {
                final CartViewModel value = (CartViewModel)this.value;
                final long tag = this.tag;
                ((Number)o2).intValue();
                CustomerScreens.CustomerScreen(value, tag, (String)this.extra, this.onAction, (Composer)o, w1.b_2.w(3073));
                return Unit.INSTANCE;
            }
            case 5: {
                final Function0 close = (Function0)this.value;
                final long tag2 = this.tag;
                final Function0 onAction = this.onAction;
                final SaleDetailViewModel sale = (SaleDetailViewModel)this.extra;
                ((Number)o2).intValue();
                // value is passed as the third argument and onAction as the second, so the two
                // Function0 slots must be filled in that sense when building kind 5.
                RefundComposables.RefundScreen(tag2, onAction, close, sale, (Composer)o, w1.b_2.w(1));
                return Unit.INSTANCE;
            }
            case 4: {
                final Function1 onAction2 = (Function1)this.value;
                final Function0 sideEffect = this.onAction;
                final ReceiptViewModel receipt = (ReceiptViewModel)this.extra;
                ((Number)o2).intValue();
                // Here value is a Function1 and goes after onAction; the tag is read straight from
                // the field.
                ReceiptComposables.ReceiptScreen(this.tag, sideEffect, onAction2, receipt, (Composer)o, w1.b_2.w(1));
                return Unit.INSTANCE;
            }
            case 3: {
                final long n = this.tag;
                final Function0 options = this.onAction;
                final Function0 modalBack = (Function0)this.value;
                final CategoryListViewModel tab = (CategoryListViewModel)this.extra;
                ((Number)o2).intValue();
                CategoryListScreens.CategoryListScreen(n, options, modalBack, tab, (Composer)o, w1.b_2.w(1));
                return Unit.INSTANCE;
            }
            case 2: {
                final long n2 = this.tag;
                final Function0 options2 = this.onAction;
                final Function0 back = (Function0)this.value;
                final EditProductViewModel viewModel = (EditProductViewModel)this.extra;
                ((Number)o2).intValue();
                ProductScreensKt.EditProductScreen(n2, options2, back, viewModel, (Composer)o, w1.b_2.w(1));
                return Unit.INSTANCE;
            }
            case 1: {
                final long n3 = this.tag;
                final Function0 complexAccent = this.onAction;
                final Function0 closeActive = (Function0)this.value;
                final ComboEditorViewModel comboEditorViewModel = (ComboEditorViewModel)this.extra;
                ((Number)o2).intValue();
                ComboEditors.ComboScreen(n3, complexAccent, closeActive, comboEditorViewModel, (Composer)o, w1.b_2.w(1));
                return Unit.INSTANCE;
            }
            case 0: {
                final DocumentType documentType = (DocumentType)this.value;
                final long tag3 = this.tag;
                final Function0 modalBack2 = this.onAction;
                final PaymentViewModel refund = (PaymentViewModel)this.extra;
                ((Number)o2).intValue();
                StockScreens.TransactionScreen(documentType, tag3, modalBack2, refund, (Composer)o, w1.b_2.w(1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Fixes kind 0; value holds the DocumentType and extra the PaymentViewModel that the
     * transaction screen expects.
     */
    public SwitchableContentLambda(DocumentType value, long tag, Function0 onAction, PaymentViewModel value1, int changed) {
        super();
        this.kind = 0;
        this.value = value;
        this.tag = tag;
        this.onAction = onAction;
        this.extra = value1;
    }

    /**
     * Fixes kind 6, which invoke handles in its default branch, with a String kept in extra.
     */
    public SwitchableContentLambda(CartViewModel value, long tag, String value1, Function0 onAction0, int changed) {
        super();
        this.kind = 6;
        this.value = value;
        this.tag = tag;
        this.extra = value1;
        this.onAction = onAction0;
    }
}
