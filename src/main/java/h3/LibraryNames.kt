// Names the compiled build gave to Compose UI (platform) classes, pointed at the real classes.
package h3

import androidx.compose.ui.platform.SoftwareKeyboardController

typealias c3_2 = SoftwareKeyboardController
typealias x1_2 = SoftwareKeyboardController

fun SoftwareKeyboardController.a() = hide()
