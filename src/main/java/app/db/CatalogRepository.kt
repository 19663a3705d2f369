package app.db

/** Rows that the catalogue search reads from the product cache joined with the shop state. */
interface CatalogRepository {
    /** One variation as the shop sells it: its sku, category and the price at this location. */
    data class ProductSearchRow(
        val id: Long,
        val name: String,
        val itemCode: String?,
        val businessName: String?,
        val sellingPrice: String,
        val availableForSale: Int,
    )
}
