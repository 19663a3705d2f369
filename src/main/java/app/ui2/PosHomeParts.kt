/*
 * Pieces of the point-of-sale home screen: a money formatter for prices kept as text, a product
 * picture, the top bar, and dialogs for out-of-stock sales, for adding a product line and for the
 * two steps of opening a shift. None of them holds business state. The top bar forwards taps to
 * SalesViewModel or to its callbacks. The dialogs keep only their own input text and hand parsed
 * values back through onAdd or onConfirm. Opening a shift is split so that AmountInput collects
 * the text and AmountConfirm shows that same text back.
 */
package app.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Discount
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material.icons.outlined.PersonAdd
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.Alignment
import app.db.ProductCacheEntity
import app.pos.ui.ActionHandler
import app.pos.ui.PosHomeUiState
import app.pos.ui.SalesViewModel
import cart.DiscountType
import coil3.compose.AsyncImage
import java.math.BigDecimal

/** "$12.50" from a price kept as text; text that is no number shows as 0.00. */
fun formatMoney(symbol: String, amount: String): String =
    formatSymbolString(symbol, amount)

/** The product's picture from the catalogue's image URL. */
@Composable
fun ProductImage(url: String, contentDescription: String?, modifier: Modifier = Modifier) {
    // Coil's AsyncImage loads the URL asynchronously and draws the picture within the given
    // modifier's bounds.
    AsyncImage(model = url, contentDescription = contentDescription, modifier = modifier)
}

/** The POS home's top bar: search, customer, total discount and the overflow menu (clear cart, sync, drawer). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PosTopBar(
    state: PosHomeUiState,
    onOpenCart: () -> Unit,
    onOpenMenu: () -> Unit,
    viewModel: SalesViewModel,
    showCartPanel: Boolean,
    onShowCartPanelChange: (Boolean) -> Unit,
    onOpenReports: () -> Unit,
) {
    // The menu flag is held as Any? and starts at false, so the menu counts as open only when the
    // value is exactly true; ActionHandler receives this same state object.
    @Suppress("UNCHECKED_CAST")
    val menuOpen = remember { mutableStateOf<Any?>(false) }
    // The title shows the attached customer's name, or Sale when no customer is attached.
    TopAppBar(
        title = { Text(state.attachedCustomer ?: "Sale") },
        navigationIcon = { IconButton(onClick = onOpenMenu) { Icon(Icons.Outlined.Menu, contentDescription = "Menu") } },
        actions = {
            IconButton(onClick = { onShowCartPanelChange(!showCartPanel) }) {
                // One button toggles the cart panel, so its icon reads Close while the panel is
                // open and Search while it is shut.
                if (showCartPanel) Icon(Icons.Outlined.Close, contentDescription = "Close search")
                else Icon(Icons.Outlined.Search, contentDescription = "Search products")
            }
            IconButton(onClick = viewModel::openCustomerPicker) { Icon(Icons.Outlined.PersonAdd, contentDescription = "Add customer") }
            IconButton(onClick = viewModel::openDiscount) { Icon(Icons.Outlined.Discount, contentDescription = "Total discount") }
            IconButton(onClick = { menuOpen.value = true }) { Icon(Icons.Outlined.MoreVert, contentDescription = "More") }
            DropdownMenu(expanded = menuOpen.value == true, onDismissRequest = { menuOpen.value = false }) {
                // The first items hand ActionHandler the view model, the shared menu state and an
                // index from 0 to 3, and they differ only in that index.
                DropdownMenuItem(text = { Text("Clear cart") }, onClick = ActionHandler(viewModel, menuOpen, 0))
                DropdownMenuItem(text = { Text("Sync now") }, onClick = ActionHandler(viewModel, menuOpen, 1))
                DropdownMenuItem(text = { Text("Open drawer") }, onClick = ActionHandler(viewModel, menuOpen, 2))
                // Remove customer is offered only while a customer is attached, so index 3 cannot
                // be chosen on an anonymous sale.
                if (state.attachedCustomer != null) {
                    DropdownMenuItem(text = { Text("Remove customer") }, onClick = ActionHandler(viewModel, menuOpen, 3))
                }
                // Reports does not go through ActionHandler, so it closes the menu itself before
                // calling onOpenReports.
                DropdownMenuItem(text = { Text("Reports") }, onClick = { menuOpen.value = false; onOpenReports() })
            }
        },
    )
}

/** Asks before selling a product that is out of stock (a manager may allow it). */
@Composable
fun ProductPrompt(productName: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // Tapping outside the dialog and Cancel both call onDismiss; only Sell anyway calls onConfirm.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text("Sell anyway") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        text = { Text("$productName is out of stock. Selling it takes the stock below zero.") },
    )
}

