package app.common;

import androidx.compose.runtime.Composer;
import components.ComponentsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The shared buttons (components.PrimaryButton and SecondaryButton) in the argument order the compiled build calls them. */
public final class PosButtons {
    private PosButtons() {
    }

    /** PrimaryButton(label, onClick, enabled, loading); bit 4 of defaults leaves enabled at its default. */
    @SuppressWarnings("unchecked")
    public static void PrimaryButton(int changed, int defaults, String label, Object onClick, Composer composer, boolean enabled, boolean loading) {
        ComponentsKt.PrimaryButton(label, (Function0<Unit>) onClick, enabled, loading, composer, changed, defaults);
    }

    /** SecondaryButton(label, onClick, enabled). */
    @SuppressWarnings("unchecked")
    public static void SecondaryButton(String label, Object onClick, boolean enabled, Composer composer, int changed, int defaults) {
        ComponentsKt.SecondaryButton(label, (Function0<Unit>) onClick, enabled, composer, changed, defaults);
    }
}
