/*
 * Passes a WebView script result to the coroutine awaiting it in printJsonEnvelope.
 */
package pos.render

import android.webkit.ValueCallback
import kotlinx.coroutines.CompletableDeferred

class StringCallback(
    private val deferred: CompletableDeferred<String>,
) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        // Only the first value completes the deferred; later ones are ignored.
        deferred.complete(value!!)
    }
}
