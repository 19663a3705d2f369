// Names the compiled build gave to Compose's PathBuilder (androidx.compose.ui.graphics.vector), pointed
// at the real class.
@file:Suppress("ClassName", "FunctionName", "unused")

package g5

import androidx.compose.ui.graphics.vector.PathBuilder

/** PathBuilder(); the compiled constructor's argument is its $default mask */
fun j_2(@Suppress("UNUSED_PARAMETER") mask: Int): PathBuilder = PathBuilder()
