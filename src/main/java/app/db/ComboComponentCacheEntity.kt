/*
 * One cached combo component of a product, with quantity kept as a String. updatedAt defaults to
 * the epoch millis at construction.
 */
package app.db

data class ComboComponentCacheEntity(
    val productId: Long,
    val variationId: Long,
    val quantity: String,
    val unitId: Long?,
    val name: String? = null,
    val sku: String? = null,
    val updatedAt: Long = System.currentTimeMillis(),
)
