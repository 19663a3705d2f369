/*
 * Packs the arguments of one of four composable calls into a single Function2, so they can be
 * replayed later as (Composer, changed) content. Each constructor stores a kind and reuses the
 * untyped text and action fields for whatever that call needs. invoke switches on kind, casts
 * those fields back, calls the matching screen function and returns Unit. Kind 0 renders a stock
 * transaction success message, 1 a selectable stock row, 2 a product item, and 3 reaches the
 * default branch for the onboarding registration panel.
 */
package app.inventory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.db.ProductCacheEntity;

import app.model.DocumentType;

import app.auth.OnboardingScreens;
import app.ui2.ProductCategoryScreens;
import app.ui2.StockTransactionScreens;
import app.ui2.StockScreens;
import androidx.compose.runtime.Composer;

public final class ActionLambda implements Function2 {
    public final int kind;
    /**
     * Holds a String for kinds 0 and 1 and a Function0 for kinds 2 and 3; the cast in invoke must
     * match the kind or it throws ClassCastException.
     */
    public final Object text;
    public final boolean enabled;
    /**
     * Holds a Function0 for kinds 1 and 3, a DocumentType for kind 0 and a ProductCacheEntity for
     * kind 2.
     */
    public final Object action;

    public ActionLambda(int changed, String s, Function0 action, boolean enabled0) {
        super();
        this.kind = 1;
        this.text = s;
        this.enabled = enabled0;
        this.action = action;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            // Reached by kind 3, from the constructor taking two Function0 values; action is
            // passed second and the cancel callback third.
            default: {
                final boolean enabled = this.enabled;
                final Function0 onAction = (Function0)this.action;
                final Function0 onCancel = (Function0)this.text;
                ((Number)o2).intValue();
                OnboardingScreens.registrationPanel(enabled, onAction, onCancel, (Composer)o, w1.b_2.w(1));
                return Unit.INSTANCE;
            }
            case 2: {
                final ProductCacheEntity productCacheEntity = (ProductCacheEntity)this.action;
                final boolean enabled2 = this.enabled;
                final Function0 collapsing = (Function0)this.text;
                ((Number)o2).intValue();
                ProductCategoryScreens.productItem(productCacheEntity, enabled2, collapsing, (Composer)o, w1.b_2.w(1));
                return Unit.INSTANCE;
            }
            case 1: {
                final String s = (String)this.text;
                final boolean enabled3 = this.enabled;
                final Function0 options = (Function0)this.action;
                ((Number)o2).intValue();
                StockScreens.SelectableRow(s, enabled3, options, (Composer)o, w1.b_2.w(7));
                return Unit.INSTANCE;
            }
            case 0: {
                final DocumentType documentType = (DocumentType)this.action;
                final String s2 = (String)this.text;
                final boolean enabled4 = this.enabled;
                ((Number)o2).intValue();
                StockTransactionScreens.successMessage(documentType, s2, enabled4, (Composer)o, w1.b_2.w(1));
                return Unit.INSTANCE;
            }
        }
    }

    public ActionLambda(int changed, String s, DocumentType type, boolean enabled0) {
        super();
        this.kind = 0;
        this.action = type;
        this.text = s;
        this.enabled = enabled0;
    }

    public ActionLambda(ProductCacheEntity product, boolean enabled0, Function0 onClick, int changed) {
        super();
        this.kind = 2;
        this.action = product;
        this.enabled = enabled0;
        this.text = onClick;
    }

    public ActionLambda(boolean enabled0, Function0 action, Function0 onCancel, int changed) {
        super();
        this.kind = 3;
        this.enabled = enabled0;
        this.action = action;
        this.text = onCancel;
    }
}
