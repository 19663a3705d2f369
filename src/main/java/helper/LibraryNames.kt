// Names the compiled build's readers gave to Compose helpers (androidx.compose.runtime, ui and
// foundation.layout), pointed at the real functions.
@file:Suppress("ClassName", "unused")

package helper

import androidx.compose.runtime.Composer

/** Compose helper under a name the compiled build's readers gave it */
object ObjectHelper {
    /** Ends the open group (a node when isNode), starts the replace group key and reads its remembered value */
    @JvmStatic
    fun nextRemembered(key: Int, composer: Composer, isNode: Boolean): Any? {
        if (isNode) composer.endNode() else composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return composer.rememberedValue()
    }
}
