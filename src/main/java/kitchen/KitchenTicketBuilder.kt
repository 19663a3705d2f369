package kitchen

import app.db.ProductCacheEntity
import app.restaurant.KitchenItem
import app.restaurant.KitchenTicket
import app.restaurant.RestaurantConfig
import app.restaurant.RestaurantOption
import cart.CartItem

/** The kitchen routing key of a product: its category, which the kitchen groups list. */
fun ProductCacheEntity.typeValue(): Long? = categoryId

/** Splits a sale's lines into kitchen (KOT) and bar (BOT) tickets, one per configured group. */
object KitchenTicketBuilder {
    /**
     * A group's ticket lists the lines whose product category ([typeOf] of the variation) the group
     * names; a group with no such line gets no ticket, and a line no group names is not sent. Line
     * notes go to the kitchen only when [isKds] (kitchen notes) is on.
     */
    fun build(
        items: List<CartItem>,
        typeOf: (Long) -> Long?,
        mapping: RestaurantConfig,
        isKds: Boolean,
        receiptNo: String,
        orderType: RestaurantOption?,
        table: RestaurantOption?,
        cashierName: String?,
        printedAtLabel: String,
    ): List<KitchenTicket> = mapping.kotGroups.mapNotNull { group ->
        val lines = items.filter { item -> typeOf(item.variationId)?.let { it in group.categoryIds } == true }
        if (lines.isEmpty()) {
            null
        } else {
            KitchenTicket(
                group = group.name,
                kind = group.kind,
                items = lines.mapTo(ArrayList()) { KitchenItem(it.quantity, it.name, if (isKds) it.note?.takeIf(String::isNotBlank) else null) },
                receiptNo = receiptNo,
                orderType = orderType?.name,
                table = table?.name,
                server = cashierName,
                time = printedAtLabel,
            )
        }
    }
}
