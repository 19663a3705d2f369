// Names the compiled build's readers gave to Compose helpers (androidx.compose.runtime, ui and
// foundation.layout), pointed at the real functions.
@file:Suppress("ClassName", "unused")

package app.db

import androidx.compose.runtime.Composer

/** Compose helper under a name the compiled build's readers gave it */
object ComposerHelpers {
    /** Remembers the node's key hash and applies it through block (an R8-outlined Composer step) */
    @JvmStatic
    fun applyCompositeKeyHash(remembered: Int, composer: Composer, value: Int, block: Function2<*, *, *>) =
        md.h1_2.u(remembered, composer, value, block)
}

/** Compose helper under a name the compiled build's readers gave it */
object CompositionHelpers {
    /** Remembers the node's key hash and applies it through block (an R8-outlined Composer step) */
    @JvmStatic
    fun setCompositeKeyHash(remembered: Int, composer: Composer, value: Int, block: Function2<*, *, *>) =
        md.h1_2.u(remembered, composer, value, block)
}

/** Compose helper under a name the compiled build's readers gave it */
object NodeUpdates {
    /** Remembers the node's key hash and applies it through block (an R8-outlined Composer step) */
    @JvmStatic
    fun setCompositeKeyHash(remembered: Int, composer: Composer, value: Int, block: Function2<*, *, *>) =
        md.h1_2.u(remembered, composer, value, block)
}

/** Compose helper under a name the compiled build's readers gave it */
object SharedOutlines {
    /** Remembers the node's key hash and applies it through block (an R8-outlined Composer step) */
    @JvmStatic
    fun updateCompositeKeyHash(remembered: Int, composer: Composer, value: Int, block: Function2<*, *, *>) =
        md.h1_2.u(remembered, composer, value, block)
}
