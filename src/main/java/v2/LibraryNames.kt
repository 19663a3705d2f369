// Names the compiled build gave to Compose vector classes (androidx.compose.ui.graphics.vector), pointed
// at the real classes.
@file:Suppress("ClassName", "FunctionName", "unused")

package v2

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/** ImageVector.Builder as materialIcon makes it: 24dp square on a 24 by 24 viewport */
fun d_2(name: String, autoMirror: Boolean): ImageVector.Builder =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f, autoMirror = autoMirror)

/** ImageVector.Builder's compiled statics */
object d_2 {
    /** addPath(pathData, fill = fill); pathData holds PathNodes (compiled callers fill a raw list) */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(builder: ImageVector.Builder, pathData: List<*>, fill: Brush): ImageVector.Builder =
        builder.addPath(pathData as List<PathNode>, fill = fill)
}

/** VectorKt.EmptyPath */
object b0_2 {
    @JvmField
    val a: List<PathNode> = emptyList()
}

/** PathNode.Close */
object h {
    @JvmField
    val b: PathNode = PathNode.Close
}
