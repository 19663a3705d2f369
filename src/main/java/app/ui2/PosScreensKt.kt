/*
 * Draws the point-of-sale sales screen and the product cells it shows. PosScreen collects
 * SalesViewModel's UI state, passes scans to the view model, and lays out a Scaffold with a top
 * bar and ShopContent. Over that, it shows dialogs and prompts, each driven by one state field and
 * answered through a view model callback. The three product cells (list row, card and square tile)
 * share one out-of-stock rule: stock is tracked and the parsed quantity is zero or below. Each
 * cell also has a plain wrapper that takes an explicit composer and changed flags.
 */
@file:JvmName("PosScreensKt")

package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccessTime
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.db.ProductCacheEntity
import app.pos.ui.SalesViewModel
import app.checkout.ShopContent
import app.runtime.composeIn
import app.ui.PosColors
import java.math.BigDecimal
import app.ui3.g9_2
import app.ui3.CollectScans
import app.db.CustomerCacheEntity

/**
 * Full-screen placeholder for the catalogue. The headline, the error detail and the Retry button
 * all depend on isDownloading, which is checked first.
 */
@Composable
fun showCatalogueState(
    isDownloading: Boolean,
    isEmpty: Boolean,
    detail: String?,
    hint: String?,
    onRetry: () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The first matching branch wins, so when isDownloading and isEmpty are both true the
            // downloading text is shown.
            Text(
                text = when {
                    isDownloading -> "Downloading the catalogue…"
                    isEmpty -> "No products yet. Add products from the Products menu."
                    else -> "The catalogue hasn't been downloaded yet."
                }
            )
            // The detail is hidden while a download runs, even if it is non-null.
            if (!isDownloading && detail != null) {
                Text(
                    text = detail,
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelMedium
                )
            }
            // Retry is offered only when no download is running, so onRetry cannot be fired in the
            // middle of one.
            if (!isDownloading) {
                Button(
                    onClick = onRetry
                ) { Text("Retry") }
            }
        }
    }
}

/** Root POS composable. */
@Composable
fun PosScreen(
    onOpenCart: () -> Unit,
    onOpenMenu: () -> Unit,
    onOpenProducts: () -> Unit,
    onOpenReports: () -> Unit,
    viewModel: SalesViewModel = hiltViewModel(),
) {
    // Every recomposition reads one snapshot of the view model's state, and all the overlays below
    // branch on that same snapshot.
    val state by viewModel.uiStateFlow.collectAsState()
    // Hands the view model's scan stream and its onScan handler to CollectScans as part of this
    // composition.
    CollectScans(viewModel.scans, viewModel::onScan)

    var showCartPanel by remember { mutableStateOf(false) }
    // This flag opens the top bar's panel and also drives ShopContent's showMenuPanel, so both
    // always agree.
    var showMenuPanel by remember { mutableStateOf(false) }
    // Local UI state only: the view model never sees this flag, it only receives the name once the
    // dialog reports a creation.
    var showNewCustomer by remember { mutableStateOf(false) }
    // One FocusRequester is shared with ShopContent, so this screen can focus the input that
    // ShopContent attaches it to.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Focus the panel's input when it opens and hide the keyboard when it closes.
    LaunchedEffect(showMenuPanel) {
        // The effect is keyed on showMenuPanel, so it runs on first composition (with false) and
        // again on every change of the flag.
        if (showMenuPanel) {
            focusRequester.requestFocus()
        } else {
            // Nothing happens here when no software keyboard controller is present in the
            // composition.
            keyboardController?.hide()
        }
    }
    // The Scaffold's innerPadding is forwarded to ShopContent so the content is laid out below the
    // top bar.
    Scaffold(
        topBar = {
            PosTopBar(
                state = state,
                onOpenCart = onOpenCart,
                onOpenMenu = onOpenMenu,
                viewModel = viewModel,
                showCartPanel = showMenuPanel,
                // Closing the search also drops its filter, as the search row's Close does.
                onShowCartPanelChange = { showMenuPanel = it; if (!it) viewModel.setQuery("") },
                onOpenReports = onOpenReports
            )
        },
        containerColor = PosColors.Background
    ) { innerPadding ->
        ShopContent(
            state = state,
            onOpenCart = onOpenCart,
            onOpenProducts = onOpenProducts,
            onOpenReports = onOpenReports,
            showMenuPanel = showMenuPanel,
            onDismissMenu = { showMenuPanel = false },
            viewModel = viewModel,
            innerPadding = innerPadding,
            focusRequester = focusRequester,
            keyboardController = keyboardController
        )
    }

    // Each overlay from here on is composed only while its state field is set. Both buttons of
    // this prompt go back to the view model, which owns the pending item.
    state.negativeStockPrompt?.let { pending ->
        ProductPrompt(
            productName = pending.name,
            onDismiss = viewModel::dismissNegativeStock,
            onConfirm = viewModel::confirmNegativeStock
        )
    }
    // The quantity sheet stays up while pendingProduct is non-null. commitPendingProduct and
    // dismissQuantityModal are the only ways this screen offers to leave it.
    state.pendingProduct?.let { pending ->
        AddProductSheet(
            product = pending,
            symbol = state.currencySymbol,
            onDismiss = viewModel::dismissQuantityModal,
            onAdd = viewModel::commitPendingProduct
        )
    }
    // Applies a discount to the whole sale, entered in the sale's currency symbol.
    if (state.discountOpen) {
        PickerDialogs.AmountDialog(
            currencySymbol = state.currencySymbol,
            onDismiss = viewModel::dismissDiscount,
            onApply = viewModel::applyTotalDiscount
        )
    }
    if (state.customerPickerOpen) {
        // The picker's results must be CustomerCacheEntity objects, because onPick casts them; any
        // other type throws ClassCastException. Each query change triggers a new view model
        // search.
        PickerDialogs.SearchDialog(
            query = state.customerQuery,
            results = state.customerResults,
            onQuery = { viewModel.searchCustomers(it) },
            onDismiss = viewModel::dismissCustomerPicker,
            onPick = { customer, _ ->
                (customer as CustomerCacheEntity).let { viewModel.attachCustomer(it.id, it.name) }
            },
            onNewCustomer = { showNewCustomer = true },
        )
    }
    // The new customer is attached by name: the back end gives it its id when the outbox row syncs,
    // and this till learns it only with the customers of a later catalogue load.
    if (showNewCustomer) {
        // The dialog is closed first, then the customer is attached with a null id and only the
        // typed name.
        NewCustomerDialog(onDismiss = { showNewCustomer = false }, onCreated = { name ->
            showNewCustomer = false
            viewModel.attachCustomer(null, name)
        })
    }
    // Tapping outside the dialog and tapping OK both call dismissSyncMessage, so the notice stays
    // visible until the view model clears it.
    state.syncMessage?.let { notice ->
        AlertDialog(
            onDismissRequest = viewModel::dismissSyncMessage,
            confirmButton = {
                TextButton(onClick = viewModel::dismissSyncMessage) { Text("OK") }
            },
            text = { Text(notice) }
        )
    }
    // Opening a shift takes two steps over one amount. Step 1 edits it and calls
    // confirmOpenShiftAmount. Step 2 shows it for confirmation and calls commitOpenShift. Any
    // other step value shows nothing.
    when (state.openShiftStep) {
        1 -> AmountInput(
            value = state.openShiftAmount,
            onValueChange = viewModel::onOpenShiftAmount,
            onDismiss = viewModel::dismissOpenShift,
            onConfirm = viewModel::confirmOpenShiftAmount
        )

        // Shows the same openShiftAmount that was entered in step 1. Dismissing here calls the
        // same dismissOpenShift as step 1.
        2 -> AmountConfirm(
            value = state.openShiftAmount,
            onDismiss = viewModel::dismissOpenShift,
            onConfirm = viewModel::commitOpenShift
        )
    }
}

