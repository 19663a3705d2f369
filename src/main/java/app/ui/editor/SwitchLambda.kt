/*
 * One Function1 carries many small bodies. kind picks the body, first and second hold the captured
 * values, and p is the argument of the call. Each body casts these to the types it needs, so a
 * kind paired with values of the wrong types fails with ClassCastException. The bodies cover:
 * mapping an index to a list item, placing a child with a layer, drawing a date-range highlight
 * and an outlined-field cutout, drawing a radio button, accessibility semantics, setting up
 * effects that return disposers, drawing outlines and paths, resolving and caching typefaces,
 * recording press positions, and removing frame awaiters. Kind 19 builds a kind 18 instance for
 * its drawing step.
 */
package app.ui.editor

import animation.AnimatedPlacement
import app.core.CallbackLambda
import app.db.RowMapper
import cache.CacheDrawScope
import draw.DrawContext
import drawing.DrawScope
import drawing.Fill
import drawing.Stroke
import effects.EffectResult
import fonts.DefaultFontFamily
import fonts.FontResolver
import fonts.GenericFontFamily
import fonts.PlatformTypefaces
import fonts.TypefaceRequest
import fonts.TypefaceResult
import geometry.Offset
import geometry.Size
import graphics.Brush
import androidx.compose.ui.graphics.Color
import graphics.GraphicsLayerNode
import graphics.LayerBlockHolder
import graphics.Outline
import graphics.Path
import graphics.PathOutline
import graphics.Shape
import insets.InsetsHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import layout.EffectDisposer
import layout.Insets
import androidx.compose.foundation.layout.PaddingValues
import layout.UnionInsets
import listing.ListItemMapper
import loader.TypefaceCache
import locks.SyncLock
import lru.LruCache
import mapping.ItemMapper
import material.ColorSource
import material.DatePickerDimens
import material.OutlinedFieldDefaults
import material.PickerColors
import material.PickerDefaults
import material.RadioDimens
import material.SelectedRangeInfo
import node.NodeDrawScope
import nodes.NodeHandle
import nodes.NodeListener
import nodes.NodeTree
import nodes.Registration
import nodes.RegistrationEntry
import packing.OffsetPacking
import packing.SizePacking
import placement.Placeable
import placement.PlacementScope
import platform.ValueSupplier
import pointer.PressPosition
import pointer.PressState
import runtime.FrameAwaiter
import androidx.compose.runtime.MonotonicFrameClock
import runtime.State
import selection.Selectable
import selection.SelectionRegistry
import semantics.AccessibilityAction
import semantics.Semantics
import semantics.SemanticsActions
import semantics.SemanticsConfiguration
import semantics.SemanticsReceiver
import tasks.NodeUpdateTask
import tokens.DatePickerTokens
import tokens.RadioTokens
import transform.DrawTransform
import unit.Dp
import unit.IntOffsets
import unit.LayoutDirection
import wrappers.DrawLambda

