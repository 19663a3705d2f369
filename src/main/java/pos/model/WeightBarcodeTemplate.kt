package pos.model

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Layout of a weighed-item barcode with an embedded measurement: a prefix range, the
 * item code window and the measurement window. [field] says how the measured number
 * is read.
 */
data class WeightBarcodeTemplate(
    val name: String,
    val prefixMin: Int = 20,
    val prefixMax: Int = 29,
    val itemStart: Int = 2,
    val itemLength: Int = 5,
    val measureStart: Int = 7,
    val measureLength: Int = 5,
    val field: SettingsStore = SettingsStore.WEIGHT_GRAMS,
) {
    /**
     * Reads [code] as a scale barcode of this template: [Weighed] with the item code and the weight
     * in kg (or the embedded price), [Invalid] for a wrong check digit or an unreadable measure, or
     * null when it is no scale barcode (not 13 digits, or a prefix outside the range).
     */
    fun read(code: String): Any? {
        val digits = code.trim()
        if (digits.length != 13 || !digits.all { it.isDigit() }) return null
        if (digits.substring(0, 2).toInt() !in prefixMin..prefixMax) return null
        // EAN-13 check digit: the first twelve digits weigh 1 and 3 in turn.
        val sum = (0 until 12).sumOf { (digits[it] - '0') * (if (it % 2 == 0) 1 else 3) }
        if ((10 - sum % 10) % 10 != digits[12] - '0') return Invalid("check digit does not match")
        val itemCode = digits.substring(itemStart, itemStart + itemLength)
        val measure = digits.substring(measureStart, measureStart + measureLength).toIntOrNull()
            ?: return Invalid("Unreadable measure field")
        return when (field) {
            SettingsStore.WEIGHT_GRAMS -> Weighed(itemCode, BigDecimal(measure).divide(BigDecimal(1000), 3, RoundingMode.HALF_UP), null)
            SettingsStore.PRICE_CENTS -> Weighed(itemCode, null, BigDecimal(measure).divide(BigDecimal(100), 2, RoundingMode.HALF_UP))
        }
    }

    /**
     * Both templates use the default zero-based windows: digits 2–6 hold the item code and digits
     * 7–11 hold the measurement. They differ only in how field reads that number.
     */
    companion object {
        /** Prefix 20–29, 5-digit PLU, 5-digit weight in grams. */
        val WEIGHT_GRAMS_TEMPLATE = WeightBarcodeTemplate(
            name = "Weight in grams (20–29 / 5-digit PLU)",
            field = SettingsStore.WEIGHT_GRAMS,
        )

        /** Same window layout, but the 5-digit field is read as an embedded price. */
        val TEMPLATES: List<WeightBarcodeTemplate> = listOf(
            WEIGHT_GRAMS_TEMPLATE,
            WeightBarcodeTemplate(
                name = "Price embedded (20–29)",
                field = SettingsStore.PRICE_CENTS,
            ),
        )
    }
}
