/*
 * Runs one of four actions picked by kind, casting arg to the type that action needs: trimming a
 * DiskLruCache and rebuilding its journal, reloading products, incrementing an event count, or
 * loading a WebView with the printing scripts. invoke calls the non-suspending execute directly,
 * so it never suspends. A kind paired with an arg of the wrong type fails with a
 * ClassCastException.
 */
package app.cache

import android.webkit.WebView
import events.EventBus
import io.BufferStream
import pos.render.PrintWebViewClient
import pos.render.ReceiptRenderer
import app.ui.editor.ProductsViewModel
import app.ui2.Buffers
import java.io.IOException

/**
 * Suspend bodies chosen by [kind]: cache trimming with journal rebuild, a product
 * reload, an event count increment, and warming up the receipt printing WebView.
 */
class ActionLambda(private val kind: Int, private val arg: Any) : suspend (Any?) -> Unit {
    override suspend fun invoke(p1: Any?) = execute()

    fun execute() {
        when (kind) {
            0 -> {
                val cache = arg as DiskLruCache
                synchronized(cache) {
                    // Leaves execute without touching the cache while it is not yet initialized or
                    // already closed.
                    if (!cache.initialized || cache.closed) return
                    try {
                        cache.trimToSize()
                    } catch (_: IOException) {
                        // A failed trim is only recorded, and the rebuild check still runs.
                        cache.hasTrimError = true
                    }
                    try {
                        // A count of 1999 skips the rebuild, and 2000 or more rebuilds.
                        if (cache.redundantOpCount >= 2000) {
                            cache.rebuildJournal()
                        }
                    } catch (_: IOException) {
                        // A failed rebuild is recorded and the journal writer is replaced, so
                        // later journal writes still have a writer.
                        cache.hasRebuildError = true
                        cache.journalWriter = Buffers.buffer(BufferStream())
                    }
                }
            }
            1 -> (arg as ProductsViewModel).reload()
            2 -> {
                val bus = arg as EventBus
                bus.count.incrementAndGet()
            }
            else -> {
                val rr = arg as ReceiptRenderer
                val wv = WebView(rr.context)
                wv.settings.javaScriptEnabled = true
                wv.webViewClient = PrintWebViewClient(rr, wv)
                // Page shell that loads the printing scripts from the app assets
                val html = buildString {
                    append("<!DOCTYPE html>\n<html>\n<head>\n")
                    append("    <script src=\"file:///android_asset/thermal-device.js\"></script>\n")
                    append("    <script src=\"file:///android_asset/receipt-engine.js\"></script>\n")
                    append("    <script src=\"file:///android_asset/print-renderers.js\"></script>\n")
                    append("    <script src=\"file:///android_asset/print-runtime.js\"></script>\n")
                    append("</head>\n<body></body>\n</html>")
                }
                wv.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null)
                // The flag is set as soon as loading starts, because loadDataWithBaseURL returns
                // before the page finishes loading.
                rr.warmedUp = true
            }
        }
    }
}
