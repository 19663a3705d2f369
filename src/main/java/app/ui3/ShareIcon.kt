@file:JvmName("ShareIcon")

package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of a share button. */
val ShareIcon: ImageVector
    @JvmName("getIcon") get() = Icons.Filled.Share
