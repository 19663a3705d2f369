package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector

/** The back arrow that the waiter screen's back label (LabelComposable.backLabel) draws. */
object ArrowBackIcon {
    @JvmStatic
    fun get(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack
}
