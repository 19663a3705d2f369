// Names the compiled build's readers gave to Compose helpers (androidx.compose.runtime, ui and
// foundation.layout), pointed at the real functions.
@file:Suppress("ClassName", "unused")

package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.Alignment

/** Compose helper under a name the compiled build's readers gave it */
object Modifiers {
    /** ComposedModifierKt.materialize */
    @JvmStatic
    fun materialize(modifier: Modifier, composer: Composer): Modifier = composer.materialize(modifier)
}

/** Alignment.Companion, under the names the compiled layouts read */
object Alignments {
    @JvmField val columnAlignment: Alignment.Horizontal = Alignment.Start
    @JvmField val rowAlignment: Alignment.Vertical = Alignment.CenterVertically
}

/** Modifier.Companion, used both as the object and through instance */
object BaseModifier : Modifier by Modifier {
    val instance: Modifier get() = Modifier
}
