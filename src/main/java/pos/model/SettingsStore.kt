package pos.model

/** How a weight barcode template reads its measurement field: grams of weight or a price in cents. */
enum class SettingsStore {
    WEIGHT_GRAMS,
    PRICE_CENTS,
}
