/*
 * Compose building blocks for a point-of-sale flow: device activation status, headings, an
 * amount-and-reference dialog, the payment screen, a payment gateway dialog, action and retry
 * controls, shop and terminal pickers, and the shop screen. The payment and shop screens collect
 * state from a view model with collectAsState and pass it, along with remembered state holders, to
 * components defined elsewhere. User actions go back to view model methods. Dialog input lives in
 * remember state local to each composable.
 */
@file:JvmName("ShopScreensKt")

package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import shop.ui.TerminalActivation
import shop.ui.TerminalUiState
import shop.ui.TerminalViewModel
import shop.ui.ShopScreenContent
import app.checkout2.CheckoutViewModel
import app.checkout2.GatewayPrompt
import app.checkout2.GatewayDialogBody
import app.checkout2.GatewayDialogConfirm
import app.checkout2.GatewayDialogDismiss
import app.checkout2.GatewayDialogTitle
import app.checkout2.PaymentBody
import app.checkout2.PaymentMethodSheet
import app.checkout2.PaymentTopBar
import app.forms.BrandColors
import app.forms.InputState
import zw.co.intuitone.pos.data.remote.dto.ShopDto
import zw.co.intuitone.pos.data.remote.dto.TerminalOptionDto
import zw.co.intuitone.pos.data.remote.dto.eligible
import zw.co.intuitone.pos.data.remote.dto.shopId
import java.math.BigDecimal
import java.util.Locale

@Composable
internal fun showDeviceStatus(activation: TerminalActivation) {
    // Activation values without a case here map to null, so the status line disappears for them.
    val message = when (activation) {
        TerminalActivation.Preparing -> "Preparing device…"
        TerminalActivation.Registering -> "Registering device with ACMEPOS…"
        TerminalActivation.Verifying -> "Verifying device signature…"
        TerminalActivation.Success -> "Activated."
        else -> null
    }
    // When message is null, nothing is composed, and no empty Text takes up space.
    message?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
}

