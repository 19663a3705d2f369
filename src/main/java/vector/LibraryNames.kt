// Names the compiled build gave to Compose's vector classes (androidx.compose.ui.graphics.vector)
// and to material-icons' icon builders, pointed at the real classes.
@file:Suppress("unused")

package vector

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/** VectorKt: emptyPath = EmptyPath */
object VectorDefaults {
    @JvmField
    val emptyPath: List<PathNode> = androidx.compose.ui.graphics.vector.EmptyPath
}

/** material-icons' materialIcon and materialPath: a 24dp icon builder and a path in [fill]. */
object VectorBuilder {
    operator fun invoke(name: String, autoMirror: Boolean): ImageVector.Builder =
        ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f, autoMirror = autoMirror)

    @JvmStatic
    fun addPath(builder: ImageVector.Builder, nodes: List<PathNode>, fill: Brush): ImageVector.Builder =
        builder.addPath(
            pathData = nodes, fill = fill, fillAlpha = 1f, strokeAlpha = 1f, strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1f,
        )
}
