package app.model

/**
 * Kind of an inventory document. Screens and switch maps rely on this order: 0 goods received note,
 * 1 stock adjustment (a stock count is one), 2 transfer of goods, 3 purchase order.
 */
enum class DocumentType {
    GRN,
    STOCK_ADJUSTMENT,
    TRANSFER,
    PURCHASE_ORDER,
}
