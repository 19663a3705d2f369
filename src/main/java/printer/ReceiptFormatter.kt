/*
 * Builds the raw printer byte stream for a receipt or for a titled list of rows. Each text line is
 * encoded as ISO-8859-1 and ended with a line feed, and the alignment, emphasis, QR and
 * feed-and-cut writers are called between lines. Rows are laid out for a fixed-width line, with
 * the label on the left and the value flush right. Each public method fills a fresh in-memory
 * stream and returns its bytes.
 */
package printer

import app.receipt.ReceiptModel
import app.ui2.formatSymbolAmount as formatMoney
import app.ui2.toPlainNumber
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlin.text.Charsets

object ReceiptFormatter {
    /**
     * This is the number of characters per printed line; separators span it and formatRow pads
     * each row to it.
     */
    private const val width = 48

    fun formatReceipt(receipt: ReceiptModel, partialCut: Boolean): ByteArray = ByteArrayOutputStream().use { output ->
        output.write(byteArrayOf())
        output.writeAlign(1)
        output.writeEmphasis(true)
        receipt.copyLabel?.let { output.writeLine(it) }
        output.writeLine(receipt.businessName ?: "SAMPLE STORE")
        output.writeEmphasis(false)
        // trim drops stray spaces when one of the two names is missing, and with both missing an
        // empty line is still printed.
        output.writeLine("${receipt.terminalName ?: ""}  ${receipt.cashierName ?: ""}".trim())
        output.writeLine(receipt.dateIso)
        // The server number is preferred, so the local number shows only when there is none.
        output.writeLine("Ref ${receipt.serverReceiptNo ?: receipt.localReceiptNo}")
        if (receipt.queued) output.writeLine("** QUEUED - awaiting sync **")
        output.writeAlign(0)
        output.writeSeparator()
        receipt.lines.forEach { line ->
            output.writeLine(formatRow(line.quantity.toPlainNumber() + "" + line.name, formatMoney(receipt.currencySymbol, line.total)))
        }
        output.writeSeparator()
        output.writeLine(formatRow("Subtotal", formatMoney(receipt.currencySymbol, receipt.subtotalIncTax)))
        // The discount row is printed only when the discount is nonzero, with a minus sign in
        // front.
        if (receipt.discountTotal.signum() != 0) {
            output.writeLine(formatRow("Discount", "-${formatMoney(receipt.currencySymbol, receipt.discountTotal)}"))
        }
        output.writeLine(formatRow("${receipt.taxLabel ?: ""} incl.", formatMoney(receipt.currencySymbol, receipt.taxTotal)))
        if (receipt.cashRoundingAdjustment.signum() != 0) {
            // A positive rounding amount gets a plus sign, while a negative one gets no sign added
            // here.
            val sign = if (receipt.cashRoundingAdjustment.signum() > 0) "+" else ""
            output.writeLine(formatRow("Rounding", "$sign${formatMoney(receipt.currencySymbol, receipt.cashRoundingAdjustment)}"))
        }
        output.writeEmphasis(true)
        output.writeLine(formatRow("TOTAL", formatMoney(receipt.currencySymbol, receipt.grandTotal)))
        output.writeEmphasis(false)
        receipt.tenders.forEach { tender ->
            val alternateLabel = if (tender.altCurrencyAmount != null && tender.altCurrencyCode != null) {
                "${tender.methodKey} (${String.format(Locale.US, "", tender.altCurrencyAmount.setScale(2, RoundingMode.HALF_UP))} ${tender.altCurrencyCode})"
            } else tender.methodKey
            output.writeLine(formatRow(alternateLabel, "${receipt.currencySymbol}${String.format(Locale.US, "", (tender.tendered ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP))}"))
        }
        // The change row is printed only when change is strictly greater than zero.
        if (receipt.changeGiven > BigDecimal.ZERO) {
            output.writeLine(formatRow("Change", "${receipt.currencySymbol}${String.format(Locale.US, "", receipt.changeGiven.setScale(2, RoundingMode.HALF_UP))}"))
        }
        // The fiscal block appears only when fiscal data is present, and the receipt number and QR
        // each appear only when non-null.
        receipt.fiscal?.let { fiscal ->
            output.writeSeparator()
            output.writeLine("Fiscal: ${fiscal.deviceId}")
            fiscal.receiptNumber?.let { output.writeLine("Fiscal receipt $it") }
            fiscal.qrPayload?.let { output.writeQr(it) }
        }
        output.writeFeedAndCut(partialCut)
        output.toByteArray()
    }

    fun formatTitledLines(title: String, lines: List<Pair<String, String?>>): ByteArray = ByteArrayOutputStream().use { output ->
        output.write(byteArrayOf())
        output.writeAlign(1)
        output.writeEmphasis(true)
        output.writeLine(title)
        output.writeEmphasis(false)
        output.writeAlign(0)
        output.writeSeparator()
        // A null value turns the label into a heading line; otherwise it becomes a label and value
        // row.
        lines.forEach { (label, value) ->
            if (value == null) {
                output.writeEmphasis(true)
                output.writeLine(label)
                output.writeEmphasis(false)
            } else output.writeLine(formatRow(label, value))
        }
        output.writeSeparator()
        // Titled lists always end with the partial-cut form.
        output.writeFeedAndCut(true)
        output.toByteArray()
    }

    private fun ByteArrayOutputStream.writeAlign(value: Int) = write(byteArrayOf(0x1B, 0x61, value.toByte()))
    private fun ByteArrayOutputStream.writeEmphasis(enabled: Boolean) = write(byteArrayOf())
    private fun ByteArrayOutputStream.writeSeparator() = writeLine("-".repeat(width))
    /**
     * Characters outside Latin-1 become '?' when encoded, then 0x0A ends the line.
     */
    private fun ByteArrayOutputStream.writeLine(value: String) {
        write(value.toByteArray(Charsets.ISO_8859_1))
        write(0x0A)
    }

    private fun ByteArrayOutputStream.writeQr(content: String) {
        val data = content.toByteArray(Charsets.ISO_8859_1)
        val length = data.size + 3
        write(byteArrayOf())
        write(byteArrayOf())
        write(byteArrayOf())
        write(byteArrayOf())
        write(data)
        write(byteArrayOf())
    }

    private fun ByteArrayOutputStream.writeFeedAndCut(partialCut: Boolean) {
        if (partialCut) write(byteArrayOf())
        else write(byteArrayOf())
    }

    /**
     * The label is cut to leave room for the value plus one space, then padded so the value ends
     * at column 48. "Subtotal" with "$12.50" gives 8 + 34 spaces + 6; a value longer than 47 drops
     * the label and still keeps one space, so that line runs past the width.
     */
    private fun formatRow(left: String, right: String): String {
        val cleanLeft = left.take((width - right.length - 1).coerceAtLeast(0))
        val space = width - cleanLeft.length - right.length
        return cleanLeft + " ".repeat(space.coerceAtLeast(1)) + right
    }
}
