// Name the compiled build gave to the Material close icon's getter (androidx.compose.material.icons), pointed at the real icon.
@file:JvmName("CloseIconKt")

package components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of a close button. */
val CloseIcon: ImageVector
    @JvmName("getCloseIcon") get() = Icons.Filled.Close
