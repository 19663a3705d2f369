// Stand-in for the WebView receipt engine (its receipt-engine.js assets are not in the tree): a Robolectric WebView shadow that renders print envelopes.
package zw.co.intuitone.pos.stubs

import android.os.Handler
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Use with `@Config(shadows = [ReceiptEngineWebView::class])`. A loaded page reports itself finished
 * to the WebViewClient, as a real page does once its scripts have run. A script that calls the
 * engine (`const input = {...}` then `renderers.render(...)`) gets the answer the page's script
 * returns: `{success, text, html, bytes}` for the envelope's sale, laid out to the profile's paper
 * width, or `{success: false, error}` when the envelope lacks what the engine needs.
 */
@Implements(WebView::class)
class ReceiptEngineWebView : ShadowWebView() {
    @field:RealObject
    private lateinit var realWebView: WebView

    private val main = Handler(Looper.getMainLooper())

    @Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        main.post { webViewClient?.onPageFinished(realWebView, baseUrl) }
    }

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        // Unlike a real WebView, which runs the script in the page and hands the callback whatever
        // it evaluates to, this stub runs no JavaScript: it reads only the input line and always
        // answers with its own rendering of the envelope or an error object.
        super.evaluateJavascript(script, callback)
        val answer = try {
            render(envelopeIn(script))
        } catch (error: Exception) {
            buildJsonObject {
                put("success", false)
                put("error", error.message)
            }
        }
        // The page returns JSON.stringify(...), which reaches the callback as a JSON string literal.
        main.post { callback?.onReceiveValue(Json.encodeToString(String.serializer(), answer.toString())) }
    }

    private fun envelopeIn(script: String): JsonObject {
        val start = script.indexOf(INPUT_PREFIX)
        require(start >= 0) { "input is not defined" }
        // Only the text up to the first newline after the prefix is read, and it is parsed as
        // strict JSON. An input spread over several lines, or one with unquoted keys as JavaScript
        // allows, therefore ends as an error answer here, though a real page would accept it.
        val line = script.substring(start + INPUT_PREFIX.length).substringBefore('\n').trim().removeSuffix(";")
        return Json.parseToJsonElement(line).jsonObject
    }

    private fun render(envelope: JsonObject): JsonObject {
        val sale = envelope["sale"] as? JsonObject ?: throw IllegalArgumentException("Cannot read properties of undefined (reading 'items')")
        val width = if (envelope["profile"]?.jsonObject?.text("paper") == "58mm") 32 else 48
        val business = envelope["context"]?.jsonObject?.get("business")?.jsonObject?.text("name")
        val lines = mutableListOf<String>()
        business?.takeIf { it.isNotBlank() }?.let { lines += it }
        if (envelope.text("type") == "KITCHEN") {
            lines += "KITCHEN ${sale.text("group").orEmpty()}".trim()
            lines += "Order ${sale.text("receipt_no").orEmpty()}"
            sale.text("table")?.let { lines += "Table $it" }
            for (item in sale.getValue("items").jsonArray) {
                val row = item.jsonObject
                lines += "${quantity(row.text("qty"))} x ${row.text("name").orEmpty()}"
                row.text("note")?.let { lines += "  $it" }
            }
        } else {
            sale.text("copy_label")?.let { lines += it }
            lines += "Receipt ${sale.text("receipt_no").orEmpty()}"
            lines += "-".repeat(width)
            for (item in sale.getValue("items").jsonArray) {
                val row = item.jsonObject
                lines += row("${quantity(row.text("qty"))} x ${row.text("name").orEmpty()}", money(row.text("total")), width)
            }
            lines += "-".repeat(width)
            lines += row("TOTAL", money(sale.text("total")), width)
            for (payment in sale["payments"]?.jsonArray.orEmpty()) {
                val row = payment.jsonObject
                lines += row(row.text("method").orEmpty(), money(row.text("amount")), width)
            }
            lines += row("Change", money(sale.text("change")), width)
            if (sale.text("fiscal_status") == "success") {
                sale["fiscal"]?.jsonObject?.let { fiscal ->
                    fiscal.text("receipt_number")?.let { lines += "Fiscal receipt $it" }
                    fiscal.text("verification_code")?.let { lines += "Verification $it" }
                }
            }
        }
        val text = lines.joinToString("\n", postfix = "\n")
        return buildJsonObject {
            put("success", true)
            put("text", text)
            put("html", "<pre>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</pre>")
            putJsonArray("bytes") { text.toByteArray(Charsets.ISO_8859_1).forEach { add(JsonPrimitive(it.toInt() and 0xFF)) } }
        }
    }

    private fun JsonObject.text(key: String): String? = (get(key) as? JsonPrimitive)?.contentOrNull

    private fun quantity(value: String?): String =
        value?.toBigDecimalOrNull()?.stripTrailingZeros()?.toPlainString() ?: "1"

    private fun money(value: String?): String =
        (value?.toBigDecimalOrNull() ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString()

    private fun row(left: String, right: String, width: Int): String =
        left.take((width - right.length - 1).coerceAtLeast(0)).let { it + " ".repeat((width - it.length - right.length).coerceAtLeast(1)) + right }

    private companion object {
        const val INPUT_PREFIX = "const input = "
    }
}
