package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.db.CustomerCacheEntity
import cart.Cart
import cart.CartItem
import cart.DiscountType
import cart.LineDiscount
import components.formatCurrency
import java.math.BigDecimal

// The cart screen's (CartScreens.kt) helpers and dialogs under the names it calls them by.

/** [amount] with the currency symbol, as components.formatCurrency writes it. */
fun formatAmount(currency: String, amount: BigDecimal): String = formatCurrency(currency, amount)

/** The line's net amount (its total after discount, less tax). */
fun CartItem.getNetAmount(): BigDecimal = netAmount

fun LineDiscount.isZero(): Boolean = isZero

fun Cart.readItems(): List<CartItem> = items

/**
 * The cart's customer search (PickerDialogs.SearchDialog over customers): a pick hands on the customer's
 * id and name, the row's info button opens its details ([onDetail]); [onSales] opens the sales list.
 */
@Composable
fun SearchDialog(
    query: String,
    results: Any?,
    onQuery: (String) -> Unit,
    onDismiss: () -> Unit,
    onPick: (Long, String) -> Unit,
    onSales: () -> Unit,
    onDetail: (Long, String) -> Unit,
) {
    @Suppress("UNCHECKED_CAST")
    PickerDialogs.SearchDialog(
        query, results as List<Any>, onQuery, onDismiss,
        { customer, _ -> (customer as CustomerCacheEntity).let { onPick(it.id, it.name) } },
        onSales,
        { customer, _ -> (customer as CustomerCacheEntity).let { onDetail(it.id, it.name) } },
    )
}

/** The amount dialog of the cart (PickerDialogs.AmountDialog): [onApply] gets the amount and the discount type's name. */
@Composable
fun AmountDialog(currency: String, onDismiss: () -> Unit, onApply: (String, String) -> Unit) =
    PickerDialogs.AmountDialog(currency, onDismiss, onApply)

/**
 * Edits a cart line: quantity, line discount (amount or percent) and note. [onUpdate] gets the quantity,
 * the unit price (as it stands), the discount, its type and the note (blank is null); Remove takes the line out.
 */
@Composable
fun EditLineDialog(
    item: CartItem,
    currency: String,
    onDismiss: () -> Unit,
    onUpdate: (Double, Double, Double, DiscountType, String?) -> Unit,
    onRemove: () -> Unit,
) {
    var quantity by remember { mutableStateOf(item.quantity.stripTrailingZeros().toPlainString()) }
    var discount by remember { mutableStateOf(item.discount.amount.toPlainString()) }
    var percent by remember { mutableStateOf(item.discount.type == DiscountType.PERCENT) }
    var note by remember { mutableStateOf(item.note.orEmpty()) }
    val qty = quantity.toDoubleOrNull()
    val amount = discount.toDoubleOrNull()
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(item.name) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(formatAmount(currency, item.unitPriceIncTax), style = MaterialTheme.typography.bodyMedium)
                OutlinedTextField(quantity, { quantity = it }, label = { Text("Quantity") }, singleLine = true)
                OutlinedTextField(discount, { discount = it }, label = { Text("Discount") }, singleLine = true)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    FilterChip(selected = !percent, onClick = { percent = false }, label = { Text(currency) })
                    FilterChip(selected = percent, onClick = { percent = true }, label = { Text("%") })
                }
                OutlinedTextField(note, { note = it }, label = { Text("Note") })
                TextButton(onClick = onRemove) { Text("Remove line", color = MaterialTheme.colorScheme.error) }
            }
        },
        confirmButton = {
            TextButton(
                enabled = qty != null && amount != null,
                onClick = {
                    onUpdate(qty!!, item.unitPriceIncTax.toDouble(), amount!!,
                        if (percent) DiscountType.PERCENT else DiscountType.FIXED, note.ifBlank { null })
                },
            ) { Text("Update") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

