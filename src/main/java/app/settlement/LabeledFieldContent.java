/*
 * Function2 that draws a short field label through w7.b. Variants 0 and 1 show "Amount", while
 * variant 2 and any other value show "Note (optional)". ComposableSingletons wraps the four shared
 * instances, so callers reuse them instead of building new ones.
 */
package app.settlement;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import compose.ui.lambdas.w7;

import androidx.compose.runtime.Composer;

public final class LabeledFieldContent implements Function2 {
    /**
     * Each pair, amountField/amountAlt and noteField/noteAlt, draws the same text.
     * ComposableSingletons wraps them as iconLambda, amountLambda, noteOptionalLambda and
     * trailingLambda.
     */
    public static final LabeledFieldContent amountField = new LabeledFieldContent(0);
    public static final LabeledFieldContent amountAlt = new LabeledFieldContent(1);
    public static final LabeledFieldContent noteField = new LabeledFieldContent(2);
    public static final LabeledFieldContent noteAlt = new LabeledFieldContent(3);
    public final int variant;

    public LabeledFieldContent(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Skips only when the low two bits of the int are 2 and the composer reports it
                // may skip. For example, 6 (binary 110) can skip, while 3 or 0 always draw.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Apart from the text and the composer, every argument is the same literal in
                    // all four branches.
                    w7.b("Amount", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    w7.b("Amount", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                if ((intValue3 & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    w7.b("Note (optional)", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Number) obj2).intValue();
                if ((intValue4 & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    w7.b("Note (optional)", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer4, 6, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
