package app.checkout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import compose.ui.lambdas.a6_2;

import app.ui2.FeedbackComponentsKt;

import app.checkout2.ComposableCache;
import app.checkout2.ComposableCacheC;

import app.forms.ComposableSingletons;

import app.inventory.ComposableLambdas;

import app.pos.ui.PosButtonLabels;
import app.pos.ui.PosDialogLabels;
import app.pos.ui.SyncMessageActions;

import app.coroutine.ThemeLambdas;
import app.coroutine.ScreenLambdas;
import app.coroutine.DialogLambdas;

import app.shift.ShiftComposables;

import w1.o_2;

/**
 * Composable content that shows a button for the given click action; {@code kind} selects which one.
 */
public final class SwitchedComposable implements Function2 {
    /**
     * Selects the content. Values 0 through 22 each map to one case, and every other value,
     * negative ones included, falls to the default case with the dateSection label.
     */
    public final int kind;
    /**
     * Passed to the content as given. Only kind 5 checks it for null.
     */
    public final Function0 onClick;

    /**
     * Neither argument is checked here, so an out-of-range kind is accepted and later drawn as the
     * default case.
     */
    public SwitchedComposable(int i, Function0 function0) {
        this.kind = i;
        this.onClick = function0;
    }

    /**
     * obj must be the composer and obj2 a Number, or the casts throw ClassCastException. Every
     * kind returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // In every case the content is skipped when nothing changed and the composer allows skipping.
        switch (this.kind) {
            case 0:
                o_2 composer = (o_2) obj;
                // Only the low two bits of obj2 matter, and composer.B() is called only when they
                // equal 2. For example, 2 and 6 both give 2 and allow skipping, while 1 or 3
                // always draw the content.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.B()) {
                    // Cases 0, 2, 3, 5 and 7 call a6_2.h with 196608 and 30, and the other button
                    // cases call a6_2.k with 805306368 and 510. Keep each pair with its own call
                    // when adding a case.
                    a6_2.h(this.onClick, null, false, null, ColorDefaults.iconButtonContent, composer, 196608, 30);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            case 1:
                o_2 composer2 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.B()) {
                    a6_2.k(this.onClick, null, false, null, null, null, ComposableCache.textButtonContent, composer2, 805306368, 510);
                } else {
                    composer2.R();
                }
                return Unit.INSTANCE;
            case 2:
                o_2 composer3 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer3.B()) {
                    a6_2.h(this.onClick, null, false, null, ComposableCache.iconButtonContent, composer3, 196608, 30);
                } else {
                    composer3.R();
                }
                return Unit.INSTANCE;
            case 3:
                o_2 composer4 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer4.B()) {
                    a6_2.h(this.onClick, null, false, null, ComposableCacheC.iconButtonContent, composer4, 196608, 30);
                } else {
                    composer4.R();
                }
                return Unit.INSTANCE;
            case 4:
                o_2 composer5 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer5.B()) {
                    // Unlike the other cases, this draws an error state instead of a button. Both
                    // strings are fixed, so every use of kind 4 shows the same text, and onClick
                    // is handed over as the third argument.
                    FeedbackComponentsKt.ErrorState("This screen's details could not be prepared. Tap retry.", true, this.onClick, "phase=Content but payload=null", composer5, 3126);
                } else {
                    composer5.R();
                }
                return Unit.INSTANCE;
            case 5:
                o_2 composer6 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer6.B()) {
                    Function0 function0 = this.onClick;
                    // When onClick is null nothing is drawn. Since this is the drawing branch,
                    // composer.R() is not called either.
                    if (function0 != null) {
                        a6_2.h(function0, null, false, null, ComposableSingletons.iconButtonContent, composer6, 196608, 30);
                    }
                } else {
                    composer6.R();
                }
                return Unit.INSTANCE;
            case 6:
                o_2 composer7 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer7.B()) {
                    a6_2.k(this.onClick, null, false, null, null, null, ComposableLambdas.contentLambdaH, composer7, 805306368, 510);
                } else {
                    composer7.R();
                }
                return Unit.INSTANCE;
            case 7:
                o_2 composer8 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer8.B()) {
                    a6_2.h(this.onClick, null, false, null, SyncMessageActions.iconButtonContent, composer8, 196608, 30);
                } else {
                    composer8.R();
                }
                return Unit.INSTANCE;
            case 8:
                o_2 composer9 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer9.B()) {
                    // Cases 8 through 13 differ only in which PosButtonLabels entry is used as the
                    // content.
                    a6_2.k(this.onClick, null, false, null, null, null, PosButtonLabels.firstLabel, composer9, 805306368, 510);
                } else {
                    composer9.R();
                }
                return Unit.INSTANCE;
            case 9:
                o_2 composer10 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer10.B()) {
                    a6_2.k(this.onClick, null, false, null, null, null, PosButtonLabels.secondLabel, composer10, 805306368, 510);
                } else {
                    composer10.R();
                }
                return Unit.INSTANCE;
            case 10:
                o_2 composer11 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer11.B()) {
                    a6_2.k(this.onClick, null, false, null, null, null, PosButtonLabels.thirdLabel, composer11, 805306368, 510);
                } else {
                    composer11.R();
                }
                return Unit.INSTANCE;
            case 11:
                o_2 composer12 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer12.B()) {
                    a6_2.k(this.onClick, null, false, null, null, null, PosButtonLabels.fourthLabel, composer12, 805306368, 510);
                } else {
                    composer12.R();
                }
                return Unit.INSTANCE;
            case 12:
                o_2 composer13 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer13.B()) {
                    a6_2.k(this.onClick, null, false, null, null, null, PosButtonLabels.fifthLabel, composer13, 805306368, 510);
                } else {
                    composer13.R();
                }
                return Unit.INSTANCE;
            case 13:
                o_2 composer14 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer14.B()) {
                    a6_2.k(this.onClick, null, false, null, null, null, PosButtonLabels.sixthLabel, composer14, 805306368, 510);
                } else {
                    composer14.R();
                }
                return Unit.INSTANCE;
            case 14:
                o_2 composer15 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer15.B()) {
                    a6_2.k(this.onClick, null, false, null, null, null, PosDialogLabels.buttonLabel, composer15, 805306368, 510);
                } else {
                    composer15.R();
                }
                return Unit.INSTANCE;
            case 15:
                o_2 composer16 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer16.B()) {
                    a6_2.k(this.onClick, null, false, null, null, null, ThemeLambdas.bodyLambda, composer16, 805306368, 510);
                } else {
                    composer16.R();
                }
                return Unit.INSTANCE;
            case 16:
                o_2 composer17 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer17.B()) {
                    a6_2.k(this.onClick, null, false, null, null, null, ThemeLambdas.labelLambda, composer17, 805306368, 510);
                } else {
                    composer17.R();
                }
                return Unit.INSTANCE;
            case 17:
                o_2 composer18 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer18.B()) {
                    // Kinds 17 and 18 use the ScreenLambdas labels in reverse name order, with
                    // secondLabel before firstLabel.
                    a6_2.k(this.onClick, null, false, null, null, null, ScreenLambdas.secondLabel, composer18, 805306368, 510);
                } else {
                    composer18.R();
                }
                return Unit.INSTANCE;
            case 18:
                o_2 composer19 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer19.B()) {
                    a6_2.k(this.onClick, null, false, null, null, null, ScreenLambdas.firstLabel, composer19, 805306368, 510);
                } else {
                    composer19.R();
                }
                return Unit.INSTANCE;
            case 19:
                o_2 composer20 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer20.B()) {
                    a6_2.k(this.onClick, null, false, null, null, null, DialogLambdas.buttonLabel, composer20, 805306368, 510);
                } else {
                    composer20.R();
                }
                return Unit.INSTANCE;
            case 20:
                o_2 composer21 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer21.B()) {
                    a6_2.k(this.onClick, null, false, null, null, null, ShiftComposables.labelLambda, composer21, 805306368, 510);
                } else {
                    composer21.R();
                }
                return Unit.INSTANCE;
            case 21:
                o_2 composer22 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer22.B()) {
                    // Kinds 21, 22 and the default take their content from
                    // app.sales.ComposableSingletons, not from the app.forms class imported above
                    // under the same simple name.
                    a6_2.k(this.onClick, null, false, null, null, null, app.sales.ComposableSingletons.receiptSection, composer22, 805306368, 510);
                } else {
                    composer22.R();
                }
                return Unit.INSTANCE;
            case 22:
                o_2 composer23 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer23.B()) {
                    a6_2.k(this.onClick, null, false, null, null, null, app.sales.ComposableSingletons.reviewSection, composer23, 805306368, 510);
                } else {
                    composer23.R();
                }
                return Unit.INSTANCE;
            // Also reached by any kind outside 0 to 22.
            default:
                o_2 composer24 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer24.B()) {
                    a6_2.k(this.onClick, null, false, null, null, null, app.sales.ComposableSingletons.dateSection, composer24, 805306368, 510);
                } else {
                    composer24.R();
                }
                return Unit.INSTANCE;
        }
    }
}
