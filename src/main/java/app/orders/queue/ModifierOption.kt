/*
 * Holds one priced option of a modifier set.
 */
package app.orders.queue

data class ModifierOption(
    val setId: Long,
    val variationId: Long,
    val name: String,
    val price: Double,
)
