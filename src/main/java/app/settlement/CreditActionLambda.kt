/*
 * Runs one write, chosen by its integer kind, against one shared state holder whenever it is
 * invoked. The write clears the state to null, sets a boolean, picks a list or form view mode,
 * resets an entry to "0.00", or edits a string entry through keypad helpers. Callers make one
 * instance per action with the state it should change, and the instance keeps no other data.
 */
package app.settlement

import app.checkout.ShopContent
import app.inventory.TransactionViewMode
import app.ui2.CalculatorKeypadKt
import app.ui2.PosScreensKt
import w1.z0_2

// Each kind writes a fixed value into the state or updates it through a helper.
class CreditActionLambda(
    val state: z0_2<Any?>,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> state.value = null
            1 -> state.value = TransactionViewMode.FORM
            2 -> state.value = false
            3 -> state.value = TransactionViewMode.FORM
            4 -> state.value = TransactionViewMode.LIST
            5 -> state.value = false
            6 -> state.value = false
            7 -> state.value = true
            8 -> state.value = false
            9 -> state.value = true
            10 -> state.value = true
            11 -> state.value = false
            12 -> state.value = true
            13 -> {
                // Kinds 13 and 14 need the state to hold a String already, or this cast throws.
                val entry = state.value as String
                state.value = CalculatorKeypadKt.appendDecimal(entry)
            }
            14 -> {
                val entry = state.value as String
                state.value = CalculatorKeypadKt.removeLastDigit(entry)
            }
            15 -> state.value = "0.00"
            16 -> state.value = true
            17 -> state.value = null
            18 -> state.value = null
            // Kinds 19 to 22 pass the state to outside helpers instead of assigning it here.
            19 -> PosScreensKt.setBooleanState(state, true)
            20 -> PosScreensKt.setBooleanState(state, false)
            21 -> ShopContent.setBooleanValue(state, true)
            22 -> ShopContent.setBooleanValue(state, false)
            23 -> state.value = true
            24 -> state.value = false
            25 -> state.value = true
            26 -> state.value = false
            27 -> state.value = false
            28 -> state.value = true
            else -> state.value = true
        }
    }
}
