package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Sync
import androidx.compose.ui.graphics.vector.ImageVector

/** The icons the category screens draw. */
object AppIcons {
    /** The arrow of a dropdown field. */
    fun addr(): ImageVector = Icons.Filled.ArrowDropDown
}

/** The icon of work waiting to sync. */
object SyncIcons {
    fun pending(): ImageVector = Icons.Filled.Sync
}
