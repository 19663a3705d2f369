/*
 * Draws a checkbox onto a canvas scope. The box is drawn from two colour states and the check mark
 * from a third. secondProgress moves the mark's corner between a check shape and a flat line, and
 * firstProgress sets how much of that path is stroked. The Path and measure objects come from the
 * shared CheckDrawingCache and are reset and refilled on every draw.
 */
package compose.ui.lambdas

import android.graphics.Path
import animation.AnimatedState
import drawing.CanvasScope
import drawing.FillStyle
import drawing.StrokeStyle
import geometry.CornerRadiusFactory
import geometry.OffsetFactory
import geometry.SizeFactory
import graphics.ColorValue
import kotlin.math.floor
import runtime.State
import sizing.SizeUtils
import util.Interpolation

class StepIndicatorDrawer(
    val firstColor: State<*>,
    val secondColor: State<*>,
    val thirdColor: State<*>,
    firstProgress: AnimatedState,
    secondProgress: AnimatedState,
    val paths: CheckDrawingCache
) : (CanvasScope) -> Unit {

    /**
     * The AnimatedState arguments are kept as State<*>, and their values are read as Number when
     * drawing.
     */
    val firstProgress: State<*> = firstProgress

    val secondProgress: State<*> = secondProgress

    override fun invoke(scope: CanvasScope) {

        // The stroke width is rounded down to whole pixels, so 2.75px becomes 2px and all insets
        // below use the rounded value.
        val strokeWidth = floor(scope.toPx(CheckboxParts.strokeWidth))

        val first = (firstColor.value as ColorValue).packedValue

        val second = (secondColor.value as ColorValue).packedValue

        val cornerRadius = scope.toPx(CheckboxParts.cornerRadius)
        // A stroke is centred on its outline, so insetting the border by half a stroke keeps it
        // inside the box.
        val offset = strokeWidth / 2.0f

        val iconDrawStyle = StrokeStyle(
            strokeWidth, 0.0f, 0,

            0,
            30
        )

        // The smaller side of the canvas is used, so the box is always square even on a non-square
        // canvas.
        val size = SizeUtils.minDimension(scope.size)

        val sameColor = ColorValue.same(first, second)

        val fill = FillStyle

        // Matching box and border colours need a single filled box; otherwise fill and stroke are drawn separately.
        if (sameColor) {

            CanvasScope.drawRoundRectDefaults(
                scope, first, 0L, SizeFactory.size(size, size), CornerRadiusFactory.cornerRadius(cornerRadius), fill,
                226
            )
        } else {

            // The fill sits inside the border: with size 40 and stroke 2, it is 36 square at
            // offset (2, 2), with its corner radius reduced by 2 and clamped at zero.
            val innerSize = size - 2 * strokeWidth

            CanvasScope.drawRoundRectDefaults(
                scope, first, OffsetFactory.offset(strokeWidth, strokeWidth), SizeFactory.size(

                    innerSize, innerSize),
                CornerRadiusFactory.cornerRadius(maxOf(0.0f, cornerRadius - strokeWidth)),
                fill, 224)

            // With the same numbers the border outline is 38 square at offset (1, 1), with the
            // corner radius reduced by 1.
            val borderSize = size - strokeWidth

            CanvasScope.drawRoundRectDefaults(
                scope, second, OffsetFactory.offset(offset, offset),
                SizeFactory.size(borderSize, borderSize), CornerRadiusFactory.cornerRadius(cornerRadius - offset),

                iconDrawStyle,
                224
            )
        }

        val third = (thirdColor.value as ColorValue).packedValue

        val progress1 = (firstProgress.value as Number).toFloat()

        val progress2 = (secondProgress.value as Number).toFloat()

        val checkDrawStyle =

            StrokeStyle(
                strokeWidth,
                0.0f,
                2,
                0,
                26)

        val canvasSize = SizeUtils.minDimension(scope.size)

        // At progress2 0 the corner point is (0.4, 0.7) and the end is (0.8, 0.3), which forms a
        // check; at 1 both become y 0.5, so the mark is a flat line through the centre.
        val startX = Interpolation.lerp(
            0.4f, 0.5f, progress2
        )

        val startY = Interpolation.lerp(
            0.7f, 0.5f, progress2
        )

        // Both ends of this lerp are 0.5, so the start point stays at half height for any
        // progress.
        val middleX = Interpolation.lerp(
            0.5f, 0.5f, progress2
        )

        val middleY =
            Interpolation.lerp(
                0.3f, 0.5f, progress2
            )

        val cache = paths

        val checkPath = cache.checkPath
        val pathPaint = cache.pathToDraw

        // The cached path is cleared first; otherwise each frame would add its lines to those from
        // earlier frames.
        checkPath.reset()

        val drawnPath = cache.checkPath

        val currentPath: Path = drawnPath.androidPath

        // currentPath and linePath are the same Path object, so the moveTo and both lineTo calls
        // build one polyline.
        val linePath: Path = drawnPath.androidPath

        currentPath.moveTo(0.2f * canvasSize, middleX * canvasSize)

        linePath.lineTo(startX * canvasSize, startY * canvasSize)

        linePath.lineTo(0.8f * canvasSize, canvasSize * middleY)

        val measure = cache.pathMeasure

        measure.androidMeasure.setPath(drawnPath?.androidPath, false)

        // The output path is cleared before the segment is written into it.
        pathPaint.reset()

        // Only the animated fraction of the check mark is drawn.
        val pathSegmentEnd = measure.androidMeasure.length * progress1

        // For example, with a measured length of 30px and progress1 0.5, only the first 15px,
        // starting at the left end, is copied into pathPaint.
        measure.segment(0.0f, pathSegmentEnd, pathPaint)

        // The partial path is stroked in the third colour with the check stroke style, on top of
        // the box.
        scope.drawPath(pathPaint, third, checkDrawStyle)
    }
}
