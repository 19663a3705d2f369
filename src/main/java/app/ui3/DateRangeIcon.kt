@file:JvmName("DateRangeIcon")

package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of a date-range picker button. */
val DateRangeIcon: ImageVector
    @JvmName("getIcon") get() = Icons.Filled.DateRange
