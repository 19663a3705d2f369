@file:JvmName("ClearIcon")

package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of a clear-field button. */
val ClearIcon: ImageVector
    @JvmName("getIcon") get() = Icons.Filled.Clear
