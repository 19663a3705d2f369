/*
 * Exercises ReceiptRenderer with the ReceiptEngineWebView shadow standing in for the WebView.
 * Rendering runs on an IO coroutine while the test thread keeps idling the main looper, so work
 * the renderer posts to the main thread can complete; awaitIdlingMain is that loop. One test
 * renders a two-line cash receipt with fiscal info and checks both the text and that the ESC/POS
 * bytes decode to the same text. The other passes an envelope with an empty profile and expects
 * the render to fail.
 */
package pos.render

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.receipt.FiscalInfo
import app.receipt.FiscalStatus
import app.receipt.ReceiptLine
import app.receipt.ReceiptModel
import app.receipt.ReceiptTender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.stubs.ReceiptEngineWebView
import java.math.BigDecimal

/** Receipts rendered through the WebView receipt engine, as the print worker and receipt screen use it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ReceiptEngineWebView::class])
class ReceiptEngineTest {
    private val renderer = ReceiptRenderer(ApplicationProvider.getApplicationContext(), Json)

    /**
     * The totals agree: 2 × 1.25 = 2.50, plus 1.10 gives 3.60. Cash of 5.00 tendered leaves 1.40
     * change, which is repeated in the receipt's change field.
     */
    private val receipt = ReceiptModel(
        "Chikore Stores", "VAT", "Till 1", "Rudo", null, "$", "c0ffee", "R-0042", null, null,
        "2025-03-10T10:00:00Z",
        listOf(
            ReceiptLine("Maheu 500ml", BigDecimal("2"), BigDecimal("1.25"), BigDecimal.ZERO, BigDecimal("2.50"), BigDecimal("0.33")),
            ReceiptLine("Bread", BigDecimal.ONE, BigDecimal("1.10"), BigDecimal.ZERO, BigDecimal("1.10"), BigDecimal.ZERO),
        ),
        BigDecimal("3.60"), BigDecimal.ZERO, BigDecimal("0.33"), BigDecimal("3.60"),
        listOf(ReceiptTender("cash", BigDecimal("3.60"), BigDecimal("5.00"), BigDecimal("1.40"), null, null)),
        BigDecimal("1.40"), BigDecimal.ZERO,
        FiscalInfo("FR-77", "VC-9", "https://fdms.example/q", "DEV-1", FiscalStatus.ACCEPTED),
        false, null,
    )

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> Deferred<T>.awaitIdlingMain(): T {
        while (!isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return getCompleted()
    }

    @Test
    fun aReceiptIsRenderedByTheEngineOnceItsPageHasLoaded() {
        val rendered = CoroutineScope(Dispatchers.IO).async { renderer.printReceipt(receipt) }.awaitIdlingMain()

        assertTrue(renderer.warmedUp)
        assertTrue(rendered.text, "2 x Maheu 500ml" in rendered.text && "Fiscal receipt FR-77" in rendered.text)
        // ISO-8859-1 maps each byte to one char. Equality therefore means the escpos bytes are
        // exactly the text's bytes, with nothing added.
        assertEquals(rendered.text, String(rendered.escpos!!, Charsets.ISO_8859_1))
    }

    @Test
    fun anEnvelopeTheEngineCannotRenderFails() {
        // runCatching inside the coroutine turns the failure into a value, so awaitIdlingMain
        // returns it instead of throwing.
        val failure = CoroutineScope(Dispatchers.IO).async { runCatching { renderer.render("{\"profile\":{}}") } }.awaitIdlingMain()

        assertTrue(failure.exceptionOrNull()?.message.orEmpty().startsWith("JS Render failed"))
    }
}
