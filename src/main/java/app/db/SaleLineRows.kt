package app.db

/** A new sale line (its row id is given on insert), in the order the sale writers pass its fields. */
fun SaleLineEntity(
    saleId: Long,
    productId: Long,
    variationId: Long,
    name: String,
    quantity: String,
    unitPriceIncTax: String,
    discountAmount: String,
    discountType: String,
    lineTotal: String,
    taxRateId: Long?,
    taxAmount: String,
): SaleLineEntity = SaleLineEntity(0, saleId, productId, variationId, name, quantity, unitPriceIncTax, discountAmount, discountType, lineTotal, taxRateId, taxAmount)
