// Names the compiled build gave to Compose's PathBuilder (androidx.compose.ui.graphics.vector), pointed
// at the real class.
@file:Suppress("ClassName", "FunctionName", "unused")

package g5

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

typealias j_2 = PathBuilder

/** PathBuilder(); the compiled constructor's argument is its $default mask */
fun j_2(@Suppress("UNUSED_PARAMETER") mask: Int): PathBuilder = PathBuilder()

val PathBuilder.a: List<PathNode> get() = nodes
fun PathBuilder.e(): PathBuilder = close()
fun PathBuilder.g(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float): PathBuilder = curveTo(x1, y1, x2, y2, x3, y3)
fun PathBuilder.h(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float): PathBuilder =
    curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
fun PathBuilder.l(dx: Float): PathBuilder = horizontalLineToRelative(dx)
fun PathBuilder.m(x: Float, y: Float): PathBuilder = lineTo(x, y)
fun PathBuilder.n(dx: Float, dy: Float): PathBuilder = lineToRelative(dx, dy)
fun PathBuilder.o(x: Float, y: Float): PathBuilder = moveTo(x, y)
fun PathBuilder.v(dy: Float): PathBuilder = verticalLineToRelative(dy)
fun PathBuilder.u(y: Float): PathBuilder = verticalLineTo(y)
fun PathBuilder.k(x: Float): PathBuilder = horizontalLineTo(x)
