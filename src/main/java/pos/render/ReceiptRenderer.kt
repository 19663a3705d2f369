package pos.render

import android.content.Context
import android.util.Base64
import android.webkit.WebView
import app.receipt.FiscalStatus
import app.receipt.ReceiptModel
import app.restaurant.KitchenTicket
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.math.BigDecimal
import printer.ReceiptFormatter
import zw.co.intuitone.pos.hardware.render.JsReceiptEngine

class ReceiptRenderer(
    private val context: Context,
    private val json: Json,
) {
    internal val ready = CompletableDeferred<Unit>()

    /** True once the first warm-up has finished. */
    var warmedUp: Boolean = false
        private set

    /**
     * Runs warm-up on the main thread if it has not finished yet. It then suspends until ready
     * completes, however warm-up ended.
     */
    private suspend fun awaitReady() {
        if (!warmedUp) {
            withContext(Dispatchers.Main) { warmUp() }
        }
        return ready.await()
    }

    /**
     * Builds the JSON document envelope ({sale, context, profile}) for a receipt. When
     * [escPos] is set and no fiscal result is pending, the Base64 ESC/POS bytes are added
     * as `native_escpos`.
     */
    fun encodeReceipt(
        receipt: ReceiptModel,
        paperWidth: String,
        escPos: Boolean = true,
        cut: Boolean = true,
    ): String {
        val sale = buildJsonObject {
            // The optional receipt fields are left out when null rather than written as JSON null.
            put("receipt_no", receipt.localReceiptNo)
            receipt.copyLabel?.let { put("copy_label", it) }
            receipt.serverReceiptNo?.let { put("server_receipt_no", it) }
            put("at", receipt.dateIso)
            // Amounts are written as JSON doubles, so BigDecimal scale is dropped: 10.50 becomes
            // 10.5.
            put("total", receipt.grandTotal.toDouble())
            // Sum of the amounts tendered across all payments.
            val tendered = receipt.tenders.fold(BigDecimal.valueOf(0L)) { acc, t -> acc + t.tendered }
            // With no tenders this is 0. For example, tenders of 20.00 and 5.00 give 25.0.
            put("tendered", tendered.toDouble())
            put("change", receipt.changeGiven.toDouble())
            put("currency_code", receipt.currencySymbol)
            put("cashier", receipt.cashierName)
            // The customer is included only when the sale has a non-blank name.
            receipt.customerName?.takeIf { it.isNotBlank() }?.let { name ->
                put("customer", buildJsonObject { put("name", name) })
            }
            putJsonArray("items") {
                for (line in receipt.lines) {
                    add(
                        buildJsonObject {
                            put("name", line.name)
                            put("qty", line.quantity.toDouble())
                            put("price", line.price.toDouble())
                            put("tax", line.tax.toDouble())
                            put("total", line.total.toDouble())
                        },
                    )
                }
            }
            putJsonArray("payments") {
                for (t in receipt.tenders) {
                    add(
                        buildJsonObject {
                            put("method", t.methodKey)
                            put("amount", t.amount.toDouble())
                        },
                    )
                }
            }
            // The fiscal block is emitted only when the receipt carries fiscal data.
            receipt.fiscal?.let { f ->
                val status = f.status
                put(
                    "fiscal",
                    buildJsonObject {
                        put("receipt_number", f.receiptNumber)
                        put("verification_code", f.verificationCode)
                        put("qr_payload", f.qrPayload)
                        // Always written as JSON null, never omitted; tax_number_1 below is
                        // handled the same way.
                        put("fiscal_day", JsonNull)
                        put("device_id", f.deviceId)
                    },
                )
                // Only NOT_REQUIRED gives false here, and only ACCEPTED is written as success
                // below; every other status is written as pending.
                put("fiscal_requested", status != FiscalStatus.NOT_REQUIRED)
                put("fiscal_status", if (status == FiscalStatus.ACCEPTED) "success" else "pending")
            }
        }
        val context = buildJsonObject {
            putJsonObject("business") {
                put("name", receipt.businessName)
                put("tax_number_1", JsonNull)
            }
            putJsonObject("terminal") {
                put("name", receipt.terminalName)
            }
        }
        val profile = buildProfile(paperWidth, escPos, cut)
        val envelope = buildJsonObject {
            put("sale", sale)
            put("context", context)
            put("profile", profile)
            // Native ESC/POS bytes are attached only when the fiscal status is final
            // (accepted or not required); a formatting failure just leaves the field out.
            val fiscalNeedsBrowser = receipt.fiscal?.let {
                it.status != FiscalStatus.ACCEPTED && it.status != FiscalStatus.NOT_REQUIRED
            } ?: false
            if (escPos && !fiscalNeedsBrowser) {
                // NO_WRAP keeps the Base64 text free of line breaks inside the JSON string.
                runCatching { ReceiptFormatter.formatReceipt(receipt, cut) }
                    .getOrNull()
                    ?.let { put("native_escpos", Base64.encodeToString(it, Base64.NO_WRAP)) }
            }
        }
        return json.encodeToString(JsonObject.serializer(), envelope)
    }

    /** Printer profile: paper width, output mode, cut flag and a fixed set of capabilities. */
    private fun buildProfile(paper: String, escPos: Boolean, cut: Boolean): JsonObject = buildJsonObject {
        put("paper", paper)
        // When escPos is false the mode switches to WINDOWS_GRAPHICS and native_escpos is never
        // added.
        put("mode", if (escPos) "ESC_POS" else "WINDOWS_GRAPHICS")
        put("encoding", "ascii")
        put("cut", cut)
        // These capabilities and openDrawer are fixed values, not read from any printer.
        putJsonObject("capabilities") {
            put("qr", true)
            put("cutter", true)
            put("cashDrawer", true)
            put("barcode", true)
            put("raster", true)
        }
        put("openDrawer", false)
    }

    /** Encodes the receipt and renders it on the main thread. */
    suspend fun printReceipt(
        receipt: ReceiptModel,
        paperWidth: String = "80mm",
        escPos: Boolean = true,
    ): RenderedReceipt {
        // Encoding, including ESC/POS formatting, runs on the caller's dispatcher; only
        // printJsonEnvelope is moved to the main thread.
        val data = encodeReceipt(receipt, paperWidth, escPos)
        return withContext(Dispatchers.Main) { printJsonEnvelope(data) }
    }

    /**
     * Builds the KITCHEN envelope for a kitchen ticket. A kitchen ticket carries no tender,
     * change or fiscal data; [cut] is passed through to the profile.
     */
    fun renderKitchenTicket(
        t: KitchenTicket,
        businessName: String?,
        terminalName: String?,
        paperWidth: String,
        cut: Boolean,
    ): String {
        val sale = buildJsonObject {
            put("kind", t.kind)
            put("group", t.group)
            put("receipt_no", t.receiptNo)
            // Optional ticket fields are omitted when null.
            t.orderType?.let { put("order_type", it) }
            t.table?.let { put("table", it) }
            t.server?.let { put("server", it) }
            t.time?.let { put("time", it) }
            putJsonArray("items") {
                for (item in t.items) {
                    add(
                        buildJsonObject {
                            put("qty", item.qty.toDouble())
                            put("name", item.name)
                            item.note?.let { put("note", it) }
                        },
                    )
                }
            }
        }
        val context = buildJsonObject {
            putJsonObject("business") {
                // Null names become empty strings here, whereas receipt names are written as
                // given.
                put("name", businessName ?: "")
            }
            putJsonObject("terminal") {
                put("name", terminalName ?: "")
            }
        }
        // Kitchen tickets always use ESC_POS mode, whatever the caller prints receipts with.
        val profile = buildProfile(paperWidth, escPos = true, cut = cut)
        val envelope = buildJsonObject {
            // Only the kitchen envelope has a type key; receipt envelopes have none.
            put("type", "KITCHEN")
            put("sale", sale)
            put("context", context)
            put("profile", profile)
        }
        return json.encodeToString(JsonObject.serializer(), envelope)
    }

    /** The page that runs the receipt engine; made by [warmUp] on the main thread. */
    private var webView: WebView? = null

    /**
     * Loads the receipt engine's scripts from the app assets into a WebView, on the main thread.
     * [ready] completes when the page has loaded, or failed to.
     */
    fun warmUp() {
        val wv = WebView(context)
        // The asset scripts in the page need JavaScript to run.
        wv.settings.javaScriptEnabled = true
        wv.webViewClient = PrintWebViewClient(this, wv)
        webView = wv
        val html = buildString {
            append("<!DOCTYPE html>\n<html>\n<head>\n")
            append("    <script src=\"file:///android_asset/thermal-device.js\"></script>\n")
            append("    <script src=\"file:///android_asset/receipt-engine.js\"></script>\n")
            append("    <script src=\"file:///android_asset/print-renderers.js\"></script>\n")
            append("    <script src=\"file:///android_asset/print-runtime.js\"></script>\n")
            append("</head>\n<body></body>\n</html>")
        }
        wv.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null)
        // Set once loading starts, not when the page finishes.
        warmedUp = true
    }

    /**
     * Renders a print envelope ([encodeReceipt], [renderKitchenTicket]) through the JS engine and
     * returns its ESC/POS bytes, or null when the engine gives none.
     */
    suspend fun render(envelopeJson: String): ByteArray? =
        withContext(Dispatchers.Main) { printJsonEnvelope(envelopeJson) }.escpos

    /** Runs the engine on a print envelope; call on the main thread. Throws when the engine fails. */
    suspend fun printJsonEnvelope(envelopeJson: String): RenderedReceipt {
        awaitReady()
        val page = webView ?: throw IllegalStateException("Receipt engine page is not loaded")
        val deferred = CompletableDeferred<String>()
        // The envelope must be valid JSON; it is re-encoded so it is embedded as a literal.
        val element = json.parseToJsonElement(envelopeJson)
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
        page.evaluateJavascript(script, StringCallback(deferred))
        val raw = deferred.await()
        // The script result may arrive as a JSON-encoded string; unwrap it when it does.
        val unwrapped = runCatching { json.decodeFromString(String.serializer(), raw) }.getOrDefault(raw)
        val result = json.decodeFromString(JsReceiptEngine.JsRenderResult.serializer(), unwrapped)
        if (!result.success) {
            throw IllegalStateException("JS Render failed: ${result.error}")
        }
        // Each number is narrowed by toByte, e.g. 200 becomes -56.
        val bytes = result.bytes?.map { it.toByte() }?.toByteArray()
        return RenderedReceipt(result.text ?: "", bytes, result.html)
    }

    companion object
}
