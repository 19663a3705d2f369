/*
 * Renders a waiter's checkout flow in Compose. CheckoutScreen collects the state of an
 * OrderViewModel and lays out a message line, a table board, a menu grid and an order panel, then
 * shows modal dialogs driven by its own remembered variables. MenuSection and OrderPanel never
 * open dialogs themselves; they report clicks through callbacks that set those variables. The
 * confirm button of each locally driven dialog calls the view model and resets its variable to
 * close it. The prompt dialog is the exception: whether it shows depends on the view model's
 * state, not on a local variable.
 */
@file:JvmName("CheckoutScreenKt")

package app.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.menu.MenuItem
import app.orders.queue.ButtonContent
import app.orders.queue.FieldLabels
import app.orders.queue.ModifierOption
import app.orders.queue.OrderLine
import app.orders.queue.OrderViewModel
import app.orders.queue.SearchResult
import app.orders.queue.ViewModelAction
import app.orders.queue.WaiterTable
import app.orders.queue.id
import app.orders.queue.WaiterUiState
import app.ui.content.Messages
import app.waiter.TableList
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Two tab chips above an adaptive grid of menu items; clicking an item
 * hands it to [onItemClick].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MenuSection(
    state: WaiterUiState,
    viewModel: OrderViewModel,
    onItemClick: (MenuItem) -> Unit,
) {
    // Each chip calls toggleTab only when its own tab is not already selected, so tapping the
    // selected chip does nothing instead of flipping to the other tab.
    Row(verticalAlignment = Alignment.CenterVertically) {
        FilterChip(
            selected = !state.secondTab,
            onClick = { if (state.secondTab) viewModel.toggleTab() },
            label = { Text(Messages.menuTabPrimary) },
        )
        Spacer(Modifier.width(6.dp))
        FilterChip(
            selected = state.secondTab,
            onClick = { if (!state.secondTab) viewModel.toggleTab() },
            label = { Text(Messages.menuTabSecondary) },
        )
    }
    // Adaptive columns fit as many cells of at least 110dp as the width allows: a 360dp-wide grid
    // with 8dp gaps gets (360 + 8) / (110 + 8) = 3 columns of about 114.7dp each.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(110.dp),
        modifier = Modifier.padding(top = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each cell hands its own item to onItemClick; CheckoutScreen stores it as pendingItem,
        // which opens the add-item dialog.
        items(viewModel.menuFor(state)) { item ->
            OutlinedButton(onClick = { onItemClick(item) }) { Text(item.name) }
        }
    }
}