@Composable
internal fun showHeading(
    title: String,
    subtitle: String,
    modifier: Modifier,
) {
    // The caller's modifier is applied to the column, so the caller controls its size and
    // placement.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            title,
            color = BrandColors.Surface,
            fontSize = 34.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        Text(
            subtitle,
            color = BrandColors.SurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
fun showReferenceAmountDialog(
    title: String,
    amount: BigDecimal,
    instruction: String,
    onConfirm: (BigDecimal, String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The remember has no key, so the text is set from amount only once. A later change to amount
    // does not reset what the user typed. toPlainString avoids exponent form, so 1E+2 shows as
    // "100".
    var amountText by remember { mutableStateOf(amount.toPlainString()) }
    var reference by remember { mutableStateOf("") }
    // Re-parsed on every recomposition. Blank or non-numeric text such as "12,50" gives null,
    // which disables Confirm and makes its click do nothing.
    val parsedAmount = amountText.toBigDecimalOrNull()

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { if (parsedAmount != null) onConfirm(parsedAmount, reference) },
                enabled = parsedAmount != null,
            ) { Text("Confirm") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        },
        title = { Text(title) },
        text = {
            Column {
                // The amount field has no label; only the reference field shows the instruction
                // text.
                OutlinedTextField(value = amountText, onValueChange = { amountText = it })
                OutlinedTextField(
                    value = reference,
                    onValueChange = { reference = it },
                    label = { Text(instruction) },
                )
            }
        },
    )
}

@Composable
fun showPaymentScreen(
    onBack: () -> Unit,
    onCompleted: () -> Unit,
    viewModel: CheckoutViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val showMethodSheet = remember { mutableStateOf(false) }
    // Starts empty. The effect below fills it with the plan total.
    val tendered = remember { mutableStateOf(InputState("", true)) }

    // Keyed on the total, so it runs again whenever the total changes. It only overwrites the
    // tendered text while the current input reports pristine. For example, a total of 25.00
    // becomes the text "25.00".
    LaunchedEffect(state.plan.total()) {
        if (tendered.value.pristine) {
            tendered.value = InputState(state.plan.total().toPlainString(), true)
        }
    }
    // Keyed on the completed sale, so onCompleted fires each time a new non-null sale appears.
    LaunchedEffect(state.completedSale) {
        if (state.completedSale != null) onCompleted()
    }

    // The method sheet replaces the whole screen. The early return skips the Scaffold and
    // everything declared after this block.
    if (showMethodSheet.value) {
        // A blank currency shows as "USD" on the sheet, but as an empty string on the main screen
        // below.
        val currency = state.currency.ifBlank { "USD" }
        // Only offer the methods that have not been used for this sale yet.
        val methods = state.paymentMethods.filter { !state.hasPaymentFor(it.id) }
        // The last two callbacks are close, and clear-then-close. The second one drops every added
        // payment before hiding the sheet.
        PaymentMethodSheet(
            state.saleReference,
            currency,
            methods,
            state.plan.total(),
            viewModel::addPayment,
            { showMethodSheet.value = false },
            {
                viewModel.clearPayments()
                showMethodSheet.value = false
            },
        )
        return
    }

    // Null when the tendered text is not a valid number.
    val tenderedAmount = tendered.value.text.toBigDecimalOrNull()
    // Change due: taken from the split tenders once the total is covered, otherwise from the tendered cash.
    val change = if (state.plan.total().signum() <= 0 && state.plan.tenders.isNotEmpty()) {
        // Used when the remaining total is zero or negative and at least one tender exists; the
        // plan works out the change.
        state.plan.changeDue()
    } else {
        // Total 20 with 50 tendered gives 30. Tendering 15 gives -5, which the positive-only
        // filter turns into zero. Unparseable input also gives zero.
        tenderedAmount?.subtract(state.plan.total())?.takeIf { it.signum() > 0 } ?: BigDecimal.ZERO
    }
    // Unlike the sheet, no default currency is substituted here.
    val currency = if (state.currency.isBlank()) "" else state.currency
    val referenceDialogOpen = remember { mutableStateOf(false) }
    val referenceMethod = remember { mutableStateOf("") }
    val leaveConfirmOpen = remember { mutableStateOf(false) }
    val paymentsEmpty = state.plan.tenders.isEmpty()

    // The top bar and body receive the same state holders, so the sheet flag, the dialog flags and
    // the tendered input are shared between them and this function.
    Scaffold(
        topBar = {
            PaymentTopBar(
                onBack,
                paymentsEmpty,
                state,
                showMethodSheet,
                leaveConfirmOpen,
                viewModel,
                referenceMethod,
                referenceDialogOpen,
            )
        },
    ) { padding ->
        PaymentBody(
            padding,
            state,
            viewModel,
            change,
            paymentsEmpty,
            currency,
            tendered,
            referenceDialogOpen,
            referenceMethod,
        )
    }
}

@Composable
fun showPaymentContent(
    prompt: GatewayPrompt,
    onSelect: (String, String) -> Unit,
    onDismiss: () -> Unit,
) {
    val gateway = prompt.gateway
    val input = remember { mutableStateOf("") }
    // first() throws if the gateway has no channels, so at least one is required. Without a key,
    // the channel and input survive a change of prompt while the dialog stays composed.
    val channel = remember { mutableStateOf(gateway.channels.first()) }

    // Outside taps and back presses are ignored while the prompt is submitting.
    AlertDialog(
        onDismissRequest = { if (!prompt.submitting) onDismiss() },
        confirmButton = { GatewayDialogConfirm(onSelect, prompt, input, channel) },
        dismissButton = { GatewayDialogDismiss(onDismiss, prompt) },
        title = { GatewayDialogTitle(gateway, prompt) },
        text = { GatewayDialogBody(prompt, gateway, input, channel) },
    )
}

@Composable
fun showActionButton(
    label: String,
    loading: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Full width, with a minimum height of 64dp.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().heightIn(min = 64.dp),
        enabled = enabled,
        shape = RoundedCornerShape(4.dp),
    ) {
        // Loading only swaps the label for a spinner; whether the button is enabled depends solely
        // on enabled.
        if (loading) CircularProgressIndicator() else Text(label)
    }
}

