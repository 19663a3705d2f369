/*
 * Two-argument composable wrapper whose constructor decides which screen it draws. The
 * CategoryCacheEntity constructor sets kind 0, and invoke then calls
 * ProductCategoryScreens.categoryCard. The BigDecimal constructor sets kind 1, and invoke then
 * calls CashManagementUi.showVarianceSection. The fields are typed as Object and kotlin.Function
 * so both shapes share the same storage, and invoke casts them back according to kind.
 */
package app.ui.editor;

import java.math.BigDecimal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.db.CategoryCacheEntity;
import app.ui2.CashManagementUi;
import app.ui2.ProductCategoryScreens;
import androidx.compose.runtime.Composer;

public final class ConfirmDialogLambda implements Function2 {
    public final int kind;
    public final String title;
    /**
     * Holds a CategoryCacheEntity for kind 0 or a BigDecimal for kind 1. Likewise, prefix, suffix
     * and callback hold Function0 values or Strings and a Function3. The casts in invoke work only
     * because each constructor pairs the contents with the matching kind.
     */
    public final Object amount;
    public final Object prefix;
    public final Object suffix;
    public final boolean enabled;
    public final boolean visible;
    public final kotlin.Function callback;
    public final Function0 onConfirm;

    public ConfirmDialogLambda(String str, BigDecimal bigDecimal, String str2, String str3, boolean z, boolean z2, Function3 function3, Function0 function0, int i) {
        this.kind = 1;
        this.title = str;
        this.amount = bigDecimal;
        this.prefix = str2;
        this.suffix = str3;
        this.enabled = z;
        this.visible = z2;
        this.callback = function3;
        this.onConfirm = function0;
    }

    /**
     * Kind 0 constructor. The three trailing Function0 values are stored in prefix, suffix and
     * callback, and invoke passes them to categoryCard in that order, after the flags.
     */
    public ConfirmDialogLambda(CategoryCacheEntity categoryCacheEntity, String str, Function0 function0, boolean z, boolean z2, Function0 function02, Function0 function03, Function0 function04, int i) {
        this.kind = 0;
        this.amount = categoryCacheEntity;
        this.title = str;
        this.onConfirm = function0;
        this.enabled = z;
        this.visible = z2;
        this.prefix = function02;
        this.suffix = function03;
        this.callback = function04;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                CategoryCacheEntity tempCat = (CategoryCacheEntity) this.amount;
                Function0 onEdit = (Function0) this.prefix;
                Function0 onDelete = (Function0) this.suffix;
                Function0 onSelect = (Function0) this.callback;
                Composer m = (Composer) obj;
                ((Integer) obj2).intValue();
                int i = w1.b_2.w(1);
                ProductCategoryScreens.categoryCard(tempCat, this.title, this.onConfirm, this.enabled, this.visible, onEdit, onDelete, onSelect, m, i);
                return Unit.INSTANCE;
            default:
                BigDecimal amount = (BigDecimal) this.amount;
                String prefix = (String) this.prefix;
                String suffix = (String) this.suffix;
                Function3 callback = (Function3) this.callback;
                Composer m2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Kind 1 gives w1.b_2.w a different constant than kind 0 does. The result becomes
                // the last argument to showVarianceSection.
                int i2 = w1.b_2.w(12582913);
                CashManagementUi.showVarianceSection(this.title, amount, prefix, suffix, this.enabled, this.visible, callback, this.onConfirm, m2, i2);
                return Unit.INSTANCE;
        }
    }
}
