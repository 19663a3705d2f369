/*
 * Dispatches on caseIndex and casts receiver, arg and scope to the types that branch expects, so a
 * mismatched index and value pair fails when the cast runs. Every branch except the fallback
 * returns Unit. The fallback evaluates a generated script in the renderer's WebView, waits for its
 * callback through a CompletableDeferred, and decodes the reply into a RenderedReceipt or throws.
 */
package animation

import gesture.VelocityEvent
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import printer.PrinterConnection
import pos.render.ReceiptRenderer
import pos.render.RenderedReceipt
import pos.render.StringCallback
import state.StateLambda
import units.PackedVelocity
import zw.co.intuitone.pos.hardware.render.JsReceiptEngine

/** Suspend lambdas selected by [caseIndex]; any other index renders a receipt through the JS engine. */
class RenderLambda(
    val caseIndex: Int,
    val receiver: Any?,
    val arg: Any?,
    val scope: Any? = null
) : suspend (Any?) -> Any? {
    override suspend fun invoke(input: Any?): Any? {
        return when (caseIndex) {
            2 -> {
                val navigator = receiver as NavigatorState
                // The result of this navigator call is discarded, and the branch returns Unit.
                navigator.invoke(StateLambda(5, input, arg as Field))
                Unit
            }
            3 -> {
                val navigator = receiver as NavigatorState
                navigator.invoke(StateLambda(6, input, arg as FlingScroller))
                Unit
            }
            4 -> {
                val owner = receiver as FlingScroller
                // Set before the block runs, so code inside the block that reads outerScope sees
                // this input rather than an earlier scope.
                owner.outerScope = input as ScrollScope
                (arg as suspend (FlingScrollerScope) -> Any?).invoke(owner.innerScope)
                Unit
            }
            5 -> {
                // The event's velocity is wrapped in PackedVelocity and passed with receiver to
                // the two-argument lambda held in scope.
                val velocity = PackedVelocity((arg as VelocityEvent).velocity)
                (scope as suspend (Any?, Any?) -> Any?).invoke(receiver, velocity)
                Unit
            }
            6 -> {
                val job = receiver as Job
                // Waits for the job to finish before running arg with the same input. join returns
                // even if the job failed or was cancelled.
                job.join()
                (arg as suspend (Any?) -> Any?).invoke(input)
                Unit
            }
            7 -> {
                val connection = arg as PrinterConnection
                val lock = connection.lock
                // Disconnect, release and status update all run while the connection lock is held.
                // The finally block unlocks even if one of them throws.
                lock.lock()
                try {
                    connection.device.disconnect()
                    connection.releaseResources()
                    connection.updateStatus()
                } finally {
                    lock.unlock(null)
                }
                Unit
            }
            else -> {
                val renderer = receiver as ReceiptRenderer
                val json = renderer.json
                val webView = renderer.awaitReady()
                val deferred = CompletableDeferred<String>()
                // Parsing and then re-encoding arg embeds it as a valid JavaScript literal, and
                // malformed JSON throws here before any script runs.
                val element = json.parseToJsonElement(arg as String)
                // The script catches its own errors and returns them as JSON with success false,
                // so a rendering error arrives as data instead of failing evaluation.
                val script = """
            (function() {
                try {
                    const input = ${json.encodeToString(JsonElement.serializer(), element)};
                    const engine = window.IntuitoneReceiptEngine;
                    const renderers = window.IntuitonePrintRenderers;
                    
                    const result = renderers.render(engine, {
                        schemaVersion: 1,
                        type: input.type || 'RECEIPT',
                        payload: input.sale,
                        context: input.context
                    }, input.profile, null);
                    
                    return JSON.stringify({
                        success: true,
                        text: result.rendered.text,
                        html: result.rendered.html,
                        bytes: result.bytes ? Array.from(result.bytes) : null
                    });
                } catch (e) {
                    return JSON.stringify({ success: false, error: e.message });
                }
            })()
        """.trimIndent()

                webView.evaluateJavascript(script, StringCallback(deferred))
                // Suspends until StringCallback completes the deferred, and no timeout is applied
                // here.
                val raw = deferred.await()
                // The script result may arrive as a JSON-encoded string; unwrap it when it does.
                val unwrapped = runCatching { json.decodeFromString(String.serializer(), raw) }.getOrDefault(raw)
                val result = json.decodeFromString(JsReceiptEngine.JsRenderResult.serializer(), unwrapped)
                // A reported failure becomes an IllegalStateException that carries the script's
                // error message.
                if (!result.success) {
                    throw IllegalStateException("JS Render failed: ${result.error}")
                }
                val text = result.text ?: ""
                // bytes stays null when the script sent null. Otherwise each number is narrowed
                // with toByte, so 255 becomes -1.
                val bytes = result.bytes?.map { it.toByte() }?.toByteArray()
                RenderedReceipt(text, result.html, bytes)
            }
        }
    }
}
