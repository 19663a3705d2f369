package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.ui.graphics.vector.ImageVector

/** The arrow that marks a setting row as opening a drop-down list. */
val DropDownIcon: ImageVector get() = Icons.Filled.ArrowDropDown
