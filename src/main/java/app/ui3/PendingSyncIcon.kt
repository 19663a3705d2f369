@file:JvmName("PendingSyncIcon")

package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of a sale not yet on the server. */
val PendingSyncIcon: ImageVector
    @JvmName("getIcon") get() = Icons.Filled.CloudUpload
