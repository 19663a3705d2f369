// Names the compiled build gave to Compose UI classes (androidx.compose.ui), pointed at the real
// classes.
@file:Suppress("ClassName", "unused")

package i2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

/** Modifier.Companion */
object o_2 {
    /**
     * The Modifier companion is the empty modifier chain, so compiled calls that build a modifier
     * start their chain from a.
     */
    @JvmField
    val a: Modifier = Modifier
}

/** Alignment.Companion */
object c_2 {
    /**
     * a to i are the nine two-dimensional alignments in reading order: the top row start, center
     * and end, then the center row, then the bottom row, so e is Center.
     */
    @JvmField val a: Alignment = Alignment.TopStart
    @JvmField val b: Alignment = Alignment.TopCenter
    @JvmField val c: Alignment = Alignment.TopEnd
    @JvmField val d: Alignment = Alignment.CenterStart
    @JvmField val e: Alignment = Alignment.Center
    @JvmField val f: Alignment = Alignment.CenterEnd
    @JvmField val g: Alignment = Alignment.BottomStart
    @JvmField val h: Alignment = Alignment.BottomCenter
    @JvmField val i: Alignment = Alignment.BottomEnd
    /**
     * j to l hold the vertical-only alignments from top to bottom, and m to o the horizontal-only
     * ones from start to end, so Row and Column parameters accept them.
     */
    @JvmField val j: Alignment.Vertical = Alignment.Top
    @JvmField val k: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val l: Alignment.Vertical = Alignment.Bottom
    @JvmField val m: Alignment.Horizontal = Alignment.Start
    @JvmField val n: Alignment.Horizontal = Alignment.CenterHorizontally
    @JvmField val o: Alignment.Horizontal = Alignment.End
}

/** Alignment.Companion, as Column's default reads it */
object Alignments {
    /**
     * Start is the horizontal alignment Column applies when none is given.
     */
    @JvmField
    val horizontal: Alignment.Horizontal = Alignment.Start
}

/** ComposedModifierKt.materialize */
object a_2 {
    /**
     * materialize expands any composed modifiers in the chain within the current composition, so
     * it is called only while composing.
     */
    @JvmStatic
    fun c(modifier: Modifier, composer: Composer): Modifier = composer.materialize(modifier)
}

/** ComposedModifierKt.materialize */
object ModifierMaterializer {
    /**
     * This is the same call as a_2.c under a readable name.
     */
    @JvmStatic
    fun materialize(modifier: Modifier, composer: Composer): Modifier = composer.materialize(modifier)
}
