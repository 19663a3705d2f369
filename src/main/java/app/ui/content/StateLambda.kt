/*
 * Runs an effect callback on an EffectScope. In mode 0 it binds a new MultiCallback to a
 * ScreenController and returns an EffectResult holding that controller. In any other mode it
 * starts an input session while a field has focus, records the session on the input service and on
 * the field state, and returns a CleanupResult.
 */
package app.ui.content

import callbacks.MultiCallback
import cleanup.CleanupResult
import effect.EffectResult
import input.FieldValue
import input.ImeConfig
import input.InputService
import input.InputSession
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import measure.LayoutState
import runtime.EffectScope
import textfield.EditCommandLambda
import textfield.FieldState

class StateLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val mode: Int,
) : Lambda<Any?>(1),
    Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        p0 as EffectScope?
        when (mode) {
            0 -> {
                // Each run replaces whatever binding the controller held before.
                val controller = first as ScreenController
                controller.binding =
                    MultiCallback(
                        12,
                        second as ScreenSpec?,
                        third as LayoutState?,
                        fourth as ScreenOptions?,
                        false,
                    )
                return EffectResult(4, controller)
            }

            else -> {
                // Every mode other than 0 takes this input path.
                val state = first as FieldState
                // Start an input session only while the field has focus
                if (state.hasFocus()) {
                    val inputService = second as InputService
                    val value = third as FieldValue?
                    val editBuffer = state.processor
                    val imeConfig = fourth as ImeConfig?
                    val onValueChange = state.onValueChange
                    val onImeAction = state.onImeAction
                    // The edit-command lambda is built before the session exists, so it gets a
                    // reference that is filled in once the session is created.
                    val sessionRef = Ref.ObjectRef<InputSession>()
                    val onEditCommand = EditCommandLambda(editBuffer, onValueChange, sessionRef)
                    val platformInput = inputService.platformService
                    // Input starts on the platform service first; the session that wraps it is
                    // created and published afterwards.
                    platformInput.startInput(value, imeConfig, onEditCommand, onImeAction)
                    val session = InputSession(inputService, platformInput)
                    // The session is stored both as the service's current session and on the field
                    // state.
                    inputService.currentSession.set(session)
                    sessionRef.element = session
                    state.session = session
                }

                // A CleanupResult is returned whether or not a session was started.
                return CleanupResult(1)
            }
        }
    }
}
