// Names the compiled build's readers gave to Compose helpers (androidx.compose.runtime, ui and
// foundation.layout), pointed at the real functions.
@file:Suppress("ClassName", "unused")

package app.groups

import androidx.compose.runtime.Composer

/** Compose helper under a name the compiled build's readers gave it */
object GroupCalls {
    /** Ends the open group (a node when isNode), starts the replace group key and compares value */
    @JvmStatic
    fun endAndChanged(composer: Composer, isNode: Boolean, key: Int, value: Any?): Boolean {
        if (isNode) composer.endNode() else composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return composer.changed(value)
    }

    /** Ends the open group (a node when isNode), starts the replace group key and reads its remembered value */
    @JvmStatic
    fun endAndRemembered(key: Int, composer: Composer, isNode: Boolean): Any? {
        if (isNode) composer.endNode() else composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return composer.rememberedValue()
    }
}
