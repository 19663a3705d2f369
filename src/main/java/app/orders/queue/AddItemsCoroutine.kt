/*
 * Adds one cart product, with its chosen modifiers, quantity, course, seat and note, to the
 * current order through a single run call. It first checks that every required modifier group for
 * the product has a selection. It then sends one item in an "order.add_items" unlock request
 * against the order's uuid. On success the order is reloaded. On lost connection a local queued
 * copy of the item is appended to the shared state, and on refusal the error message is shown.
 */
package app.orders.queue

import app.db.CartProduct
import app.format.ToStringBuilder
import app.json.JsonObjectBuilder
import app.sync.DoneResult
import app.sync.JsonHelpers
import app.sync.NetworkLostResult
import app.sync.RefusedResult
import app.text.Messages
import app.ui2.putNumber
import app.ui2.putString
import app.util.ObjectHelper
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

internal class AddItemsCoroutine(
    private val repository: OrderViewModel,
    private val variant: CartProduct,
    private val modifiers: ArrayList<ModifierEntry>,
    private val quantity: Double,
    private val course: String?,
    private val seatNo: Int?,
    private val note: String?,
) {
    /**
     * Does nothing when the state holds no order, so a selected order must exist before this is
     * called.
     */
    suspend fun run() {
        val now = repository.state.value
        val order = now.order ?: return

        // A required modifier group with nothing picked from it blocks the add.
        val groups = repository.modifierGroups[variant.productId] ?: emptyList()
        // Products with no entry in modifierGroups get an empty list and so pass. Otherwise the
        // first required group whose setId matches no selected modifier is reported, one group at
        // a time.
        val missing = groups.firstOrNull { it.required && modifiers.none { selected -> selected.setId == it.setId } }
        if (missing != null) {
            repository.showMessage("Choose ${missing.name}.")
            return
        }

        // The payload's "items" array always holds exactly one item object, and each modifier
        // object is built inside it.
        val result = repository.repo.requestUnlock(
            "order.add_items",
            order.uuid,
            JsonObject(
                mapOf(
                    "items" to JsonArray(
                        listOf(
                            JsonObjectBuilder(0, false).apply {
                                // Each run generates a new item uuid, so calling run twice adds
                                // two separate items rather than repeating one.
                                putString("item_uuid", JsonHelpers.randomUuid())
                                putNumber("variation_id", variant.variationId)
                                putNumber("quantity", quantity)
                                course?.let { putString("course", it) }
                                seatNo?.let { putNumber("seat_no", it) }
                                // Null, empty or whitespace-only notes leave out the "note" key,
                                // while the local queued copy still keeps the raw note.
                                note?.takeIf { it.isNotBlank() }?.let { putString("note", it) }
                                put("modifiers", JsonArray(
                                    modifiers.map { m ->
                                        JsonObjectBuilder(0, false).apply {
                                            putNumber("set_id", m.setId)
                                            putNumber("variation_id", m.variationId)
                                            // Every modifier is sent with quantity 1. Picking the
                                            // same modifier twice needs two entries in the list.
                                            putNumber("quantity", 1)
                                        }.build()
                                    },
                                ))
                            }.build(),
                        ),
                    ),
                ),
            ),
        )
        // The queued copy gets a "q-" id from nanoTime, and its total is the parsed sell price
        // plus the modifier prices. For example, "4.50" with modifiers priced 0.5 and 1.0 gives
        // 6.0, and an unparsable price counts as 0.0. If the order was cleared meanwhile, the
        // state's order stays null.
        when (result) {
            is DoneResult -> repository.loadOrder()
            is NetworkLostResult -> {
                // Keep the item locally as queued so it can be sent later.
                repository.state.update { current ->
                    current.copy(
                        order = current.order?.let { o ->
                            o.copy(
                                items = o.items + WaiterItem(
                                    uuid = ObjectHelper.uniqueId(System.nanoTime(), "q-"),
                                    name = ToStringBuilder.format(
                                        variant.name,
                                        if (modifiers.isEmpty()) ""
                                        else Messages.join(" + ", modifiers.joinToString(", ") { it.name }),
                                    ),
                                    quantity = quantity,
                                    total = (variant.sellPriceIncTax.toDoubleOrNull() ?: 0.0) +
                                        modifiers.sumOf { it.price },
                                    status = "QUEUED",
                                    offlineIntentSeq = null,
                                    course = course,
                                    seatNo = seatNo,
                                    note = note,
                                    local = true,
                                ),
                            )
                        },
                    )
                }
                repository.showMessage("No connection — saved on this phone, sent when the line is back.")
            }
            is RefusedResult -> repository.showMessage(result.error.message)
        }
    }
}
