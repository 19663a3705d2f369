package pos.model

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
