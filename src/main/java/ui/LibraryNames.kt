// Names the compiled build's readers gave to Compose helpers (androidx.compose.runtime, ui and
// foundation.layout), pointed at the real functions.
@file:Suppress("ClassName", "unused")

package ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.draw.clip

/** Compose helper under a name the compiled build's readers gave it */
object ComposedModifiers {
    /** ComposedModifierKt.materialize */
    @JvmStatic
    fun materialize(modifier: Modifier, composer: Composer): Modifier = composer.materialize(modifier)
}

/** Compose helper under a name the compiled build's readers gave it */
object ModifierMaterializer {
    /** ComposedModifierKt.materialize */
    @JvmStatic
    fun materialize(modifier: Modifier, composer: Composer): Modifier = composer.materialize(modifier)
}

/** Compose helper under a name the compiled build's readers gave it */
object Modifiers {
    /** ComposedModifierKt.materialize */
    @JvmStatic
    fun materialize(modifier: Modifier, composer: Composer): Modifier = composer.materialize(modifier)
}

/** Modifier.Companion, used both as the object and through INSTANCE, instance */
object EmptyModifier : Modifier by Modifier {
    val INSTANCE: Modifier get() = Modifier
    val instance: Modifier get() = Modifier
}

/** Modifier.Companion, used both as the object and through INSTANCE, instance */
object ModifierCompanion : Modifier by Modifier {
    val INSTANCE: Modifier get() = Modifier
    val instance: Modifier get() = Modifier
}

/** Alignment.Companion, under the names the compiled layouts read */
object Alignments {
    @JvmField val CENTER: Alignment = Alignment.Center
    @JvmField val TOP_START: Alignment = Alignment.TopStart
    @JvmField val START: Alignment.Horizontal = Alignment.Start
    @JvmField val columnAlignment: Alignment.Horizontal = Alignment.Start
    @JvmField val columnHorizontal: Alignment.Horizontal = Alignment.Start
    @JvmField val rowAlignment: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val rowVertical: Alignment.Vertical = Alignment.CenterVertically
}

/** ClipKt */
object ShapeModifiers {
    @JvmStatic
    fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}
