/*
 * Defines the product_cache row that Room stores for each variation, keyed by variationId. Prices,
 * tax rate and stock are held as strings, and read-only aliases expose some columns under other
 * names.
 */
package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "product_cache")
data class ProductCacheEntity(
    @PrimaryKey val variationId: Long,
    val productId: Long,
    val name: String,
    val sku: String?,
    val subSku: String?,
    val barcode: String?,
    val type: String?,
    val categoryId: Long?,
    val categoryName: String?,
    val unitId: Long?,
    val taxRateId: Long?,
    val taxRatePercent: String,
    val enableStock: Boolean,
    val sellPriceIncTax: String,
    val qtyAvailable: String,
    val lastPurchaseCost: String?,
    val imageUrl: String?,
    val updatedAt: Long = System.currentTimeMillis(),
    val clientUuid: String? = null,
    val pendingSync: Boolean = false,
    val isFavorite: Boolean = false,
    @androidx.room.ColumnInfo(defaultValue = "NULL") val brandId: Long? = null,
) {
    /**
     * Returns a copy in which only sellPriceIncTax changes; updatedAt keeps the original's value
     * and is not given a new timestamp.
     */
    fun withSellPriceIncTax(price: String): ProductCacheEntity = copy(sellPriceIncTax = price)

    /** The names the POS home's screens read these columns under. */
    val price: String get() = sellPriceIncTax
    val stockQuantity: String get() = qtyAvailable
    val trackStock: Boolean get() = enableStock
}
