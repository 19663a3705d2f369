/*
 * Items for one group and kind, tied to a receipt; other context nullable.
 */
package app.restaurant

data class KitchenTicket(
    val group: String,
    val kind: String,
    val items: ArrayList<KitchenItem>,
    val receiptNo: String,
    val orderType: String?,
    val table: String?,
    val server: String?,
    val time: String?,
)
