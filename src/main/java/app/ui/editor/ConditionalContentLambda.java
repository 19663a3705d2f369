/*
 * Draws the error text of a NewCategoryState as composable content. When invoked with a Composer
 * and a changed-flags int, it either skips the group or, when state.error is non-null, passes that
 * string to w7.b. The colour for w7.b comes from t1.LibraryNamesKt.getW applied to the current
 * ColorScheme. The kind field picks a switch branch, and both branches run the same steps on the
 * same captured state.
 */
package app.ui.editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import compose.ui.lambdas.w7;
import androidx.compose.material3.ColorScheme;
import androidx.compose.runtime.Composer;

public final class ConditionalContentLambda implements Function2 {
    public final int kind;
    /**
     * The error is read from this state on each invocation, so the text drawn is whatever error
     * holds at composition time. A null error draws nothing.
     */
    public final NewCategoryState label;

    public ConditionalContentLambda(NewCategoryState newCategoryState, int i) {
        this.kind = i;
        this.label = newCategoryState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                NewCategoryState state = this.label;
                Composer composer = (Composer) obj;
                // Only the low two bits are tested. For example, flags of 2 with a skipping
                // composer skip the group, while 6 & 3 = 2 also skips. Flags of 0, 1 or 3 always
                // go on to read the error.
                int intValue = ((Number) obj2).intValue();
                // Skip when nothing changed and the composer may skip.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    String str = state.error;
                    if (str != null) {
                        w7.b(str, null, t1.LibraryNamesKt.getW((ColorScheme) composer.consume(t1.c1_2.a)), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                NewCategoryState state2 = this.label;
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2 || !composer2.getSkipping()) {
                    String str2 = state2.error;
                    if (str2 != null) {
                        w7.b(str2, null, t1.LibraryNamesKt.getW((ColorScheme) composer2.consume(t1.c1_2.a)), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131066);
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
