/*
 * A cached tax rate, with amountPercent kept as a String rather than a number.
 */
package app.db

data class TaxRateCacheEntity(
    val id: Long,
    val name: String,
    val amountPercent: String,
    val isTaxGroup: Boolean,
)
