/*
 * Output of printJsonEnvelope: the text (empty when the engine gives none), optional ESC/POS bytes
 * and the HTML.
 */
package pos.render

data class RenderedReceipt(val text: String, val escpos: ByteArray?, val html: String?)