/**
 * The add sheet of a tapped product: a whole quantity, a discount (an amount, or with % a percentage)
 * and a remark; the line goes in at the listed price.
 */
@Composable
fun AddProductSheet(
    product: ProductCacheEntity,
    symbol: String,
    onDismiss: () -> Unit,
    onAdd: (BigDecimal, BigDecimal, BigDecimal, DiscountType, String?) -> Unit,
) {
    // Each field is remembered with the product as key, so showing the sheet for another product
    // starts again at quantity 1, no discount, a fixed-amount discount and an empty remark.
    val quantity = remember(product) { mutableStateOf("1") }
    val discount = remember(product) { mutableStateOf("") }
    val isPercent = remember(product) { mutableStateOf(false) }
    val remark = remember(product) { mutableStateOf("") }
    // On Add the quantity falls back to 1 and is raised to at least 1, so an empty field or 0
    // gives 1 while 12 gives 12. A price text that is no number becomes 0, as does a discount that
    // does not parse, and a blank remark becomes null.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(product.name) },
        text = {
            Column {
                Text(formatMoney(symbol, product.sellPriceIncTax))
                // Characters that are not digits are dropped as they are typed, so typing 2.5
                // leaves 25 and the quantity stays whole.
                OutlinedTextField(
                    value = quantity.value, onValueChange = { text -> quantity.value = text.filter { it.isDigit() } },
                    label = { Text("Quantity") }, singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(
                        value = discount.value, onValueChange = { discount.value = it }, label = { Text("Discount") },
                        singleLine = true, modifier = Modifier.weight(1f),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    )
                    // The toggle switches the discount between a fixed amount, labelled with the
                    // currency symbol, and a percentage, labelled %.
                    TextButton(onClick = { isPercent.value = !isPercent.value }) { Text(if (isPercent.value) "%" else symbol) }
                }
                OutlinedTextField(value = remark.value, onValueChange = { remark.value = it }, label = { Text("Remark") }, singleLine = true)
            }
        },
        confirmButton = {
            TextButton(onClick = {
                onAdd(
                    (quantity.value.toBigDecimalOrNull() ?: BigDecimal.ONE).max(BigDecimal.ONE),
                    product.sellPriceIncTax.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                    discount.value.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                    if (isPercent.value) DiscountType.PERCENT else DiscountType.FIXED,
                    remark.value.ifBlank { null },
                )
            }) { Text("Add") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

/** Step 1 of opening a shift: the opening cash amount. */
@Composable
fun AmountInput(value: String, onValueChange: (String) -> Unit, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // The field shows value and reports each edit through onValueChange, so the caller keeps the
    // typed text and can pass it on to AmountConfirm.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Open shift") },
        text = {
            OutlinedTextField(
                value = value, onValueChange = onValueChange, singleLine = true,
                label = { Text("Opening cash") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            )
        },
        confirmButton = { TextButton(onClick = onConfirm) { Text("Next") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

/** Step 2 of opening a shift: confirm the amount. */
@Composable
fun AmountConfirm(value: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // The value appears exactly as typed; Back calls onDismiss and Open Shift calls onConfirm.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Open shift") },
        text = { Column { Text("Open the shift with $value in the drawer?") } },
        confirmButton = { TextButton(onClick = onConfirm) { Text("Open Shift") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Back") } },
    )
}
