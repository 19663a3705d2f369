/*
 * No-argument action that passes the captured product's productId to the assign function and then
 * runs onConfirm. Every kind value takes exactly these steps.
 */
package app.ui.editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.model.ProductSummary;

public final class LongCallbackLambda implements Function0 {
    public final int kind;
    public final Function1 assign;
    public final ProductSummary product;
    public final Function0 onConfirm;

    public LongCallbackLambda(Function1 function1, ProductSummary productSummary, Function0 function0, int i) {
        this.kind = i;
        this.assign = function1;
        this.product = productSummary;
        this.onConfirm = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // productId is a boxed Long read when invoke runs, so a null id reaches assign
                // unchanged. onConfirm runs only after assign returns, and it does not run at all
                // if assign throws.
                Long productId = this.product.productId;
                this.assign.invoke(productId);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            case 1:
                Long productId2 = this.product.productId;
                this.assign.invoke(productId2);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
            default:
                Long productId3 = this.product.productId;
                this.assign.invoke(productId3);
                this.onConfirm.invoke();
                return Unit.INSTANCE;
        }
    }
}