/** One product row in the catalogue list, followed by a divider. */
@Composable
fun ProductListItem(
    product: ProductCacheEntity,
    currencySymbol: String,
    onClick: () -> Unit,
) {
    // A stockQuantity that cannot be parsed counts as zero. For example, "abc" becomes 0 and is
    // out of stock when tracked, "-2" has signum -1 and is out of stock, and "3.5" is in stock.
    val qty = product.stockQuantity.toBigDecimalOrNull() ?: BigDecimal.ZERO
    val outOfStock = product.trackStock && qty.signum() <= 0
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 44dp tile colour shows behind the image, and shows alone when there is no image URL.
        Box(
            modifier = Modifier
                .size(44.dp)
                .background(PosColors.Tile),
            contentAlignment = Alignment.Center
        ) {
            // The image is drawn only when imageUrl is non-null; otherwise the tile stays empty.
            product.imageUrl?.let {
                ProductImage(
                    url = it, contentDescription = product.name,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
        // weight(1f) gives this column all the width the price and icon leave free. The price and
        // icon stay at the row's end, and a long name is cut with an ellipsis.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                product.name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )
            if (product.trackStock) {
                // toLong drops any fraction, and %,d groups digits in the default locale. For
                // example, "1234.7" prints as "1,234 In Stock" in an English locale.
                Text(
                    "%,d In Stock".format(qty.toLong()),
                    color = PosColors.TextMuted,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        Text(
            formatMoney(currencySymbol, product.price),
            style = MaterialTheme.typography.titleMedium
        )
        // Only the tint changes with stock: it uses the out-of-stock colour when the item is
        // tracked and at zero or below, and the muted colour otherwise.
        Icon(
            imageVector = g9_2.a(),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = if (outOfStock) PosColors.OutOfStock else PosColors.TextMuted,
        )
    }
    // The divider is emitted after the Row, not inside it, so the caller's layout stacks it under
    // each row.
    HorizontalDivider(color = PosColors.Divider)
}

/**
 * Portrait card built from three stacked parts: a price band, an image area and a name band. Both
 * bands use the stock-dependent tone.
 */
@Composable
fun ProductCard(
    product: ProductCacheEntity,
    currencySymbol: String,
    onClick: () -> Unit,
) {
    val qty = product.stockQuantity.toBigDecimalOrNull() ?: BigDecimal.ZERO
    val outOfStock = product.trackStock && (qty.signum() <= 0)
    // With trackStock false the tone is always Tile, whatever the quantity says.
    val tone = if (outOfStock) PosColors.OutOfStock else PosColors.Tile

    // The aspect ratio is width over height, so a card 86dp wide is 100dp tall.
    Box(
        modifier = Modifier
            .aspectRatio(0.86f)
            .clickable(onClick = onClick)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(tone)
                    .padding(horizontal = 6.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    formatMoney(currencySymbol, product.price),
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    style = MaterialTheme.typography.bodyMedium
                )
                Icon(
                    imageVector = g9_2.a(),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = Color.White
                )
            }
            // weight(1f) gives the image area whatever height the two bands leave. The fixed
            // background fills it when no image loads.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(Color(0xFFD9D9D9)),
                contentAlignment = Alignment.Center
            ) {
                // The URL is copied into a local so the null check smart-casts it to a non-null
                // String.
                val imageUrl = product.imageUrl
                if (imageUrl != null) {
                    ProductImage(
                        url = imageUrl,
                        contentDescription = product.name,
                        modifier = Modifier.fillMaxSize(),
                    )
                } else {
                    Icon(
                        imageVector = g9_2.a(),
                        contentDescription = null,
                        modifier = Modifier.size(36.dp),
                        tint = Color.White
                    )
                }
            }
            // The bottom band repeats the top band's tone, so an out-of-stock card is marked at
            // both ends.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(tone)
                    .padding(horizontal = 6.dp, vertical = 6.dp)
            ) {
                // The name is shown in upper case and cut after two lines.
                Text(
                    product.name.uppercase(),
                    color = Color.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    }
}

/**
 * Full-screen spinner and message with no inputs and no callbacks.
 */
@Composable
fun ShiftCheckingIndicator() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(48.dp),
                color = PosColors.Brand
            )
            Text(
                "Checking shift status…",
                color = PosColors.TextMuted,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}

/** Shift-required state: a large clock icon, an "Open Shift" button and an optional [hint] below it. */
@Composable
fun ShiftRequiredMessage(onOpenShift: () -> Unit, hint: String?, body: String?) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Outlined.AccessTime,
                contentDescription = null,
                modifier = Modifier.size(96.dp),
                tint = PosColors.TextMuted
            )
            Text(
                "Open shift to continue",
                color = PosColors.TextMuted,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
            Button(
                onClick = onOpenShift,
                modifier = Modifier.height(48.dp),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(containerColor = PosColors.Brand)
            ) {
                Text("Open Shift")
            }
            // The hint appears only when it is non-null, in the theme's error colour below the
            // button.
            if (hint != null) {
                Text(
                    hint,
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}

/**
 * Square tile, used by the simple grid, that shows the price and name on a stock-dependent
 * background. clickable comes before padding, so the 8dp inset is also tappable.
 */
@Composable
fun ProductSummaryRow(product: ProductCacheEntity, currencySymbol: String, onClick: () -> Unit) {
    val qty = product.stockQuantity.toBigDecimalOrNull() ?: BigDecimal.ZERO
    // Same out-of-stock rule as the list row and the card: tracked, and a parsed quantity at or
    // below zero, with unparseable text counting as zero.
    val outOfStock = product.trackStock && (qty.signum() <= 0)
    Column(
        modifier = Modifier
            .aspectRatio(1f)
            .background(if (outOfStock) PosColors.OutOfStock else PosColors.Tile)
            .clickable(onClick = onClick)
            .padding(8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            formatMoney(currencySymbol, product.price),
            color = Color.White,
            style = MaterialTheme.typography.titleMedium
        )
        // Up to three lines of upper-case name, centred under the price.
        Text(
            text = product.name.uppercase(),
            color = Color.White,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

// The catalogue's product cells in the compiled shape (…, composer, changed) that the lazy list and
// grid item lambda (app.pos.ui.LazyListItemContent) calls them in.

/** ProductListItem: a row of the list layout. */
fun ProductListRow(
    product: ProductCacheEntity,
    currencySymbol: String,
    onClick: () -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    // Passes the caller's composer and changed flags unchanged to composeIn, with a lambda that
    // draws ProductListItem.
    composeIn(composer, changed) { ProductListItem(product, currencySymbol, onClick) }
}

/** ProductSummaryRow: a square tile of the simple grid. */
fun ProductGridTile(
    product: ProductCacheEntity,
    currencySymbol: String,
    onClick: () -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    // Same forwarding as ProductListRow, drawing the square ProductSummaryRow tile instead.
    composeIn(composer, changed) { ProductSummaryRow(product, currencySymbol, onClick) }
}

/** ProductCard: a card of the other grid layouts. */
fun ProductGridCard(
    product: ProductCacheEntity,
    currencySymbol: String,
    onClick: () -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    // Same forwarding again, drawing ProductCard. The three wrappers differ only in which cell the
    // lambda draws.
    composeIn(composer, changed) { ProductCard(product, currencySymbol, onClick) }
}
