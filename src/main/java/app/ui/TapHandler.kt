/*
 * Handles a tap on a text field: it focuses the field or shows the keyboard, then, when dragging
 * is enabled, moves either the selection or the cursor to the tapped spot.
 */
package app.ui

import app.focus.FocusHandle
import app.geometry.PackedOffset
import app.helpers.RangePacking
import app.input.OffsetMap
import app.input.TextSelectionState
import app.platform.KeyboardControllerImpl
import app.selection.SelectionController

class TapHandler(
    private val entity: InventoryDocLineEntity,
    private val tapController: FocusHandle,
    private val enabled: Boolean,
    private val dragEnabled: Boolean,
    private val focusRequester: SelectionController,
    private val pointerState: OffsetMap,
) : (PackedOffset) -> Unit {

    override fun invoke(tapPosition: PackedOffset) {
        val offset = tapPosition.packed
        if (!entity.hasFocus()) {
            FocusHandle.requestFocus(tapController)
        } else if (!enabled) {
            entity.keyboardController?.let { (it as KeyboardControllerImpl).show() }
        }

        // Focus is checked again here, so a field that was unfocused at the tap acts only if it
        // reports focus by this point.
        if (entity.hasFocus() && dragEnabled) {
            if (entity.currentHandleState() == GatewayPrompt.Selection) {
                focusRequester.updatePosition(PackedOffset(offset))
            } else {
                entity.layoutResult()?.let { report ->
                    val lineState = entity.editBuffer
                    val onValueChange = entity.onValueChange
                    val index = pointerState.mapOffset(report.offsetAt(offset, true))
                    // The tap maps to one text index, packed as a collapsed range, so an index of
                    // 5 sets a selection from 5 to 5.
                    onValueChange.invoke(TextSelectionState.copyWith(lineState.value, null, RangePacking.pack(index, index), 5))
                    val internalState = entity.textDelegate
                    // Cursor mode is entered only when the text is non-empty.
                    if (internalState.content.text.length > 0) entity.handleState.value = GatewayPrompt.Cursor
                }
            }
        }
    }
}
