/*
 * Handles focus changes for a text field: it keeps the entity's focused state in step, starts or
 * stops the input session, and launches a coroutine to bring the field into view when it gains
 * focus.
 */
package app.ui

import app.checkout2.SaleCoroutine
import app.focus.FocusInfo
import app.focus.FocusInfoImpl
import app.input.InputOptions
import app.input.InputService
import app.input.OffsetMap
import app.input.TextSelectionState
import app.relocation.ViewRequester
import app.selection.SelectionController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SelectionChangeHandler(
    private val entity: InventoryDocLineEntity,
    private val multi: Boolean,
    private val locked: Boolean,
    private val selectionSource: InputService,
    private val textSelection: TextSelectionState,
    private val layoutState: InputOptions,
    private val pointerState: OffsetMap,
    private val focusRequester: SelectionController,
    private val scope: CoroutineScope,
    private val bringIntoView: ViewRequester,
) : (FocusInfo) -> Unit {

    override fun invoke(selection: FocusInfo) {
        // Nothing runs when the reported focus matches the current one; the info must be a
        // FocusInfoImpl or the cast throws.
        if (entity.hasFocus() != (selection as FocusInfoImpl).isFocused()) {
            entity.focused.value = selection.isFocused()
            // hasFocus is read after the write above, and input starts only for a focused, multi,
            // unlocked field.
            if (entity.hasFocus() && multi && !locked) {
                UiState.startInput(selectionSource, entity, textSelection, layoutState, pointerState)
            } else {
                UiState.stopInput(entity)
            }
            if (selection.isFocused()) {
                entity.layoutResult()?.let { report ->
                    scope.launch(block = SaleCoroutine(bringIntoView, textSelection, entity, report, pointerState, null, 2))
                }
            }
            if (!selection.isFocused()) {
                // Losing focus clears the selection position.
                focusRequester.updatePosition(null)
            }
        }
    }
}
