/*
 * Provides one of twenty-four composable bodies built around a single stored callback, with kind
 * selecting the body. Every case first checks the composer's skip condition and, when it holds,
 * only calls skipToGroupEnd. Otherwise most cases pass the callback to a6_2.h or a6_2.k together
 * with a content object read from a static field of another class. Kind 4 instead calls ErrorState
 * with fixed text. Because the content objects live elsewhere, changing what a kind shows means
 * editing those fields or the case that reads them.
 */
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

import androidx.compose.runtime.Composer;

/**
 * Composable content that shows a button for the given click action; {@code kind} selects which one.
 */
public final class SwitchedComposable implements Function2 {
    /**
     * Picks the case in invoke: 0 to 22 each have their own case, and 23 or any other value falls
     * to the default, which uses the date section content.
     */
    public final int kind;
    /**
     * Passed as the first argument in every case except kind 4, where it is the third; only kind 5
     * checks it for null.
     */
    public final Function0 onClick;

    public SwitchedComposable(int i, Function0 function0) {
        this.kind = i;
        this.onClick = function0;
    }

    /**
     * Called with a Composer and a Number whose low two bits drive the skip test: 2, 6 or 10 skip
     * when getSkipping() is true, while 0, 1 or 3 always draw. Returns Unit in every case.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // In every case the content is skipped when nothing changed and the composer allows skipping.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Kinds 0, 2, 3, 5 and 7 call a6_2.h with the same literal arguments and differ
                // only in the content object.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    a6_2.h(this.onClick, null, false, null, ColorDefaults.iconButtonContent, composer, 196608, 30);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    // Kind 1 and kinds 6 and 8 to 23 call a6_2.k with the same literal arguments;
                    // only the content object changes from case to case.
                    a6_2.k(this.onClick, null, false, null, null, null, ComposableCache.textButtonContent, composer2, 805306368, 510);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer3.getSkipping()) {
                    a6_2.h(this.onClick, null, false, null, ComposableCache.iconButtonContent, composer3, 196608, 30);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer4.getSkipping()) {
                    a6_2.h(this.onClick, null, false, null, ComposableCacheC.iconButtonContent, composer4, 196608, 30);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer5.getSkipping()) {
                    // Kind 4 passes two fixed strings and a true flag instead of a content object,
                    // with onClick in the third position.
                    FeedbackComponentsKt.ErrorState("This screen's details could not be prepared. Tap retry.", true, this.onClick, "phase=Content but payload=null", composer5, 3126);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer6.getSkipping()) {
                    Function0 function0 = this.onClick;
                    // Only kind 5 tolerates a null callback: when onClick is null it draws
                    // nothing, and the composer is not told to skip either.
                    if (function0 != null) {
                        a6_2.h(function0, null, false, null, ComposableSingletons.iconButtonContent, composer6, 196608, 30);
                    }
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer7.getSkipping()) {
                    a6_2.k(this.onClick, null, false, null, null, null, ComposableLambdas.contentLambdaH, composer7, 805306368, 510);
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer8.getSkipping()) {
                    // Kind 7 is the last case that uses a6_2.h.
                    a6_2.h(this.onClick, null, false, null, SyncMessageActions.iconButtonContent, composer8, 196608, 30);
                } else {
                    composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer9.getSkipping()) {
                    // Kinds 8 to 13 take six content objects from PosButtonLabels in field order,
                    // first to sixth.
                    a6_2.k(this.onClick, null, false, null, null, null, PosButtonLabels.firstLabel, composer9, 805306368, 510);
                } else {
                    composer9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer10.getSkipping()) {
                    a6_2.k(this.onClick, null, false, null, null, null, PosButtonLabels.secondLabel, composer10, 805306368, 510);
                } else {
                    composer10.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer11.getSkipping()) {
                    a6_2.k(this.onClick, null, false, null, null, null, PosButtonLabels.thirdLabel, composer11, 805306368, 510);
                } else {
                    composer11.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer12.getSkipping()) {
                    a6_2.k(this.onClick, null, false, null, null, null, PosButtonLabels.fourthLabel, composer12, 805306368, 510);
                } else {
                    composer12.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer13.getSkipping()) {
                    a6_2.k(this.onClick, null, false, null, null, null, PosButtonLabels.fifthLabel, composer13, 805306368, 510);
                } else {
                    composer13.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer14.getSkipping()) {
                    a6_2.k(this.onClick, null, false, null, null, null, PosButtonLabels.sixthLabel, composer14, 805306368, 510);
                } else {
                    composer14.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer15.getSkipping()) {
                    // Kind 14 uses PosDialogLabels, and kinds 15 and 16 use the body and label
                    // lambdas of ThemeLambdas.
                    a6_2.k(this.onClick, null, false, null, null, null, PosDialogLabels.buttonLabel, composer15, 805306368, 510);
                } else {
                    composer15.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 15:
                Composer composer16 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer16.getSkipping()) {
                    a6_2.k(this.onClick, null, false, null, null, null, ThemeLambdas.bodyLambda, composer16, 805306368, 510);
                } else {
                    composer16.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 16:
                Composer composer17 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer17.getSkipping()) {
                    a6_2.k(this.onClick, null, false, null, null, null, ThemeLambdas.labelLambda, composer17, 805306368, 510);
                } else {
                    composer17.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 17:
                Composer composer18 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer18.getSkipping()) {
                    // Kinds 17 and 18 read ScreenLambdas in reverse field order: 17 uses
                    // secondLabel and 18 uses firstLabel, so swapping these cases swaps their
                    // content.
                    a6_2.k(this.onClick, null, false, null, null, null, ScreenLambdas.secondLabel, composer18, 805306368, 510);
                } else {
                    composer18.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 18:
                Composer composer19 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer19.getSkipping()) {
                    a6_2.k(this.onClick, null, false, null, null, null, ScreenLambdas.firstLabel, composer19, 805306368, 510);
                } else {
                    composer19.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 19:
                Composer composer20 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer20.getSkipping()) {
                    // Kinds 19 and 20 use the DialogLambdas and ShiftComposables content.
                    a6_2.k(this.onClick, null, false, null, null, null, DialogLambdas.buttonLabel, composer20, 805306368, 510);
                } else {
                    composer20.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 20:
                Composer composer21 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer21.getSkipping()) {
                    a6_2.k(this.onClick, null, false, null, null, null, ShiftComposables.labelLambda, composer21, 805306368, 510);
                } else {
                    composer21.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 21:
                Composer composer22 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer22.getSkipping()) {
                    // Kinds 21, 22 and the default use the receipt, review and date content from
                    // app.sales.ComposableSingletons. That class is named in full because its
                    // simple name clashes with the imported app.forms.ComposableSingletons.
                    a6_2.k(this.onClick, null, false, null, null, null, app.sales.ComposableSingletons.receiptSection, composer22, 805306368, 510);
                } else {
                    composer22.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 22:
                Composer composer23 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer23.getSkipping()) {
                    a6_2.k(this.onClick, null, false, null, null, null, app.sales.ComposableSingletons.reviewSection, composer23, 805306368, 510);
                } else {
                    composer23.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer24 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer24.getSkipping()) {
                    // Reached for kind 23 and for any kind outside 0 to 22, including negative
                    // values.
                    a6_2.k(this.onClick, null, false, null, null, null, app.sales.ComposableSingletons.dateSection, composer24, 805306368, 510);
                } else {
                    composer24.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
