/*
 * Exposes the filled three-dot overflow icon under a fixed JVM class name and getter.
 */
@file:JvmName("MoreVertIconKt")

package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of an overflow-menu button. */
val MoreVertIcon: ImageVector
    /**
     * The getter is renamed to getMoreVertIcon, which Java callers use instead.
     */
    @JvmName("getMoreVertIcon") get() = Icons.Filled.MoreVert
