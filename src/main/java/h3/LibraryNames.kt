// Names the compiled build gave to Compose UI platform classes (androidx.compose.ui.platform), pointed
// at the real classes.
@file:Suppress("ClassName", "unused")

package h3

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.UriHandler

typealias e1_2 = UriHandler

/** UriHandler.openUri */
fun UriHandler.a(uri: String) = openUri(uri)

typealias c3_2 = SoftwareKeyboardController
typealias x1_2 = SoftwareKeyboardController

fun SoftwareKeyboardController.a() = hide()