/**
 * The open order: either a search over the menu or the order lines with
 * the total / paid / balance figures and the order actions.
 * Shows nothing while there is no order.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderPanel(
    state: WaiterUiState,
    viewModel: OrderViewModel,
    onSearchResult: (SearchResult) -> Unit,
    onPay: () -> Unit,
    onLineClick: (OrderLine) -> Unit,
) {
    // The early return ends the panel before any chip or list is composed, so none of it appears
    // until state.order is set.
    val order = state.order ?: return
    val balance = order.balance
    // While there is no order, the early return skips the remember below, so the search flag is
    // worked out again from this list each time an order opens.
    val lines = order.lines
    // An empty order starts on the search tab.
    var showSearch by remember { mutableStateOf(lines.isEmpty()) }

    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // The order chip's label is built from the line count through Messages.orderTab.
        FilterChip(
            selected = !showSearch,
            onClick = { showSearch = false },
            label = { Text(Messages.orderTab(order.lines.size)) },
        )
        FilterChip(
            selected = showSearch,
            onClick = { showSearch = true },
            label = { Text(Messages.search) },
        )
    }

    // The field shows state.query and sends each edit to viewModel.search, so the text displayed
    // is whatever the view model keeps, not a local copy.
    if (showSearch) {
        OutlinedTextField(
            value = state.query,
            onValueChange = viewModel::search,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(Messages.search) },
        )
        LazyColumn(Modifier.fillMaxWidth().height(420.dp)) {
            // A tapped result goes to onSearchResult; CheckoutScreen stores it as searchPick and
            // asks for a quantity before anything is added.
            items(state.searchResults) { result ->
                TextButton(onClick = { onSearchResult(result) }) { Text(result.name) }
            }
        }
    } else {
        LazyColumn(Modifier.fillMaxWidth().height(420.dp)) {
            // Each row shows the line's name and status; tapping one opens the void dialog through
            // onLineClick.
            items(order.lines) { line ->
                TextButton(onClick = { onLineClick(line) }) { Text("${line.name}  ${line.status}") }
            }
        }
        // Amounts are formatted with two decimals in the default locale, so 12.5 shows as 12.50,
        // or as 12,50 under a locale that uses a decimal comma.
        Text(
            "Total ${"%.2f".format(order.total)}   Paid ${"%.2f".format(order.paid)}   Balance ${"%.2f".format(balance)}",
            Modifier.padding(vertical = 8.dp),
            fontWeight = FontWeight.Bold,
        )
        // With no lines, any returns false and Send stays disabled.
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Sending makes sense only while some line is pending or changed.
            Button(
                onClick = viewModel::send,
                enabled = lines.any { it.status == "PENDING" || it.changed },
            ) { Text(Messages.send) }
            // Guest check is always offered while this row shows; splitting and paying depend on
            // the canSplit and canPay flags in the state.
            OutlinedButton(onClick = viewModel::guestCheck) { Text(Messages.guestCheck) }
            if (state.canSplit) {
                OutlinedButton(onClick = viewModel::splitBySeat) { Text(Messages.splitBySeat) }
            }
            if (state.canPay) {
                // Pay only opens the payment dialog. It is disabled unless the balance is above
                // zero, so a balance of 0.00 or of -2.00 leaves it greyed out.
                Button(onClick = onPay, enabled = balance > 0.0) { Text(Messages.pay) }
            }
        }
        Spacer(Modifier.height(4.dp))
    }
}

/**
 * The checkout screen: the view model's message, the table board while no
 * order is open, menu and order in a scaffold, plus the dialogs for seating
 * a table, adding a search result, adding a menu item, editing an order line,
 * taking a payment and answering a prompt from the view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CheckoutScreen(
    onBack: () -> Unit,
    viewModel: OrderViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen whenever the view model emits a new state, so every
    // read of state below sees the latest value.
    val state by viewModel.state.collectAsState()
    // Each of these five variables opens one dialog while it is non-null, or true for showPayment.
    // Setting it back to null or false closes that dialog.
    var searchPick by remember { mutableStateOf<SearchResult?>(null) }
    var pendingItem by remember { mutableStateOf<MenuItem?>(null) }
    var showPayment by remember { mutableStateOf(false) }
    var selectedLine by remember { mutableStateOf<OrderLine?>(null) }
    var seating by remember { mutableStateOf<WaiterTable?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(state.table?.name.orEmpty()) },
                // With an order open, Back returns to the table board.
                navigationIcon = { TextButton(onClick = { if (state.order != null) viewModel.closeOrder() else onBack() }) { Text(Messages.back) } },
                actions = { TextButton(onClick = { viewModel.refresh() }) { Text(Messages.refresh) } },
            )
        },
    ) { padding ->
        Column(Modifier.padding(padding).padding(horizontal = 12.dp)) {
            // The view model's message (a refusal, "Sent to the kitchen.", the offline notice); a tap clears it.
            state.message?.let { Text(it, Modifier.fillMaxWidth().clickable(onClick = ViewModelAction(viewModel, 2)).padding(vertical = 8.dp)) }
            // With restaurant mode off there is no table or menu to work with.
            if (state.restaurantOn) {
                // While no order is open, the table board: a table with an open order opens it, a free
                // one asks for its guests first.
                if (state.order == null) TableList(state, viewModel) { table ->
                    if (table.currentOrder != null) viewModel.viewModelScope.launch { viewModel.openOrder(table) } else seating = table
                }
                // The menu grid shows whether or not an order is open, while OrderPanel draws
                // nothing until one is.
                MenuSection(state, viewModel) { pendingItem = it }
                OrderPanel(
                    state,
                    viewModel,
                    onSearchResult = { searchPick = it },
                    onPay = { showPayment = true },
                    onLineClick = { selectedLine = it },
                )
            }
        }
    }

    // Delegated state variables cannot be smart-cast, so each dialog first copies its variable
    // into a local val; the null check then holds inside the button lambdas.
    val table = seating
    if (table != null) {
        // Because it is remembered inside the if, the guest text is dropped when the dialog closes
        // and starts again at 1 the next time a table is seated.
        var guests by remember { mutableStateOf("1") }
        // The order is opened in the view model's scope, so the call keeps running after the
        // dialog closes, and seating is cleared straight away without waiting for it. Text such as
        // "two", or an empty field, sends 1 guest.
        AlertDialog(
            onDismissRequest = { seating = null },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.viewModelScope.launch { viewModel.openTableOrder(table, guests.toIntOrNull() ?: 1) }
                    seating = null
                }, content = ButtonContent.OPEN_TABLE)
            },
            dismissButton = { TextButton(onClick = { seating = null }, content = ButtonContent.CANCEL_TEXT) },
            title = { Text(table.name) },
            text = { OutlinedTextField(guests, { guests = it }, label = FieldLabels.guestsLabel) },
        )
    }

    val pick = searchPick
    if (pick != null) {
        // A search pick defaults to quantity 1. Text that does not parse as an integer is sent as
        // 1.
        var quantity by remember { mutableStateOf("1") }
        // Unlike the table dialog, adding a search result is a plain call, not launched in a
        // coroutine; the dialog closes right after it.
        AlertDialog(
            onDismissRequest = { searchPick = null },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.addSearchResult(pick, quantity.toIntOrNull() ?: 1)
                    searchPick = null
                }) { Text(Messages.add) }
            },
            dismissButton = { TextButton(onClick = { searchPick = null }) { Text(Messages.cancel) } },
            title = { Text(pick.name) },
            text = {
                OutlinedTextField(quantity, { quantity = it }, label = { Text(Messages.quantity) })
            },
        )
    }

    val item = pendingItem
    if (item != null) {
        var quantity by remember { mutableStateOf("1") }
        var note by remember { mutableStateOf("") }
        var priceOverride by remember { mutableStateOf("") }
        var seat by remember { mutableStateOf<Int?>(null) }
        // Modifier options are looked up by the item's id. An item with no entry gets an empty
        // list and so no checkboxes.
        val options = viewModel.modifierOptions[item.id] ?: emptyList()
        // chosen holds the ticked options. On confirm, options.filter keeps them in the listed
        // order of options rather than the order they were ticked in.
        var chosen by remember { mutableStateOf(emptySet<ModifierOption>()) }
        AlertDialog(
            onDismissRequest = { pendingItem = null },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.addItem(
                        item,
                        quantity.toIntOrNull() ?: 1,
                        seat,
                        note,
                        priceOverride.toDoubleOrNull(),
                        options.filter { it in chosen },
                    )
                    pendingItem = null
                }) { Text(Messages.add) }
            },
            dismissButton = { TextButton(onClick = { pendingItem = null }) { Text(Messages.cancel) } },
            title = { Text(item.name) },
            text = {
                Column {
                    OutlinedTextField(quantity, { quantity = it }, label = { Text(Messages.quantity) })
                    OutlinedTextField(note, { note = it }, label = { Text(Messages.note) })
                    // "9.5" overrides the price with 9.5, while "9,5" does not parse and so sends
                    // no override.
                    OutlinedTextField(priceOverride, { priceOverride = it }, label = { Text(Messages.price) })
                    // There is one chip per seat, from 1 to seatCount. With a seatCount of 0 the
                    // range is empty and no chips show. Tapping the selected chip again sets seat
                    // back to null.
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        (1..state.seatCount).forEach { number ->
                            FilterChip(
                                selected = seat == number,
                                onClick = { seat = if (seat == number) null else number },
                                label = { Text("$number") },
                            )
                        }
                    }
                    options.forEach { option ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Ticking adds the option and unticking removes it. Each change
                            // assigns a new set, so the state sees a new value and the dialog
                            // recomposes.
                            Checkbox(
                                checked = option in chosen,
                                onCheckedChange = { chosen = if (it) chosen + option else chosen - option },
                            )
                            Text(option.name)
                        }
                    }
                }
            },
        )
    }

    val line = selectedLine
    if (line != null) {
        var reason by remember { mutableStateOf("") }
        // The reason is passed exactly as typed, even when empty, and the dialog closes right
        // after voidLine is called.
        AlertDialog(
            onDismissRequest = { selectedLine = null },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.voidLine(line, reason)
                    selectedLine = null
                }) { Text(Messages.voidItem) }
            },
            dismissButton = { TextButton(onClick = { selectedLine = null }) { Text(Messages.cancel) } },
            title = { Text(line.name) },
            text = { OutlinedTextField(reason, { reason = it }, label = { Text(Messages.reason) }) },
        )
    }

    if (showPayment) {
        // The method goes to pay as the literal string "cash" or "card", whichever radio button
        // was chosen last.
        var method by remember { mutableStateOf("cash") }
        // Prefilled with the balance at the moment the dialog opens.
        var amount by remember { mutableStateOf("%.2f".format(Locale.ROOT, state.order?.balance ?: 0.0)) }
        var reference by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showPayment = false },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.pay(method, amount.toDoubleOrNull() ?: 0.0, reference)
                    showPayment = false
                }) { Text(Messages.pay) }
            },
            dismissButton = { TextButton(onClick = { showPayment = false }) { Text(Messages.cancel) } },
            title = { Text(Messages.balanceDue("%.2f".format(state.order?.balance ?: 0.0))) },
            text = {
                Column {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Both radio buttons read the same variable, so selecting one deselects
                        // the other.
                        RadioButton(selected = method == "cash", onClick = { method = "cash" })
                        Text(Messages.cash)
                        RadioButton(selected = method == "card", onClick = { method = "card" })
                        Text(Messages.card)
                    }
                    OutlinedTextField(amount, { amount = it }, label = { Text(Messages.amount) })
                    OutlinedTextField(reference, { reference = it }, label = { Text(Messages.reference) })
                }
            },
        )
    }

    val prompt = state.prompt
    if (prompt != null) {
        // The typed answer is kept while prompt stays non-null, even if its text changes. It
        // starts empty again only after prompt has been null.
        var answer by remember { mutableStateOf("") }
        // Neither button changes local state. The dialog stays up until a later state has prompt
        // set to null.
        AlertDialog(
            onDismissRequest = { viewModel.dismissPrompt() },
            confirmButton = { TextButton(onClick = { viewModel.answerPrompt(answer) }) { Text(Messages.ok) } },
            dismissButton = { TextButton(onClick = { viewModel.dismissPrompt() }) { Text(Messages.cancel) } },
            title = { Text(Messages.confirm) },
            text = {
                Column {
                    Text(prompt)
                    OutlinedTextField(answer, { answer = it })
                }
            },
        )
    }
}
