/*
 * Renders a cart screen in Jetpack Compose. It shows a scrollable list of cart lines, an order
 * summary bar, and a top bar with search and an overflow menu, and it opens several dialogs driven
 * by local boolean or nullable state. Cart data, search results and a one-shot selected name come
 * from the checkout CartViewModel. Payments, estimates, orders and a message stream go through a
 * second, sales CartViewModel held as vm. Each dialog is shown only while its flag is set, and its
 * confirm or dismiss callback calls into a view model and then clears that flag. The file ends
 * with argument, range, null and state check helpers that throw when a condition fails.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.hilt.navigation.compose.hiltViewModel
import app.checkout.ButtonComposables
import app.checkout.CartViewModel
import app.ui2.CustomerDialog as SaleDetailDialog
import app.ui2.TenderDialog as SalesListDialog
import cart.CartItem
import cart.CartTotals
import ripple.AppColors

/**
 * Draws one cart line with the name, quantity, edit icon and net amount on the first row, followed
 * by an optional discount line and an optional note. The whole column is clickable and reports
 * taps through onEdit. The name row takes weight 1f, which pushes the amount to the right edge.
 */
@Composable
fun CartItemRow(
    item: CartItem,
    currency: String,
    onEdit: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable(onClick = onEdit)
            .padding(horizontal = 16.dp, vertical = 18.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = item.readName(),
                    style = MaterialTheme.typography.titleMedium,
                    color = AppColors.textPrimary
                )
                Text(
                    text = " x ${item.readQuantity().toPlainNumber()}",
                    style = MaterialTheme.typography.bodyMedium,
                    color = AppColors.textSecondary
                )
                Icon(
                    imageVector = Icons.Outlined.Edit,
                    contentDescription = "Edit line",
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(18.dp),
                    tint = AppColors.textSecondary
                )
            }
            Text(
                text = formatAmount(currency, item.getNetAmount()),
                style = MaterialTheme.typography.titleMedium,
                color = AppColors.textPrimary
            )
        }
        // The discount row appears only when readDiscount is non-zero. The figure shown comes from
        // readDiscountAmount, a separate value, and is printed with a minus prefix.
        if (!item.readDiscount().isZero()) {
            Text(
                text = "Disc. -${formatAmount(currency, item.readDiscountAmount())}",
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.discount,
                modifier = Modifier.padding(top = 2.dp)
            )
        }
        // A null or blank note hides this row. The elvis fallback below only satisfies the
        // nullable type, because this check has already ruled out null.
        if (!item.readNote().isNullOrBlank()) {
            Text(
                text = item.readNote() ?: "",
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.accent,
                modifier = Modifier.padding(top = 2.dp)
            )
        }
    }
}

