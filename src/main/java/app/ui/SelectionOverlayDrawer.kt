/*
 * Draws a colored rectangle for a text field, either only while a start or end highlight is set,
 * or with a width read fresh from a provider on every draw.
 */
package app.ui

import app.draw.DrawTarget

class SelectionOverlayDrawer private constructor(
    private val kind: Int,
    private val color: Long,
    private val payload: Any?,
) : (DrawTarget) -> Unit {
    constructor(entity: InventoryDocLineEntity, color: Long) : this(0, color, entity)
    constructor(color: Long, width: () -> Float) : this(1, color, width)

    override fun invoke(scope: DrawTarget) {
        when (kind) {
            0 -> {
                val entity = payload as InventoryDocLineEntity
                // With neither highlight set, nothing is drawn.
                if (entity.startHighlight.value || entity.endHighlight.value) {
                    DrawTarget.drawRect(scope, color, 0L, 0L, 0.0f, 126)
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val widthProvider = payload as () -> Float
                DrawTarget.drawRect(scope, color, 0L, 0L, widthProvider(), 118)
            }
        }
    }
}
