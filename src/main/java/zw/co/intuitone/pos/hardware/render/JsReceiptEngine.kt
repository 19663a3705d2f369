/*
 * Declares the serializable result of a JavaScript receipt render: a success flag plus optional
 * text, HTML, bytes or error.
 */
package zw.co.intuitone.pos.hardware.render

import kotlinx.serialization.Serializable

class JsReceiptEngine {

    @Serializable
    data class JsRenderResult(
        val success: Boolean,
        val text: String? = null,
        val html: String? = null,
        val bytes: List<Int>? = null,
        val error: String? = null,
    )
}