/**
 * Hosts the cart UI and keeps every dialog's visibility in remember state, so the flags survive
 * recomposition but reset when the screen leaves composition. Checkout takes two steps. The
 * Checkout button sets checkoutAfterSearch and opens the search dialog, and onCheckout fires only
 * after a search result is picked. Dismissing the search clears the pending checkout.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CartScreen(
    onBack: () -> Unit,
    onCheckout: () -> Unit,
    viewModel: CartViewModel = hiltViewModel()
) {
    val cart by viewModel.cart.collectAsState()
    val currency = viewModel.currencySymbol.collectAsState().value as String
    val priceDisplay by viewModel.priceDisplay.collectAsState()
    val categories by viewModel.categories.collectAsState()
    val selectedCategoryName by viewModel.selectedItemState.collectAsState()
    val searchResults by viewModel.itemsState.collectAsState()
    // Totals are recomputed from the cart on every recomposition rather than stored, so the
    // summary bar follows each cart emission.
    val totals = cart.computeTotals()
    val snackbarHostState = remember { SnackbarHostState() }
    var editingItem by remember { mutableStateOf<CartItem?>(null) }
    var showDiscountDialog by remember { mutableStateOf(false) }
    var showSearchDialog by remember { mutableStateOf(false) }
    // A second view model from the sales package, separate from viewModel. The sales list,
    // payment, order and sale detail dialogs and the message alert all work against this one.
    val vm: app.sales.CartViewModel = hiltViewModel()
    val salesMessage by vm.message.collectAsState()
    var showPaymentDialog by remember { mutableStateOf(false) }
    var showSalesListDialog by remember { mutableStateOf(false) }
    // Holds the id and label of the entry whose detail dialog is open, and null means the dialog
    // is closed. The pair is destructured when the dialog is shown.
    var showAmountDialog by remember { mutableStateOf<Pair<Long, String>?>(null) }
    // Set when checkout waits for a pick in the search dialog
    var checkoutAfterSearch by remember { mutableStateOf(false) }
    var searchQuery by remember { mutableStateOf("") }
    var menuExpanded by remember { mutableStateOf(false) }
    var showOrderDialog by remember { mutableStateOf(false) }
    // Keyed on the selected name, so each new non-null value shows one snackbar. showSnackbar
    // suspends until the snackbar is dismissed, so clearSelectedItem runs only afterwards.
    // Resetting the state to null lets the same name trigger the effect again later.
    LaunchedEffect(selectedCategoryName) {
        selectedCategoryName?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.clearSelectedItem()
        }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Cart") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    IconButton(onClick = { showSearchDialog = true }) {
                        Icon(Icons.Outlined.Search, contentDescription = "Search")
                    }
                    Box {
                        IconButton(onClick = { menuExpanded = true }) {
                            Icon(Icons.Outlined.MoreVert, contentDescription = "More")
                        }
                        DropdownMenu(
                            expanded = menuExpanded,
                            onDismissRequest = { menuExpanded = false }
                        ) {
                            DropdownMenuItem(
                                text = { Text("Discount") },
                                onClick = {
                                    menuExpanded = false
                                    showDiscountDialog = true
                                }
                            )
                            DropdownMenuItem(
                                text = { Text("Payments") },
                                onClick = {
                                    menuExpanded = false
                                    showPaymentDialog = true
                                }
                            )
                            // Hold hands onBack to the view model instead of calling it here,
                            // leaving the navigation back to hold itself.
                            DropdownMenuItem(
                                text = { Text("Hold") },
                                onClick = {
                                    menuExpanded = false
                                    viewModel.hold(onBack)
                                }
                            )
                            // Saving an estimate goes straight to vm with no dialog, unlike the
                            // order item below, which opens SaveOrderDialog first.
                            DropdownMenuItem(
                                text = { ButtonComposables.saveEstimateButton.invoke(currentComposer, 0) },
                                onClick = {
                                    menuExpanded = false
                                    vm.saveEstimate()
                                }
                            )
                            DropdownMenuItem(
                                text = { ButtonComposables.saveOrderButton.invoke(currentComposer, 0) },
                                onClick = {
                                    menuExpanded = false
                                    showOrderDialog = true
                                }
                            )
                        }
                    }
                }
            )
        },
        bottomBar = {
            OrderSummary(
                currency = currency,
                totals = totals
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = AppColors.surfaceVariant,
        content = { p ->
            Column(modifier = Modifier.padding(p).fillMaxSize()) {
                // Weight 1f gives the list only the space left after the Checkout button, so the
                // button stays visible below a long cart.
                LazyColumn(modifier = Modifier.weight(1f)) {
                    // Tapping a row stores that item in editingItem, which opens the edit sheet
                    // further down.
                    items(cart.readItems()) { item ->
                        CartItemRow(
                            item = item,
                            currency = currency,
                            onEdit = { editingItem = item }
                        )
                    }
                }
                Button(
                    onClick = {
                        checkoutAfterSearch = true
                        showSearchDialog = true
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                ) {
                    Text("Checkout")
                }
            }
        }
    )
    // The edit sheet returns five edited values, which are passed unchanged to updateLine together
    // with the original item. Both save and remove close the sheet by clearing editingItem.
    editingItem?.let { item ->
        EditLineItemSheet(
            item,
            currency,
            { editingItem = null },
            { first, second, third, fourth, fifth ->
                viewModel.updateLine(item, first, second, third, fourth, fifth)
                editingItem = null
            },
            {
                viewModel.removeLine(item)
                editingItem = null
            }
        )
    }
    // Applies a cart-wide discount. The dialog returns an amount and a percent flag, which go to
    // applyCartDiscount before the dialog closes.
    if (showDiscountDialog) {
        AmountDialog(
            currency,
            { showDiscountDialog = false },
            { amount, isPercent ->
                viewModel.applyCartDiscount(amount, isPercent)
                showDiscountDialog = false
            }
        )
    }
    if (showSearchDialog) {
        // Each keystroke updates the local query and calls viewModel.search, and the results come
        // back through itemsState as searchResults.
        SearchDialog(
            searchQuery,
            searchResults,
            {
                searchQuery = it
                viewModel.search(it)
            },
            {
                showSearchDialog = false
                checkoutAfterSearch = false
            },
            { id, name ->
                viewModel.select(id, name)
                showSearchDialog = false
                // Only a pick made after pressing Checkout continues to onCheckout. The flag is
                // cleared first, so a later ordinary search does not navigate.
                if (checkoutAfterSearch) {
                    checkoutAfterSearch = false
                    onCheckout()
                }
            },
            {
                // Closes search and opens the sales list in the same step, so one dialog replaces
                // the other.
                showSearchDialog = false
                showSalesListDialog = true
            },
            { id, label -> showAmountDialog = id to label }
        )
    }
    if (showSalesListDialog) {
        SalesListDialog(vm) { showSalesListDialog = false }
    }
    if (showPaymentDialog) {
        PaymentDialog(vm) { showPaymentDialog = false }
    }
    if (showOrderDialog) {
        SaveOrderDialog(vm) { showOrderDialog = false }
    }
    // The stored pair opens SaleDetailDialog for that id and label, and its dismiss callback sets
    // the pair back to null.
    showAmountDialog?.let { (id, label) ->
        SaleDetailDialog(vm, id, label) { showAmountDialog = null }
    }
    // The message only shows while none of the sales dialogs is open
    val message = salesMessage?.takeIf {
        // For example, with a pending message and the payment dialog open, message is null and the
        // alert waits. Closing the payment dialog triggers a recomposition, and the alert then
        // appears.
        !showPaymentDialog && !showSalesListDialog && showAmountDialog == null
    }
    if (message != null) {
        // Both dismissing and OK call clearMessage, which is the only way this alert closes,
        // because it stays shown while salesMessage remains non-null.
        AlertDialog(
            onDismissRequest = { vm.clearMessage() },
            confirmButton = {
                TextButton(onClick = { vm.clearMessage() }) {
                    Text("OK")
                }
            },
            text = { Text(message) }
        )
    }
}

/**
 * Bottom bar that shows two tax-inclusive figures from the totals, the subtotal and the grand
 * total, with the total emphasized.
 */
