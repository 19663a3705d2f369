package pos.render

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** Tells [renderer] that the receipt engine page in [webView] has loaded, or failed to. */
class PrintWebViewClient(
    private val renderer: ReceiptRenderer,
    private val webView: WebView,
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        renderer.ready.complete(Unit)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // A failed page still ends the warm-up, so renders fail fast instead of waiting.
        if (request?.isForMainFrame != false) renderer.ready.complete(Unit)
    }
}
