/*
 * Function2 that renders the captured content with the captured value through the given Composer,
 * unless the call may be skipped. When the value is null nothing is rendered, but the call still
 * returns Unit.
 */
package app.forms;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class ContentWrapper implements Function2 {
    public final Object value;
    public final e2.h content;
    public final int changed;

    public ContentWrapper(Object obj, e2.h composableLambda, int i) {
        this.value = obj;
        this.content = composableLambda;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Object obj3 = this.value;
            if (obj3 != null) {
                // Moves bit 6 of changed down to bit 3 and keeps only that bit, e.g. changed 64
                // gives 8 and changed 8 gives 0.
                this.content.invoke(obj3, composer, (this.changed >> 3) & 8);
            }
        }
        return Unit.INSTANCE;
    }
}