@Composable
fun OrderSummary(
    currency: String,
    totals: CartTotals
) {
    Column(
        modifier = Modifier
            .padding(vertical = 8.dp),
    ) {
        SummaryRow(
            label = "Subtotal",
            value = formatAmount(currency, totals.subtotalIncTax)
        )
        SummaryRow(
            label = "Total",
            value = formatAmount(currency, totals.grandTotalIncTax),
            highlight = true
        )
    }
}

/**
 * Places the label and value at opposite ends of a full-width row. Setting highlight switches both
 * texts from bodyMedium to titleMedium.
 */
@Composable
fun SummaryRow(
    label: String,
    value: String,
    highlight: Boolean = false
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            label,
            style = if (highlight) MaterialTheme.typography.titleMedium else MaterialTheme.typography.bodyMedium
        )
        Text(
            value,
            style = if (highlight) MaterialTheme.typography.titleMedium else MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Throws IllegalArgumentException when expression is false. message.toString() turns a null
 * message into the text "null" rather than leaving the message absent.
 */
fun checkArgument(message: String?, expression: Boolean) {
    if (!expression) {
        throw IllegalArgumentException(message.toString())
    }
}

/**
 * Same check as above but without a message, so the thrown exception carries none.
 */
fun checkArgument(expression: Boolean) {
    if (!expression) {
        throw IllegalArgumentException()
    }
}

/**
 * Accepts values from lower to upper inclusive. With lower 0 and upper 10, the value 10 passes,
 * while 11 fails the second test and is reported as "too high". valueName is interpolated as
 * given, so a null name prints as null.
 */
fun checkArgumentInRange(value: Int, lower: Int, upper: Int, valueName: String?) {
    if (value < lower) {
        throw IllegalArgumentException("$valueName is out of range of [$lower, $upper] (too low)")
    }
    if (value > upper) {
        throw IllegalArgumentException("$valueName is out of range of [$lower, $upper] (too high)")
    }
}

/**
 * Throws NullPointerException for a null reference, and a null message again becomes "null". The
 * function returns Unit, so callers get no smart-cast reference back.
 */
fun checkNotNull(reference: Any?, message: String?) {
    if (reference == null) {
        throw NullPointerException(message.toString())
    }
}

/**
 * Throws IllegalStateException when expression is false. Unlike the other helpers, this one passes
 * the message through unchanged, so it may be null.
 */
fun checkState(message: String?, expression: Boolean) {
    if (!expression) {
        throw IllegalStateException(message)
    }
}
