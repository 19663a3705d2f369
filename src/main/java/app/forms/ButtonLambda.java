/*
 * Re-invokes ThemeKt.AppTheme with a stored dark-theme flag and content lambda, forwarding the
 * flag words captured when it was built.
 */
package app.forms;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.Composer;
import app.runtime.Updater;

public final class ButtonLambda implements Function2 {

    public final boolean isDarkTheme;
    public final ComposableLambdaImpl content;
    public final int $changed;
    public final int $default;

    public ButtonLambda(boolean isDarkTheme, ComposableLambdaImpl content, int changed, int defaults) {
        this.isDarkTheme = isDarkTheme;
        this.content = content;
        this.$changed = changed;
        this.$default = defaults;
    }

    /**
     * The Integer argument is only type-checked. AppTheme receives the stored $changed with bit 1
     * set, so a stored 4 becomes 5 before updateChangedFlags. $default passes through unchanged.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        ThemeKt.AppTheme(this.isDarkTheme, (Function2) this.content, composer, Updater.updateChangedFlags(this.$changed | 1), this.$default);
        return Unit.INSTANCE;
    }
}
