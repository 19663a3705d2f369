// Names the compiled build gave to Compose UI platform classes (androidx.compose.ui.platform), pointed
// at the real classes.
@file:Suppress("ClassName", "unused")

package h3

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.UriHandler

/** UriHandler.openUri */
fun UriHandler.a(uri: String) = openUri(uri)

fun SoftwareKeyboardController.a() = hide()
