// Calls the compiled CompositionLocalProvider for app.runtime.ComposeUi.
package app.runtime;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import kotlin.jvm.functions.Function2;

/**
 * Holds only static calls; the private constructor keeps it from being instantiated. ComposeUi's
 * launchSet and invoke reach CompositionLocalProvider through it.
 */
final class Providers {
    private Providers() {
    }

    /**
     * Hands the values, content, composer and changed flags unchanged to CompositionLocalProvider.
     */
    static void provide(ProvidedValue<?>[] values, Function2 content, Composer composer, int changed) {
        CompositionLocalKt.CompositionLocalProvider(values, content, composer, changed);
    }

    static void provide(ProvidedValue<?> value, Function2 content, Composer composer, int changed) {
        CompositionLocalKt.CompositionLocalProvider(value, content, composer, changed);
    }
}
