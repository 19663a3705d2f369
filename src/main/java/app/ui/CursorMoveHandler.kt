/*
 * Reacts to new layout coordinates of a text field by recording them on the entity. When enabled,
 * it then refreshes the selection toolbar and the handle visibility, and pushes the updated text
 * layout to the platform input session. The entity's layout result, focus and input session are
 * shared state, read and written along the way.
 */
package app.ui

import app.calls.RemoteCall
import app.helpers.CursorHelper
import app.input.OffsetMap
import app.input.TextSelectionState
import app.measure.Coordinates
import app.platform.WindowState
import app.platform.WindowStateImpl
import app.selection.CoordinatesMapper
import app.selection.SelectionController
import app.text.SelectionUtils

class CursorMoveHandler(
    private val entity: InventoryDocLineEntity,
    private val enabled: Boolean,
    private val lockState: WindowState,
    private val focusRequester: SelectionController,
    private val textSelection: TextSelectionState,
    private val pointerState: OffsetMap,
) : (Coordinates) -> Unit {

    override fun invoke(newCursor: Coordinates) {
        // The cursor-handle state is captured before the coordinates change, and both branches
        // below write to it.
        val cursor = entity.cursorHandleVisible
        entity.coordinates = newCursor
        entity.layoutResult()?.let { it.innerCoordinates = newCursor }
        if (enabled) {
            when (entity.currentHandleState()) {
                GatewayPrompt.Selection -> {
                    // lockState must be a WindowStateImpl or this cast throws; the toolbar shows
                    // only when it was requested and the window is focused.
                    if (entity.toolbarRequested.value && (lockState as WindowStateImpl).focused.value) {
                        focusRequester.showToolbar()
                    } else {
                        focusRequester.hideToolbar()
                    }
                    entity.startHandleVisible.value = CursorHelper.isHandleVisible(focusRequester, true)
                    entity.endHandleVisible.value = CursorHelper.isHandleVisible(focusRequester, false)
                    // A collapsed selection turns the cursor handle on, so a selection from 4 to 4
                    // shows it while one from 4 to 9 hides it.
                    cursor.value = SelectionUtils.isCollapsed(textSelection.selection)
                }

                GatewayPrompt.Cursor -> cursor.value = CursorHelper.isHandleVisible(focusRequester, true)

                else -> {}
            }
            // Runs in every enabled case, including the handle states that change no handles.
            UiState.updateLayout(entity, textSelection, pointerState)
            entity.layoutResult()?.let { report ->
                entity.inputSession?.let { coroutine ->
                    if (entity.hasFocus()) {
                        report.innerCoordinates?.let { snapshot ->
                            if (snapshot.isAttached()) {
                                // Layout is pushed only when the field is focused, the inner
                                // coordinates are attached and outer coordinates exist; box is the
                                // inner bounds measured in those outer coordinates.
                                report.outerCoordinates?.let { width ->
                                    val layout = report.layout
                                    val call = RemoteCall(18, snapshot)
                                    val bounds = CoordinatesMapper.visibleBounds(snapshot)
                                    val box = snapshot.boundsIn(width, false)
                                    // Only the currently active session may push layout updates.
                                    if (coroutine.owner.activeSession.get() == coroutine) {
                                        coroutine.platformInput.updateTextLayout(
                                            textSelection,
                                            pointerState,
                                            layout,
                                            call,
                                            bounds,
                                            box,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
