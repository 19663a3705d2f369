// Names the compiled build's readers gave to Compose helpers (androidx.compose.runtime, ui and
// foundation.layout), pointed at the real functions.
@file:Suppress("ClassName", "unused")

package app.modifier

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

/** Compose helper under a name the compiled build's readers gave it */
object ComposedModifiers {
    /** ComposedModifierKt.materialize */
    @JvmStatic
    fun materialize(modifier: Modifier, composer: Composer): Modifier = composer.materialize(modifier)
}

/** Modifier.Companion, used both as the object and through instance, INSTANCE */
object ModifierCompanion : Modifier by Modifier {
    val instance: Modifier get() = Modifier
    val INSTANCE: Modifier get() = Modifier
}
