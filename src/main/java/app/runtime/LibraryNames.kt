// Names the compiled build gave to Compose runtime classes (androidx.compose.runtime), pointed at
// the real classes.
@file:Suppress("ClassName", "unused")

package app.runtime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidedValue

typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
typealias MutableValue<T> = androidx.compose.runtime.MutableState<T>
typealias ProvidedEntry = ProvidedValue<*>

/** RecomposeScopeImplKt.updateChangedFlags */
object Updater {
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = w1.b_2.w(flags)

    @JvmStatic
    fun flagsFor(flags: Int): Int = w1.b_2.w(flags)
}

/** updateChangedFlags and CompositionLocalProvider */
object ComposeUi {
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = w1.b_2.w(flags)

    /** CompositionLocalProvider(vararg values, content) */
    @JvmStatic
    fun launchSet(values: Array<ProvidedValue<*>>, content: Function2<*, *, *>, composer: Composer, changed: Int) =
        Providers.provide(values, content, composer, changed)

    /** CompositionLocalProvider(value, content) */
    @JvmStatic
    fun invoke(value: ProvidedValue<*>, content: Function2<*, *, *>, composer: Composer, changed: Int) =
        Providers.provide(value, content, composer, changed)
}

/** updateChangedFlags and Updater.set */
object ComposerSupport {
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = w1.b_2.w(flags)

    @JvmStatic
    fun update(value: Any?, block: Function2<*, *, *>, composer: Composer) = w1.updaterSet(value, block, composer)
}

/** updateChangedFlags and Updater.set */
object RuntimeHelpers {
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = w1.b_2.w(flags)

    @JvmStatic
    fun setNodeValue(value: Any?, block: Function2<*, *, *>, composer: Composer) = w1.updaterSet(value, block, composer)
}

/** Composer.Empty */
object SlotMarkers {
    @JvmField
    val EMPTY: Any = androidx.compose.runtime.Composer.Empty
}

/**
 * Runs [body] in the composer and changed flags a compiled-form caller (arguments..., composer, changed)
 * hands on: a composable lambda is, compiled, a (Composer, Int) -> Unit.
 */
fun composeIn(composer: Composer, changed: Int, body: @androidx.compose.runtime.Composable () -> Unit) {
    @Suppress("UNCHECKED_CAST")
    (body as (Composer, Int) -> Unit)(composer, changed)
}
