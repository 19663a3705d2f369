/*
 * Bundles the arguments for one of eight composables and, when invoked with a Composer, calls that
 * composable with them, with kind picking which one. Four constructors fix the kind (0, 3, 4 or
 * 7), and two generic constructors take it from the caller. Each constructor spreads its values
 * over the shared first to fourth slots and action, and invoke casts each slot back to the type
 * its case expects. Every case passes the values in the order its constructor received them. So
 * the meaning of a slot depends on the kind, and moving an assignment in a constructor means
 * changing the matching case too.
 */
package app.checkout;

import java.math.BigDecimal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

import app.ui2.LineEditComponentsKt;
import app.ui2.ShopScreensKt;
import app.ui2.MainMenus;
import app.ui2.PosScreensKt;
import app.ui2.StockTransactionScreens;

import app.forms.FormComponents;

import app.coroutine.RefundLineState;

import app.model.DocumentType;

import app.inventory.InvCreateUiState;

import app.pos.ui.SalesViewModel;

import app.ui3.RefundComposables;

import cart.CartItem;

import w1.b_2;
import androidx.compose.runtime.Composer;

public final class ComposableArgsLambda implements Function2 {
    /**
     * Selects the branch in invoke: kinds 0 to 6 have their own cases, and any other value, such
     * as the 7 set by the refund constructor, falls to the default case.
     */
    public final int kind;
    /**
     * The four slots are typed Object because each kind stores different values in them; for kinds
     * 5 and 6, first to third hold Function0 callbacks and fourth holds the last constructor
     * argument.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * The one Function0 that every constructor stores; each case passes it to its composable, at a
     * position that varies by kind.
     */
    public final Function0 action;

    /**
     * Generic constructor for kinds 1 and 2, where first and third are strings; second and fourth
     * hold a BigDecimal and a Function2 for kind 1, or two strings for kind 2. The trailing int
     * becomes kind, so it must match these types, or the casts in invoke throw ClassCastException.
     */
    public ComposableArgsLambda(String str, Object obj, String str2, Object obj2, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.first = str;
        this.second = obj;
        this.third = str2;
        this.fourth = obj2;
        this.action = function0;
    }

    public ComposableArgsLambda(String str, String str2, Function1 function1, Function0 function0, Function2 function2, int i) {
        this.kind = 3;
        this.first = str;
        this.second = str2;
        this.third = function1;
        this.action = function0;
        this.fourth = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        int i;
        switch (this.kind) {
            case 0:
                Composer composer2 = (Composer) obj;
                int w = b_2.w(385);
                LineEditComponentsKt.EditLineItemSheet(
                        (CartItem) this.second,
                        (String) this.first,
                        this.action,
                        (Function5) this.fourth,
                        (Function0) this.third,
                        composer2,
                        w
                );
                return Unit.INSTANCE;
            case 1:
                composer = (Composer) obj;
                i = b_2.w(24577);
                ShopScreensKt.showReferenceAmountDialog((String) this.first, (BigDecimal) this.second, (String) this.third, (Function2) this.fourth, this.action, composer, i);
                return Unit.INSTANCE;
            case 2:
                composer = (Composer) obj;
                i = b_2.w(1);
                FormComponents.twoLineClickableRow((String) this.first, (String) this.second, (String) this.third, (String) this.fourth, this.action, composer, i);
                return Unit.INSTANCE;
            case 3:
                composer = (Composer) obj;
                i = b_2.w(24577);
                FormComponents.searchBar((String) this.first, (String) this.second, (Function1) this.third, this.action, (Function2) this.fourth, composer, i);
                return Unit.INSTANCE;
            case 4:
                composer = (Composer) obj;
                i = b_2.w(1);
                StockTransactionScreens.productSelector((DocumentType) this.second, (InvCreateUiState) this.first, (Function1) this.third, (Function1) this.fourth, this.action, composer, i);
                return Unit.INSTANCE;
            case 5:
                composer = (Composer) obj;
                i = b_2.w(1);
                MainMenus.ReportsMenu(this.action, (Function0) this.third, (Function0) this.second, (Function0) this.first, (Function0) this.fourth, composer, i);
                return Unit.INSTANCE;
            case 6:
                composer = (Composer) obj;
                i = b_2.w(1);
                // PosScreen is the only call here that takes an extra trailing argument, the
                // literal 0.
                PosScreensKt.PosScreen(this.action, (Function0) this.third, (Function0) this.second, (Function0) this.first, (SalesViewModel) this.fourth, composer, i, 0);
                return Unit.INSTANCE;
            default:
                composer = (Composer) obj;
                i = b_2.w(1);
                // Default case: the refund row, reached for kind 7 and for any kind above 6.
                RefundComposables.AmountSummaryRow((RefundLineState) this.second, (String) this.first, this.action, (Function0) this.third, (Function0) this.fourth, composer, i);
                return Unit.INSTANCE;
        }
    }

    /**
     * Generic constructor for kinds 5 and 6: the four callbacks go to action, third, second and
     * first in that order. The last object goes to fourth; it is a Function0 for kind 5 and a
     * SalesViewModel for kind 6.
     */
    public ComposableArgsLambda(Function0 function0, Function0 function02, Function0 function03, Function0 function04, Object obj, int i, int i2) {
        this.kind = i2;
        this.action = function0;
        this.third = function02;
        this.second = function03;
        this.first = function04;
        this.fourth = obj;
    }

    public ComposableArgsLambda(RefundLineState refundLineState, String str, Function0 function0, Function0 function02, Function0 function03, int i) {
        this.kind = 7;
        this.second = refundLineState;
        this.first = str;
        this.action = function0;
        this.third = function02;
        this.fourth = function03;
    }

    /**
     * Kind 0 keeps the cart item in second and the string in first, matching the order in which
     * EditLineItemSheet receives them.
     */
    public ComposableArgsLambda(CartItem cartItem, String str, Function0 function0, Function5 function5, Function0 function02, int i) {
        this.kind = 0;
        this.second = cartItem;
        this.first = str;
        this.action = function0;
        this.fourth = function5;
        this.third = function02;
    }

    public ComposableArgsLambda(DocumentType documentType, InvCreateUiState invCreateUiState, Function1 function1, Function1 function12, Function0 function0, int i) {
        this.kind = 4;
        this.second = documentType;
        this.first = invCreateUiState;
        this.third = function1;
        this.fourth = function12;
        this.action = function0;
    }
}
