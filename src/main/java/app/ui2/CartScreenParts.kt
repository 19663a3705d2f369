package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.MutableState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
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

fun LineDiscount.amount(): BigDecimal = amount

fun LineDiscount.type(): DiscountType = type

/**
 * The body of the line editor (LineEditComponentsKt.EditLineItemSheet): quantity with -/+ steps, the
 * unit price, the line discount as an amount or a percent, and the note. Apply hands [onUpdate] the
 * quantity, the price, the discount, its type and the note (blank is null), and is enabled while
 * [canApply]; Remove takes the line out.
 */
@Composable
fun LineEditContent(
    onDismiss: () -> Unit,
    line: CartItem,
    onUpdate: (Double, Double, Double, DiscountType, String?) -> Unit,
    qty: BigDecimal,
    priceIncText: MutableState<String>,
    discountText: MutableState<String>,
    discountType: MutableState<Boolean>,
    noteText: MutableState<String>,
    onRemove: () -> Unit,
    currencySymbol: String,
    canApply: Boolean,
    qtyText: MutableState<String>,
) {
    Surface(modifier = Modifier.fillMaxWidth(0.9f), shape = RoundedCornerShape(8.dp)) {
        Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(line.readName(), style = MaterialTheme.typography.titleMedium)
            EditLineItemHeading("Quantity", 8.dp)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                EditLineItemStepButton("-", enabled = qty > BigDecimal.ONE) {
                    qtyText.value = qty.subtract(BigDecimal.ONE).stripTrailingZeros().toPlainString()
                }
                EditLineItemField(qtyText.value, { qtyText.value = it }, Modifier.weight(1f))
                EditLineItemStepButton("+", enabled = true) {
                    qtyText.value = qty.add(BigDecimal.ONE).stripTrailingZeros().toPlainString()
                }
            }
            EditLineItemHeading("Price (inc. tax) $currencySymbol", 8.dp)
            EditLineItemField(priceIncText.value, { priceIncText.value = it }, Modifier.fillMaxWidth())
            EditLineItemHeading("Discount", 8.dp)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                EditLineItemField(discountText.value, { discountText.value = it }, Modifier.weight(1f))
                EditLineItemStepButton(currencySymbol, enabled = true, highlighted = !discountType.value) { discountType.value = false }
                EditLineItemStepButton("%", enabled = true, highlighted = discountType.value) { discountType.value = true }
            }
            EditLineItemHeading("Note", 8.dp)
            EditLineItemField(noteText.value, { noteText.value = it }, Modifier.fillMaxWidth())
            Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = onRemove) { Text("Remove line", color = MaterialTheme.colorScheme.error) }
                Spacer(Modifier.weight(1f))
                TextButton(onClick = onDismiss) { Text("Cancel") }
                TextButton(
                    enabled = canApply,
                    onClick = {
                        // The texts are shown with US grouping ("1,234.50"); a price that doesn't
                        // parse keeps the line's own, a discount that doesn't is none.
                        val price = priceIncText.value.replace(",", "").toDoubleOrNull() ?: line.readUnitPriceIncTax().toDouble()
                        val discount = discountText.value.replace(",", "").toDoubleOrNull() ?: 0.0
                        onUpdate(qty.toDouble(), price, discount,
                            if (discountType.value) DiscountType.PERCENT else DiscountType.FIXED, noteText.value.ifBlank { null })
                    },
                ) { Text("Update") }
            }
        }
    }
}

