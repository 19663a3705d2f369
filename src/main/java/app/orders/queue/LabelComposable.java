/*
 * Draws one fixed label per instance as a composable body, chosen by an integer variant. Fourteen
 * shared instances cover variants 0 through 13. invoke casts its first argument to the Composer
 * and its second to the changed flags, and skips when allowed. Otherwise it passes a string
 * literal to w7.b, except variant 10, which passes ArrowBackIcon.get() with "Back" to p4.b.
 */
package app.orders.queue;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui3.ArrowBackIcon;
import compose.ui.lambdas.p4;
import compose.ui.lambdas.w7;
import androidx.compose.runtime.Composer;

/**
 * Holds only the final variant field, so the static instances can be shared by every composition
 * that uses them.
 */
public final class LabelComposable implements Function2 {
    /**
     * Variant 0; ComposableLambdas.composableLambda16 wraps this instance.
     */
    public static final LabelComposable tipLabel = new LabelComposable(0);
    public static final LabelComposable quantityLabel = new LabelComposable(1);
    public static final LabelComposable managerPinLabel = new LabelComposable(2);
    public static final LabelComposable searchMenuLabel = new LabelComposable(3);
    public static final LabelComposable menuLabel = new LabelComposable(4);
    public static final LabelComposable guestsLabel = new LabelComposable(5);
    public static final LabelComposable seatOptionalLabel = new LabelComposable(6);
    public static final LabelComposable managerApprovalLabel = new LabelComposable(7);
    public static final LabelComposable reasonLabel = new LabelComposable(8);
    public static final LabelComposable kitchenNoteLabel = new LabelComposable(9);
    public static final LabelComposable backLabel = new LabelComposable(10);
    public static final LabelComposable tenderedLabel = new LabelComposable(11);
    public static final LabelComposable myTablesLabel = new LabelComposable(12);
    /**
     * Variant 13 has no case of its own, so invoke reaches the default branch and draws "All
     * tables"; any other unlisted value would draw the same text.
     */
    public static final LabelComposable allTablesLabel = new LabelComposable(13);
    /**
     * Selects the branch in invoke and is not changed after construction.
     */
    public final int variant;

    /**
     * Only values 0 through 12 have dedicated cases; a negative or larger value falls to the
     * default branch.
     */
    public LabelComposable(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each case repeats the same skip check before drawing, because each case is a separate
        // composable body. For example, tipLabel has variant 0, so case 0 runs and draws "Tip
        // (optional)".
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // Both casts throw ClassCastException if the caller passes anything other than a
                // Composer and a Number, and a null second argument throws NullPointerException on
                // intValue.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Only the text differs between the string cases; the remaining arguments,
                    // including the trailing 6, 0 and 131070, are the same in each.
                    w7.b("Tip (optional)", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    w7.b("Quantity", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    w7.b("Manager PIN", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    w7.b("Search the menu", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer4, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    // Draws the bare word "Menu"; variant 3 draws the longer "Search the menu".
                    w7.b("Menu", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer5, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    // guestsLabel, variant 5, draws "Guests"; ComposableLambdas.composableLambda04
                    // wraps it.
                    w7.b("Guests", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer6, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    w7.b("Seat (optional)", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer7, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer8.getSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    // managerApprovalLabel, variant 7; variant 2 draws the related "Manager PIN".
                    w7.b("Manager approval", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer8, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer9.getSkipping()) {
                    composer9.skipToGroupEnd();
                } else {
                    w7.b("Reason", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer9, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer10.getSkipping()) {
                    composer10.skipToGroupEnd();
                } else {
                    w7.b("Kitchen note", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer10, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer11.getSkipping()) {
                    composer11.skipToGroupEnd();
                } else {
                    // The one case without w7.b: it passes the icon and the string "Back" to p4.b
                    // with its own trailing constants 48 and 12.
                    p4.b(ArrowBackIcon.get(), "Back", null, 0L, composer11, 48, 12);
                }
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer12.getSkipping()) {
                    composer12.skipToGroupEnd();
                } else {
                    // tenderedLabel, variant 11, lands here.
                    w7.b("Tendered", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer12, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer13.getSkipping()) {
                    composer13.skipToGroupEnd();
                } else {
                    // myTablesLabel and allTablesLabel, variants 12 and 13, give the pair "My
                    // tables" and "All tables".
                    w7.b("My tables", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer13, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            // Reached by variant 13 (allTablesLabel) and by any value outside 0 to 12.
            default:
                Composer composer14 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer14.getSkipping()) {
                    composer14.skipToGroupEnd();
                } else {
                    w7.b("All tables", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer14, 6, 0, 131070);
                }
                // Every branch returns Unit.INSTANCE whether it skipped or drew, so callers cannot
                // tell which path ran.
                return Unit.INSTANCE;
        }
    }
}
