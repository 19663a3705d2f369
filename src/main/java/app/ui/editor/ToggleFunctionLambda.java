/*
 * No-argument action that clears a selection on the captured ProductsViewModel. Kind 0 passes null
 * to selectProduct, and any other kind passes null to selectCategory.
 */
package app.ui.editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleFunctionLambda implements Function0 {
    public final int kind;
    public final ProductsViewModel callback;

    public ToggleFunctionLambda(ProductsViewModel productsViewModel, int i) {
        this.kind = i;
        this.callback = productsViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.selectProduct(null);
                return Unit.INSTANCE;
            default:
                this.callback.selectCategory(null);
                return Unit.INSTANCE;
        }
    }
}
