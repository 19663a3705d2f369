package app.ui.editor

/** The stock filter of the product list. */
enum class OrderFilter {
    ALL, IN_STOCK, LOW_STOCK, OUT_OF_STOCK;

    /** The filter's chip text. */
    val label: String get() = when (this) {
        ALL -> "All"
        IN_STOCK -> "In stock"
        LOW_STOCK -> "Low stock"
        OUT_OF_STOCK -> "Out of stock"
    }
}