// One class for many small lambdas; kind selects the body that runs.
class SwitchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any?, Any?> {

    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> run {
            // Here and in kinds 1–4 and 25–27, p is an index into the list held in second. An
            // index out of range throws. Kinds 1 and 2 need an ArrayList in particular.
            val idx = (p as Number).toInt()
            (first as ListItemMapper).invoke((second as List<*>)[idx])
        }
        1 -> run {
            val idx = (p as Number).toInt()
            (first as ListItemMapper).invoke((second as ArrayList<*>)[idx])
        }
        2 -> run {
            val idx = (p as Number).toInt()
            (first as ListItemMapper).invoke((second as ArrayList<*>)[idx])
        }
        3 -> run {
            val idx = (p as Number).toInt()
            (first as RowMapper).invoke((second as List<*>)[idx])
        }
        4 -> run {
            val idx = (p as Number).toInt()
            (first as RowMapper).invoke((second as List<*>)[idx])
        }
        5 -> run {
            // The child is placed at 0,0 with the layer block read from the holder at placement
            // time. Kind 6 does the same with the block taken from a GraphicsLayerNode.
            PlacementScope.placeWithLayer(p as PlacementScope, first as Placeable, 0, 0, (second as LayerBlockHolder).layerBlock, 4)
            Unit
        }
        6 -> run {
            PlacementScope.placeWithLayer(p as PlacementScope, first as Placeable, 0, 0, (second as GraphicsLayerNode).layerBlock, 4)
            Unit
        }
        7 -> run {
            val scope = p as PlacementScope
            val placeable = first as Placeable
            val zIndex = (second as AnimatedPlacement).zIndex.floatValue()
            val origin = 0L
            PlacementScope.prepare(scope, placeable)
            // Because origin is 0, the packed offset is 0, so the placeable lands at its
            // apparentToRealOffset. zIndex is read from the animation on each placement.
            placeable.placeAt(IntOffsets.plus((origin and 0xffffffffL) or (origin shl 32), placeable.apparentToRealOffset), zIndex, null)
            Unit
        }
        8 -> run {
            // Highlights the selected range, one rectangle per grid row it covers.
            val scope = p as NodeDrawScope
            val range = first as SelectedRangeInfo
            val color = (second as PickerColors).rangeHighlightColor
            val defaultInsets = PickerDefaults.insets
            val daySize = DatePickerDimens.daySize
            val cellWidth = scope.toPx(daySize)
            val cellHeight = scope.toPx(daySize)
            val highlightHeight = scope.toPx(DatePickerTokens.rangeContainerHeight)
            val verticalOffset = (cellHeight - highlightHeight) / 2f
            val drawScope: DrawScope = scope.canvasScope
            val gridWidth = Size.width(drawScope.size())
            // Spare width is split evenly over the 7 columns. For example, a grid 336 wide with
            // 40px cells gives (336−280)/7 = 8, a column pitch of 48 and a half-space of 4.
            val horizontalSpace = (gridWidth - 7f * cellWidth) / 7f
            val start = range.start
            // Each range position packs the column in its high 32 bits and the row in its low 32
            // bits.
            val startRow = (start and 0xffffffffL).toInt()
            val end = range.end
            val endColumn = (end shr 32).toInt()
            val endRow = (end and 0xffffffffL).toInt()
            val columnWidth = cellWidth + horizontalSpace
            val startColumnX = (start shr 32).toInt() * columnWidth
            val startInset = if (range.startsInCell) cellWidth / 2f else 0f
            val halfSpace = horizontalSpace / 2f
            // Continuing the example: a start at column 2 that begins mid-cell gives 96+20+4 =
            // 120. An end at column 4 that ends mid-cell gives 192+20+4 = 216, so a single-row
            // highlight is 96 wide. With 40px cells and a 36px container, the vertical offset is
            // 2.
            var startX = startColumnX + startInset + halfSpace
            val startY = startRow * cellHeight + verticalOffset
            var endX = endColumn * columnWidth + (if (range.endsInCell) cellWidth / 2f else cellWidth) + halfSpace
            val endY = endRow * cellHeight + verticalOffset
            val isRtl = scope.layoutDirection == LayoutDirection.Rtl
            // In RTL both x values are mirrored against the grid width.
            if (isRtl) {
                startX = Size.width(drawScope.size()) - startX
                endX = Size.width(drawScope.size()) - endX
            }
            // When the range spans rows, this first rectangle runs from startX to the row's edge.
            // In RTL its width is −startX, so it extends back toward 0.
            DrawScope.drawRectDefault(
                scope, color, OffsetPacking.pack(startX, startY),
                SizePacking.pack(
                    if (startRow == endRow) endX - startX else if (isRtl) -startX else Size.width(drawScope.size()) - startX,
                    highlightHeight
                ), 0f, 120
            )
            if (startRow != endRow) {
                // Fills the full-width middle rows, counting offsets down from endRow−startRow−1
                // to 1. From row 1 to row 4 that fills rows 3 and 2. Adjacent rows fill nothing
                // here.
                for (row in endRow - startRow - 1 downTo 1) {
                    DrawScope.drawRectDefault(
                        scope, color, OffsetPacking.pack(0f, row * cellHeight + startY),
                        SizePacking.pack(Size.width(drawScope.size()), highlightHeight), 0f, 120
                    )
                }
                // The last row runs from its leading edge to endX. In RTL the leading edge is the
                // right side of the grid.
                DrawScope.drawRectDefault(
                    scope, color,
                    OffsetPacking.pack(if (scope.layoutDirection != LayoutDirection.Ltr) Size.width(drawScope.size()) else 0f, endY),
                    SizePacking.pack(if (isRtl) endX - Size.width(drawScope.size()) else endX, highlightHeight), 0f, 120
                )
            }
            // Content is drawn after the highlight, so the day cells paint on top of it.
            scope.drawContent()
            Unit
        }
        9 -> run {
            val receiver = p as SemanticsReceiver
            // Sets first as the content description and registers second as the click
            // accessibility action, with a null label.
            Semantics.setContentDescription(receiver, first as String)
            val action = CallbackLambda(1, second as Function0<Unit>)
            val key = SemanticsActions.OnClick
            val accessibilityAction = AccessibilityAction(null, action)
            (receiver as SemanticsConfiguration).set(key, accessibilityAction)
            Unit
        }
        10 -> run {
            // Clips the label area out of the border before drawing it.
            val scope = p as NodeDrawScope
            val labelSize = ((first as ValueSupplier).get() as Size).packedValue
            val labelWidth = Size.width(labelSize)
            // A zero-width label skips the clip and just draws the content.
            if (labelWidth > 0f) {
                val padding = scope.toPx(OutlinedFieldDefaults.cutoutPadding)
                val canvasScope = scope.canvasScope
                val labelLeft = scope.toPx((second as PaddingValues).start(scope.layoutDirection)) - padding
                // For example, a label 60 wide, a cutout padding of 4 and a start padding of 16
                // give labelLeft 12 and labelRight 8+72 = 80. In RTL on a 300-wide canvas, this
                // becomes the span 220 to 288.
                var labelRight = padding * 2f + (labelWidth + labelLeft)
                val direction = scope.layoutDirection
                val clipLeft = when (direction) {
                    LayoutDirection.Rtl -> Size.width(canvasScope.size()) - labelRight
                    else -> if (labelLeft < 0f) 0f else labelLeft
                }
                when (scope.layoutDirection) {
                    LayoutDirection.Rtl -> labelRight = Size.width(canvasScope.size()) - (if (!(labelLeft < 0f)) labelLeft else 0f)
                    else -> {}
                }
                val labelHeight = Size.height(labelSize)
                // The clipped band is centred on y = 0, the top edge of the field, and reaches
                // half the label height above and below it.
                val top = -labelHeight / 2f
                val bottom = labelHeight / 2f
                val context = canvasScope.drawContext
                val previousSize = context.currentSize()
                context.canvas().save()
                // The finally block restores the canvas and its size even when drawContent throws.
                try {
                    ((context.transform as DrawTransform).context as DrawContext).canvas().clipRect(clipLeft, top, labelRight, bottom, 0)
                    scope.drawContent()
                } finally {
                    context.canvas().restore()
                    context.updateSize(previousSize)
                }
            } else {
                scope.drawContent()
            }
            Unit
        }
        11 -> run {
            val drawScope = p as DrawScope
            val strokeWidth = drawScope.toPx(RadioDimens.strokeWidth)
            val colorState = first as State<*>
            val color = (colorState.value as Color).value
            val iconSize = RadioTokens.iconSize
            val outerRadius = drawScope.toPx(iconSize / 2f)
            val halfStroke = strokeWidth / 2f
            // The ring radius is reduced by half the stroke so the stroke stays inside the icon. A
            // 20dp icon at density 1 with a 2px stroke gives a ring radius of 9.
            DrawScope.drawCircleDefault(drawScope, color, outerRadius - halfStroke, 0L, Stroke(strokeWidth, 0f, 0, 0, 30), 108)
            val dotRadiusState = second as State<*>
            // The inner dot is drawn only while the animated dot radius is above zero.
            if ((dotRadiusState.value as Dp).value.compareTo(0f) > 0) {
                DrawScope.drawCircleDefault(
                    drawScope, (colorState.value as Color).value,
                    drawScope.toPx((dotRadiusState.value as Dp).value) - halfStroke, 0L, Fill.DEFAULT, 108
                )
            }
            Unit
        }
        12 -> run {
            val insets = p as Insets
            val holder = first as InsetsHolder
            val base = second as Insets
            // Each call replaces the holder's value with the union of the fixed base and the
            // latest insets, so results from earlier calls do not build up.
            val union = UnionInsets(base, insets)
            holder.state.value = union
            Unit
        }
        13 -> run {
            val registration = first as Registration
            val entry = second as RegistrationEntry
            // The entry is added and marked active before the disposer that will undo this is
            // returned.
            registration.registry.add(entry)
            registration.active.value = true
            EffectDisposer(9, registration, entry)
        }
        14 -> run {
            (first as CoroutineScope).launch(start = CoroutineStart.UNDISPATCHED, block = NodeUpdateTask(second as NodeTree, null))
            EffectResult(2)
        }
        15 -> run {
            val tree = first as NodeTree
            val child = second as NodeTree
            // Kinds 15 and 17 register the child or listener first and then return a disposer
            // holding both. Kind 16 registers nothing itself.
            tree.children.add(child)
            EffectDisposer(10, tree, child)
        }
        16 -> run {
            val tree = first as NodeTree
            val handle = second as NodeHandle
            EffectDisposer(11, tree, handle)
        }
        17 -> run {
            val tree = first as NodeTree
            val listener = second as NodeListener
            tree.listeners.add(listener)
            EffectDisposer(12, tree, listener)
        }
        18 -> run {
            Outline.draw(p as DrawScope, first as Outline, (second as ColorSource).color())
            Unit
        }
        19 -> run {
            val cacheScope = p as CacheDrawScope
            // The outline is built once per cache pass from the current size and layout direction,
            // and the draw-behind step reuses it through kind 18.
            val outline = (first as Shape).createOutline(cacheScope.params.size(), cacheScope.params.layoutDirection, cacheScope)
            val drawOutline = SwitchLambda(18, outline, second as ColorSource)
            cacheScope.onDrawBehind(DrawLambda(24, drawOutline))
        }
        20 -> run {
            val scope = p as NodeDrawScope
            // Kinds 20 and 21 draw the content first, so the path is painted over it.
            scope.drawContent()
            DrawScope.drawPathDefault(scope, (first as PathOutline).path, second as Brush, 0f, null, 60)
            Unit
        }
        21 -> run {
            val scope = p as NodeDrawScope
            scope.drawContent()
            DrawScope.drawPathDefault(scope, first as Path, second as Brush, 0f, null, 60)
            Unit
        }
        22 -> run {
            (first as SelectionRegistry).unsubscribe(second as Selectable)
            Unit
        }
        23 -> run {
            val resolver = first as FontResolver
            val request = second as TypefaceRequest
            val family = request.fontFamily
            val typefaces = resolver.loaderHolder.value as PlatformTypefaces
            val style = request.fontStyle
            val weight = request.fontWeight
            val result = when {
                // A null or default family uses the platform default typeface, and a generic
                // family is looked up by name. Any other family type ends in
                // IllegalStateException.
                family == null || family is DefaultFontFamily -> TypefaceResult(typefaces.createDefault(weight, style))
                family is GenericFontFamily -> TypefaceResult(typefaces.createNamed(family, weight, style))
                else -> null
            }
            result ?: throw IllegalStateException("Could not load font")
        }
        24 -> run {
            val typefaceResult = p as TypefaceResult
            val cache = first as TypefaceCache
            val lock = cache.lock as SyncLock
            val request = second as TypefaceRequest
            synchronized(lock) {
                // Under the cache lock, a cacheable result is stored under its request. A
                // non-cacheable one removes any earlier entry, so a stale typeface is not served.
                if (typefaceResult.cacheable) {
                    (cache.cache as LruCache<Any, Any>).put(request, typefaceResult)
                } else {
                    (cache.cache as LruCache<Any, Any>).remove(request)
                }
            }
            Unit
        }
        25 -> run {
            val idx = (p as Number).toInt()
            (first as ItemMapper).invoke((second as List<*>)[idx])
        }
        26 -> run {
            val idx = (p as Number).toInt()
            (first as ItemMapper).invoke((second as List<*>)[idx])
        }
        27 -> run {
            val idx = (p as Number).toInt()
            (first as ItemMapper).invoke((second as List<*>)[idx])
        }
        28 -> run {
            val position = (p as Offset).packedValue
            (first as Function0<*>).invoke()
            val pressState = second as PressState
            val pressPosition = PressPosition(position)
            pressState.position.value = pressPosition
            Unit
        }
        else -> run {
            // Any kind not listed above lands here. The awaiter is removed under the clock's lock,
            // and hasAwaiters is reset to 0 only once the list is empty.
            val clock = first as MonotonicFrameClock
            val lock = clock.lock
            val awaiter = second as FrameAwaiter
            synchronized(lock) {
                clock.awaiters.remove(awaiter)
                if (clock.awaiters.isEmpty()) {
                    clock.hasAwaiters.set(0)
                }
            }
            Unit
        }
    }
}
