/*
 * Packs several checkout click handlers into one function object. The constructors put a view
 * model or callbacks and up to four state holders into shared untyped fields, and sentinel decides
 * how invoke casts and uses them. Branches 0 and 1 send the user to the customer picker when the
 * cart has no customer, 2 forwards two state values to callbacks, 3 and 5 copy values or confirm a
 * dialog, 4 records a payment, and the default branch checks and saves a customer order. A field
 * holding a type other than what the chosen branch casts to throws ClassCastException.
 */
package app.checkout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.payments.PaymentViewModel
import app.payments.RecordPaymentTask
import app.sales.CartViewModel
import app.sales.SaveCustomerOrderTask
import app.settings.SalesSettings
import cart.Cart
import java.math.BigDecimal
import kotlinx.coroutines.launch
import w1.q2_2
import w1.z0_2

class OrderAction : () -> Any? {

    /**
     * Chooses the branch in invoke. The callback constructor always sets it to 2, and the other
     * two constructors take it from the caller.
     */
    @JvmField val sentinel: Int
    @JvmField val subject: Any?
    @JvmField val primaryState: z0_2
    @JvmField val secondaryState: z0_2
    /**
     * Holds a state holder or a callback, depending on the constructor, so only sentinel tells
     * which type it has.
     */
    @JvmField val tertiary: Any?
    @JvmField val extra: Any?

    constructor(
        viewModel: ViewModel,
        primaryState: z0_2,
        secondaryState: z0_2,
        tertiaryState: z0_2,
        extraState: z0_2,
        sentinel: Int,
    ) {
        this.sentinel = sentinel
        subject = viewModel
        this.primaryState = primaryState
        this.secondaryState = secondaryState
        tertiary = tertiaryState
        extra = extraState
    }

    /**
     * Unlike the first constructor, subject and extra are stored untyped here, so callers must
     * pass the types that the matching branch casts to.
     */
    constructor(
        subject: Any?,
        extra: Any?,
        primaryState: z0_2,
        secondaryState: z0_2,
        tertiaryState: z0_2,
        sentinel: Int,
    ) {
        this.sentinel = sentinel
        this.subject = subject
        this.extra = extra
        this.primaryState = primaryState
        this.secondaryState = secondaryState
        tertiary = tertiaryState
    }

    constructor(
        onFirst: (String?) -> Unit,
        onSecond: (String) -> Unit,
        onDone: () -> Unit,
        primaryState: z0_2,
        secondaryState: z0_2,
    ) {
        sentinel = 2
        subject = onFirst
        tertiary = onSecond
        extra = onDone
        this.primaryState = primaryState
        this.secondaryState = secondaryState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (sentinel) {
            0 -> {
                val viewModel = subject as CartViewModel
                val customerPickerState = tertiary as z0_2
                val saveDialogState = extra as z0_2
                // The menu state is set to false, and any earlier error is cleared before the next
                // dialog opens.
                primaryState.value = false
                viewModel.errorMessage.value = null
                // Without a customer the picker opens first
                if ((secondaryState.value as Cart).getCustomerId() == null) {
                    customerPickerState.value = true
                } else {
                    saveDialogState.value = true
                }
                return Unit
            }
            1 -> {
                val proceed = subject as () -> Any?
                val settingsState = extra as q2_2
                val customerPickerState = tertiary as z0_2
                // The picker opens only when settings require a customer and the cart has none.
                // Otherwise proceed runs at once.
                if ((settingsState.value as SalesSettings).customerRequired &&
                    (primaryState.value as Cart).getCustomerId() == null
                ) {
                    secondaryState.value = true
                    customerPickerState.value = true
                } else {
                    proceed()
                }
                return Unit
            }
            2 -> {
                val onFirst = subject as (String?) -> Any?
                val onSecond = tertiary as (String) -> Any?
                val onDone = extra as () -> Any?
                onFirst(primaryState.value as String?)
                // onFirst accepts a null primary value, but the secondary value is cast as
                // non-null, so a null there throws before onSecond and onDone run.
                val value = secondaryState.value as String
                onSecond(value)
                onDone()
                return Unit
            }
            3 -> {
                val state = subject as String
                val amount = extra as String
                val dialogState = tertiary as z0_2
                // Both strings are fixed at construction, so every invoke writes the same two
                // values.
                primaryState.value = state
                secondaryState.value = amount
                dialogState.value = false
                return Unit
            }
            4 -> {
                val viewModel = subject as PaymentViewModel
                val tenderedState = tertiary as z0_2
                val dialogState = extra as z0_2
                val method = primaryState.value as String
                // Amount or tendered text that does not parse is sent as 0.0. The payment runs in
                // viewModelScope, and the dialog state is set to false without waiting for it.
                val amount = (secondaryState.value as String).toDoubleOrNull() ?: 0.0
                val tendered = (tenderedState.value as String).toDoubleOrNull() ?: 0.0
                viewModel.viewModelScope.launch(
                    block = RecordPaymentTask(viewModel, amount, method, tendered, null),
                )
                dialogState.value = false
                return Unit
            }
            5 -> {
                val onConfirm = subject as (BigDecimal, String?, Boolean) -> Any?
                var amount = extra as BigDecimal?
                val flagState = tertiary as z0_2
                primaryState.value = false
                // A null amount becomes zero, so onConfirm never receives null.
                if (amount == null) {
                    amount = BigDecimal.ZERO
                }
                val text = secondaryState.value as String
                // A note of only whitespace counts as blank and is sent as null.
                val note = if (text.isBlank()) null else text
                val flag = flagState.value as Boolean
                onConfirm(amount!!, note, flag)
                return Unit
            }
            else -> {
                val viewModel = subject as CartViewModel
                val onDone = extra as () -> Unit
                val noteState = tertiary as z0_2
                // Deposit text that does not parse becomes zero, which passes the range check
                // below.
                val advance = (primaryState.value as String).toBigDecimalOrNull() ?: BigDecimal.ZERO
                val method = secondaryState.value as String
                val note = noteState.value as String?
                val errorMessage = viewModel.errorMessage
                val cart = viewModel.cartStore.cart.value as Cart
                // The checks run in order: items, then customer, then deposit range. The first
                // failure sets errorMessage, and nothing is saved.
                if (cart.hasNoItems()) {
                    errorMessage.value = "Add products before saving a customer order."
                } else {
                    val customerId = cart.getCustomerId()
                    if (customerId != null) {
                        // The deposit may not be negative or exceed the order total
                        if (advance.signum() >= 0 && advance.compareTo(cart.computeTotals().total) <= 0) {
                            // compareTo ignores scale, so with a total of 100 a deposit of 100.00
                            // is saved, while 100.01 or -1 sets the range error.
                            viewModel.viewModelScope.launch(
                                block = SaveCustomerOrderTask(
                                    viewModel,
                                    advance,
                                    method,
                                    onDone,
                                    customerId,
                                    cart,
                                    note,
                                    null,
                                ),
                            )
                        } else {
                            errorMessage.value = "The deposit must be between 0 and the order total."
                        }
                    } else {
                        errorMessage.value = "Choose the customer the order is for first."
                    }
                }
                return Unit
            }
        }
    }
}
