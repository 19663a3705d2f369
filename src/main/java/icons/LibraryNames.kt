// Names the compiled build gave to Material icons (androidx.compose.material.icons), pointed at the
// real icons or at the project's holder of them.
@file:Suppress("unused")

package icons

import androidx.compose.ui.graphics.vector.ImageVector

/** The back arrow (Icons.AutoMirrored.Filled.ArrowBack), held by app.ui3.ArrowBackIcon. */
typealias BackIcon = app.ui3.ArrowBackIcon

/** The back arrow itself (Icons.AutoMirrored.Filled.ArrowBack), as app.ui3.ArrowBackIcon gives it. */
val BackArrow: ImageVector get() = app.ui3.ArrowBackIcon.get()

/** Filled.Refresh's cache: the icon its first drawer built, or null before that. */
object RefreshIcon {
    @JvmField
    var cached: ImageVector? = null
}
