/*
 * Toggles one field of the checkout state between targetValue and null: the order type when mode
 * is 0, the table otherwise. The update runs in a compare-and-set loop on owner.stateHolder, so
 * concurrent writers cannot be overwritten.
 */
package app.checkout2

import app.json.LoadStatus
import app.restaurant.RestaurantOption

internal class ClearSelectionAction(
    private val owner: CheckoutState,
    private val targetValue: RestaurantOption,
    private val mode: Int
) : Function0<Unit> {

    // Toggles the selection; the state is left alone while a payment is processing.
    override fun invoke() {
        val stateHolder = owner.stateHolder
        when (mode) {
            0 -> {
                // Each pass rebuilds the copy from a fresh snapshot; if another write lands first,
                // compareAndSet fails and the loop retries against the newer value.
                do {
                    val observed = stateHolder.value
                    // Picking the option that is already chosen clears it to null, and any other
                    // value replaces it.
                    val state = if (observed.paymentState == LoadStatus.PROCESSING) observed else observed.copy(
                        orderType = if (observed.orderType == targetValue) null else targetValue
                    )
                } while (!stateHolder.compareAndSet(
                        observed,
                        state
                    )
                )
            }
            else -> {
                do {
                    val observed = stateHolder.value
                    val state = if (observed.paymentState == LoadStatus.PROCESSING) observed else observed.copy(
                        table = if (observed.table == targetValue) null else targetValue
                    )
                } while (!stateHolder.compareAndSet(
                        observed,
                        state
                    )
                )
            }
        }
    }
}
