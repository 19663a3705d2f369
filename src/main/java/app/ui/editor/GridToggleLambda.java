/*
 * Composable content with two uses, chosen by constructor. The ProductsViewModel constructor (kind
 * 0) draws a control bound to the view model's toggleGrid, and when scope is true it also draws a
 * second control that runs the captured Function0. The DetailsViewModel constructor (kind 1) draws
 * one control whose action is a DetailsToggleAction built from the flag, the view model, the state
 * and the MutableState. Both branches skip when the low two flag bits equal 2 and the composer is
 * skipping. Both also keep their action in the composer's remembered slot, so recompositions reuse
 * it.
 */
package app.ui.editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import app.checkout2.ReceiptComposables;
import details.DetailsLambdas;
import details.DetailsState;
import details.DetailsToggleAction;
import details.DetailsViewModel;
import compose.ui.lambdas.a6_2;
import app.pos.ui.ScreenActions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModel;

public final class GridToggleLambda implements Function2 {
    public final int kind;
    public final ViewModel state;
    /**
     * For kind 0, this decides whether the extra control with primaryButtonLambda is drawn. For
     * kind 1, it is passed into DetailsToggleAction and is one of the keys for the remembered
     * action.
     */
    public final boolean scope;
    public final Object target;
    /**
     * Kind 0 gives this to ReceiptComposables as the first control's content, and kind 1 passes it
     * to DetailsToggleAction. Neither branch uses it as a remember key, so a new MutableState
     * instance on its own does not rebuild the cached action.
     */
    public final MutableState content;

    public GridToggleLambda(ProductsViewModel productsViewModel, boolean z, Function0 function0, MutableState mutableState) {
        this.kind = 0;
        this.state = productsViewModel;
        this.scope = z;
        this.target = function0;
        this.content = mutableState;
    }

    public GridToggleLambda(boolean z, DetailsViewModel detailsViewModel, DetailsState detailsState, MutableState mutableState) {
        this.kind = 1;
        this.scope = z;
        this.state = detailsViewModel;
        this.target = detailsState;
        this.content = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ProductsViewModel productsViewModel = (ProductsViewModel) this.state;
                    composer.startReplaceGroup(5004770);
                    boolean i = composer.changedInstance(productsViewModel);
                    Object L = composer.rememberedValue();
                    // Remember the toggleGrid reference until the view model changes.
                    if (i || L == w1.l_2.a) {
                        // Builds a function reference to ProductsViewModel.toggleGrid. It is then
                        // cast to KFunction and to Function0 so it can serve as the first
                        // control's action.
                        ScreenActions screenActions = new ScreenActions(0, productsViewModel, ProductsViewModel.class, "toggleGrid", "toggleGrid()V", 0, 21);
                        composer.updateRememberedValue(screenActions);
                        L = screenActions;
                    }
                    KFunction kFunction = (KFunction) L;
                    composer.endReplaceGroup();
                    a6_2.k((Function0) kFunction, null, false, null, null, null, e2.n_2.d(-868564648, new ReceiptComposables(this.content, 4), composer), composer, 805306368, 510);
                    if (this.scope) {
                        a6_2.h((Function0) this.target, null, false, null, ButtonLambdaHolder.primaryButtonLambda, composer, 196608, 30);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                DetailsState detailsState = (DetailsState) this.target;
                DetailsViewModel detailsViewModel = (DetailsViewModel) this.state;
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-1224400529);
                    boolean z = this.scope;
                    // The non-short-circuit | evaluates all three changed checks, so the composer
                    // records each key on every pass. For example, flipping scope from false to
                    // true rebuilds the DetailsToggleAction even when the view model and state are
                    // the same instances.
                    boolean changed = composer.changed(z) | composer.changedInstance(detailsViewModel) | composer.changedInstance(detailsState);
                    Object L = composer.rememberedValue();
                    if (changed || L == w1.l_2.a) {
                        L = new DetailsToggleAction(z, detailsViewModel, detailsState, this.content);
                        composer.updateRememberedValue(L);
                    }
                    Function0 function0 = (Function0) L;
                    composer.endReplaceGroup();
                    a6_2.k(function0, null, false, null, null, null, DetailsLambdas.iconContent, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
