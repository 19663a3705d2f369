/*
 * No-argument action that calls selectProduct on the captured ProductsViewModel with the captured
 * ProductSummary. The kind chosen at construction picks a switch branch, and both branches make
 * this same call.
 */
package app.ui.editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.model.ProductSummary;

public final class ScopedActionLambda implements Function0 {
    public final int kind;
    public final ProductsViewModel state;
    public final ProductSummary callback;

    public ScopedActionLambda(ProductsViewModel productsViewModel, ProductSummary productSummary, int i) {
        this.kind = i;
        this.state = productsViewModel;
        this.callback = productSummary;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.selectProduct(this.callback);
                return Unit.INSTANCE;
            default:
                this.state.selectProduct(this.callback);
                return Unit.INSTANCE;
        }
    }
}
