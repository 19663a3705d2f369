/*
 * Handles three receipt menu choices, and each first collapses the menu through
 * ReceiptComposables.setExpanded. One clears the view model's selection, one writes a copy of the
 * UI state with one flag set when a receipt is loaded, and the default branch builds a plain-text
 * receipt and offers it through the system share chooser. State changes always go through state.i
 * with a copy of the current ReceiptUiState. A failed share does not throw; instead an error
 * message is stored in that state.
 */
package app.coroutine

import android.content.Intent
import app.model.SaleHistoryItem
import app.ui2.MoneyFormat
import app.ui3.ReceiptComposables
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import androidx.compose.runtime.MutableState as z0_2
import app.model.*
import tb.*

/** Receipt menu actions; [switchingField] selects which one runs. */
class ReceiptShareAction(
    @JvmField val receiver: ReceiptViewModel,
    @JvmField val stateDelegate: z0_2<*>,
    @JvmField val switchingField: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        var index = 0
        val menuState = stateDelegate
        val viewModel = receiver
        when (switchingField) {
            0 -> {
                ReceiptComposables.setExpanded(menuState, false)
                viewModel.select(null, null)
                return Unit
            }
            1 -> {
                ReceiptComposables.setExpanded(menuState, false)
                val state = viewModel.state
                // Without a loaded receipt the state is left untouched and only the menu closes.
                if ((state.value as ReceiptUiState).receipt != null) {
                    state.i(
                        null,
                        ReceiptUiState.copyWith(
                            state.value as ReceiptUiState, null, null, false, null, null, false, null, false, true,
                            false, null, null, 3647,
                        ),
                    )
                }
                return Unit
            }
            else -> {
                // Shares the receipt as plain text
                ReceiptComposables.setExpanded(menuState, false)
                val state = viewModel.state
                val receipt = (state.value as ReceiptUiState).receipt
                if (receipt != null) {
                    val symbol = (state.value as ReceiptUiState).currencySymbol
                    val builder = StringBuilder()
                    // A fixed fallback name is used when there is no store or it has no name, and
                    // the address line is omitted entirely when missing.
                    val storeName = viewModel.store?.name ?: "ACME REGISTER"
                    builder.append(storeName)
                    builder.append('\n')
                    val address = viewModel.store?.address
                    if (address != null) {
                        builder.append(address)
                        builder.append('\n')
                    }
                    val receiptNumber = receipt.receiptNumber
                    // The receipt number is used when present; otherwise the receipt id is
                    // printed.
                    builder.append("Receipt " + (receiptNumber ?: receipt.id).toString())
                    builder.append('\n')
                    val createdAt = receipt.createdAt
                    // Date and customer lines are skipped when null, so the header can shrink to
                    // just the store name and receipt number.
                    if (createdAt != null) {
                        builder.append(createdAt)
                        builder.append('\n')
                    }
                    val customerName = receipt.customerName
                    if (customerName != null) {
                        builder.append("Customer: " + customerName)
                        builder.append('\n')
                    }
                    builder.append('\n')
                    val lines = receipt.lines
                    val size = lines.size
                    // Each item line is the quantity, " x ", the name, three spaces and the
                    // formatted line total; blank lines separate the header from the items and the
                    // items from the total.
                    while (index < size) {
                        val line = lines[index] as SaleHistoryItem
                        index++
                        builder.append(
                            MoneyFormat.formatQuantity(line.quantity) + " x " + line.name + "   " +
                                MoneyFormat.formatAmount(symbol, line.lineTotal),
                        )
                        builder.append('\n')
                    }
                    val totalBuilder = builder.append('\n')
                    val total = receipt.total
                    // The total is rounded half up to two places and printed with US grouping, so
                    // 1234.565 becomes 1,234.57 and a null total prints 0.00.
                    val formattedTotal = String.format(
                        Locale.US,
                        "%,.2f",
                        (total ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP),
                    )
                    val text = totalBuilder.append("TOTAL  " + symbol + formattedTotal).append('\n').toString()
                    val intent = Intent("android.intent.action.SEND")
                    intent.setType("text/plain")
                    intent.putExtra("android.intent.extra.TEXT", text)
                    val chooser = Intent.createChooser(intent, "Share receipt")
                    chooser.addFlags(268435456)
                    // runCatching keeps a failed startActivity from propagating, and any exception
                    // it catches turns into an error message stored in state with its flag set.
                    val result = runCatching {
                        viewModel.context.startActivity(chooser)
                    }
                    if (result.exceptionOrNull() != null) {
                        state.i(
                            null,
                            ReceiptUiState.copyWith(
                                state.value as ReceiptUiState, null, null, false, null, null, false,
                                "No app available to share the receipt.", true, false, false, null, null, 3903,
                            ),
                        )
                    }
                }
                return Unit
            }
        }
    }
}
