/*
 * Composable callback that shows a RestaurantOption's name through w7.b, or skips its group when
 * the composer allows it. Case 0 and the default branch are identical, so every caseIndex takes
 * the same path.
 */
package app.checkout2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.restaurant.RestaurantOption;
import compose.ui.lambdas.w7;
import androidx.compose.runtime.Composer;

public final class ContentLambda implements Function2 {
    public final int caseIndex;
    public final RestaurantOption option;

    public ContentLambda(RestaurantOption option, int caseIndex) {
        this.caseIndex = caseIndex;
        this.option = option;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.caseIndex) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Only the low two bits of changed are checked. For changed 2 or 6 the result is
                // 2, and the group is skipped if the composer is skipping. Values 0, 1 or 3 always
                // render.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    w7.b(this.option.getName(), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    w7.b(this.option.getName(), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
