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

/** ImageVector.Builder.build() */
fun ImageVector.Builder.b(): ImageVector = build()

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

fun l_2(x: Float, y: Float): PathNode = PathNode.MoveTo(x, y)
fun k_2(x: Float, y: Float): PathNode = PathNode.LineTo(x, y)
fun q_2(dx: Float, dy: Float): PathNode = PathNode.RelativeLineTo(dx, dy)
fun p_2(dx: Float): PathNode = PathNode.RelativeHorizontalTo(dx)
fun t_2(dy: Float): PathNode = PathNode.RelativeVerticalTo(dy)
