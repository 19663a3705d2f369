/*
 * One Function2 class whose variant field chooses between two Compose bodies. Variant 0 calls
 * RenderHelper.render with null first arguments. Any other variant draws
 * ComposableSingletons.mainContent, which was built from variant 0, inside AppTheme. Both variants
 * return Unit and share the same skip check.
 */
package app.di;

import app.forms.ThemeKt;

import app.ui2.RenderHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class ContentLambda implements Function2 {
    public static final ContentLambda plain = new ContentLambda(0);
    public static final ContentLambda bordered = new ContentLambda(1);
    public final int variant;

    public ContentLambda(int variant) {
        this.variant = variant;
    }

    // When the low two bits of the change mask equal 2 and skipping is allowed, the content is skipped
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changed) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                // For example, a mask of 6 gives 6 & 3 = 2 and skips while the composer allows
                // skipping; a mask of 1 gives 1 and always renders.
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    RenderHelper.render(null, null, composer, 0);
                }
                return Unit.INSTANCE;
            default:
                Composer themedComposer = (Composer) composerArg;
                if ((((Number) changed).intValue() & 3) == 2 && themedComposer.getSkipping()) {
                    themedComposer.skipToGroupEnd();
                } else {
                    ThemeKt.AppTheme(false, (Function2) ComposableSingletons.mainContent, themedComposer, 48, 1);
                }
                return Unit.INSTANCE;
        }
    }
}