@Composable
fun showErrorWithRetry(
    message: String,
    detail: String?,
    onRetry: () -> Unit,
) {
    // The detail line appears only when detail is non-null; an empty string still produces a Text.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(message, style = MaterialTheme.typography.bodyMedium)
        if (detail != null) {
            Text(detail, color = BrandColors.SurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        LoadingText("Retry", onRetry)
    }
}

@Composable
internal fun showShopList(
    state: TerminalUiState,
    vm: TerminalViewModel,
) {
    val shops = state.shops
    // With no shops, not even the heading is drawn.
    if (shops.isEmpty()) return
    // A single shop gets a plain heading, because there is nothing to choose.
    val title = if (shops.size == 1) "Shop" else "Select shop"
    Text(
        title,
        modifier = Modifier.fillMaxWidth(),
        color = BrandColors.Accent,
        style = MaterialTheme.typography.labelLarge,
    )
    for (shop in shops) {
        // Selection is matched by shop id against the state's selected id.
        val selected = shop.id == state.selectedShopId
        // Eligible terminals that are either unassigned or assigned to this shop.
        val count = state.terminals.count { it.eligible && (it.shopId == null || it.shopId == shop.id) }
        // When there is only one shop, single is true, which removes the click handler and the
        // radio button from the item.
        showShopItem(shop, selected, count, shops.size == 1, onClick = { vm.selectShop(shop) })
    }
    Spacer(Modifier.size(4.dp))
}

@Composable
internal fun showShopItem(
    shop: ShopDto,
    selected: Boolean,
    count: Int,
    single: Boolean,
    onClick: () -> Unit,
) {
    // A selected row gets an accent tint at 8% alpha and an accent border; other rows get a
    // transparent background and an outline border.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (selected) BrandColors.Accent.copy(alpha = 0.08f) else Color.Transparent,
                RoundedCornerShape(4.dp),
            )
            .border(1.dp, if (selected) BrandColors.Accent else BrandColors.Outline, RoundedCornerShape(4.dp))
            .then(if (single) Modifier else Modifier.clickable(onClick = onClick))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (!single) {
            // The radio and the row share the same onClick, so tapping either one selects the
            // shop.
            RadioButton(selected = selected, onClick = onClick)
            // This spacer has zero size; the actual gap comes from the column's 8dp start padding.
            Spacer(Modifier.size(0.dp))
        }
        Column(Modifier.padding(start = if (!single) 8.dp else 0.dp)) {
            Text(
                shop.name.uppercase(Locale.ROOT),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall,
            )
            // Blank parts are dropped. City "Town" with a blank country gives "Town", and both
            // blank gives "".
            val place = listOfNotNull(
                shop.city?.ifBlank { null },
                shop.country?.ifBlank { null },
            ).joinToString(", ")
            // Location id and place are joined with a dot separator. If both are empty, the text
            // below shows "Outlet" instead.
            val outletOrShop = listOfNotNull(
                shop.locationId?.ifBlank { null },
                place.ifBlank { null }
            ).joinToString("  ·  ")
            Text(
                text = outletOrShop.ifBlank { "Outlet" },
                color = BrandColors.SurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
            // The count comes from showShopList's eligible-terminal filter.
            Text(
                text = if (count > 0) "$count POS available" else "No POS available here",
                color = if (count > 0) BrandColors.Accent else BrandColors.SurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

@Composable
internal fun showTerminalOption(
    dto: TerminalOptionDto,
    eligibility: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val containerColor =
        if (selected) BrandColors.Accent.copy(alpha = 0.08f) else MaterialTheme.colorScheme.surface
    // An ineligible terminal cannot be selected by tapping the card or its radio, but it is still
    // listed.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(selected = selected, enabled = dto.eligible, onClick = onClick),
        colors = CardDefaults.cardColors(containerColor = containerColor),
    ) {
        Row(
            Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(selected = selected, onClick = onClick, enabled = dto.eligible)
            Spacer(Modifier.width(8.dp))
            Column(Modifier.weight(1f)) {
                // Falls back to the terminal UUID when there is no name.
                Text(dto.name ?: dto.terminalUuid, style = MaterialTheme.typography.titleSmall)
                Text(
                    text = eligibility,
                    color = if (dto.eligible) BrandColors.Accent else MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

@Composable
fun showShopScreen(
    viewModel: TerminalViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    // Keyed on the view model, so a different view model resets the loaded flag to false.
    var loaded by remember(viewModel) { mutableStateOf(false) }
    // Runs load once per view model. loaded is set only after load() returns, so the spinner stays
    // up until then.
    LaunchedEffect(viewModel) {
        viewModel.load()
        loaded = true
    }
    if (!loaded) {
        ScreenFrame { CircularProgressIndicator() }
        return
    }
    // Once loaded, the content reads the latest collected state and receives the view model for
    // its own actions.
    ScreenFrame { ShopScreenContent(state, viewModel) }
}
