package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Print
import androidx.compose.ui.graphics.vector.ImageVector

/** The printer icon (Icons.Filled.Print) of the printer cards. */
fun printerIcon(): ImageVector = Icons.Filled.Print
