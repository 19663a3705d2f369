// Names the compiled build gave to Compose's vector path builder (androidx.compose.ui.graphics.vector),
// pointed at the real class.
@file:Suppress("unused")

package paths

import androidx.compose.ui.graphics.vector.PathBuilder

/** PathBuilder(), under the compiled build's constructor that took a flag word. */
fun PathBuilder(@Suppress("UNUSED_PARAMETER") flags: Int): PathBuilder = androidx.compose.ui.graphics.vector.PathBuilder()
