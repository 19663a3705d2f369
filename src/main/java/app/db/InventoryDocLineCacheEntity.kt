/*
 * Holds one cached inventory document line, linked to its document by kind and docId. Quantities
 * and money values are stored as strings.
 */
package app.db

data class InventoryDocLineCacheEntity(
    val id: Long,
    val kind: String,
    val docId: Long,
    val name: String,
    val sku: String?,
    val unit: String?,
    val quantity: String,
    val cost: String?,
    val currentStock: String?,
    val newStock: String?,
    val amount: String?,
)
