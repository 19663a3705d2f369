// Name the compiled build gave to the outlined Material icons' getters (androidx.compose.material.icons), pointed at the real icons.
@file:JvmName("OutlinedIcons")

package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LocalOffer
import androidx.compose.ui.graphics.vector.ImageVector

/** The outlined price-tag icon of the discount button. */
val LocalOffer: ImageVector
    @JvmName("getLocalOffer") get() = Icons.Outlined.LocalOffer
