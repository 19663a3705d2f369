package app.ui.editor

/** The stock filter of the product list. */
enum class OrderFilter { ALL, IN_STOCK, LOW_STOCK, OUT_OF_STOCK }
