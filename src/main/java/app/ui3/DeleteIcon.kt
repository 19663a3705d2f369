@file:JvmName("DeleteIcon")

package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of a delete or remove button. */
val DeleteIcon: ImageVector
    @JvmName("getIcon") get() = Icons.Filled.Delete
