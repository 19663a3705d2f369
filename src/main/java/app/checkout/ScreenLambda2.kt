/*
 * One composable function object draws many small screen fragments for the point-of-sale app, and
 * the integer kind chosen at construction decides which fragment it draws. The two captured values
 * carry the data and callbacks for that fragment: firstCapture usually holds a view model, record
 * or click handler, and secondCapture usually holds a Compose State, a symbol or a second handler.
 * Each branch casts both captures to the types it expects, so a caller must pair every kind with
 * matching values, or composition fails with a ClassCastException. The invocation argument is used
 * as the root Modifier only by the kinds that fill a screen area. Click handlers are built inside
 * remember, keyed on the captured objects, so the same callback instance is reused across
 * recompositions until one of those keys changes.
 */
package app.checkout

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import activation.ActivationState
import activation.ActivationStatus
import activation.ActivationStep
import activation.ActivationViewModel
import app.auth.AuthMode
import auth.AuthSlots
import auth.AuthState
import auth.AuthViewModel
import auth.RegisterForm
import auth.SignInForm
import cart.CartTotals
import catalog.ProductSummary
import common.SelectionAction
import components.ActivationErrorPanel
import components.ActivationProgressNote
import components.ActivationShopPicker
import components.BannerCard
import components.CategoryPicker
import components.ComboComponentRow
import components.ComboProductRow
import components.EmptyState
import components.HomeMenu
import components.LoadStateContainer
import components.NewCategoryDialog
import components.PrimaryButton
import components.RefreshableLoadState
import components.SearchField
import components.SecondaryButton
import components.SettingsMenu
import app.ui2.StatusBadge
import components.StatusMessage
import app.ui2.SummaryRow
import components.TerminalOptionRow
import components.VariationAttributeEditor
import components.formatAmount
import components.formatCurrency
import components.formatNumber
import components.posTextFieldColors
import components.withSymbol
import customers.CreditCustomerState
import customers.StateAction
import designsystem.BadgeTone
import designsystem.BannerMessage
import designsystem.DesignSlots
import designsystem.PosColors
import domain.SaleRecord
import hints.ReportHintSlots
import home.HomeMenuState
import inventory.InventoryHistoryState
import inventory.InventoryHistoryViewModel
import inventory.ProductPickerState
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.util.Locale
import models.ActionItem
import navigation.InputSink
import app.pos.ui.NavigateAction
import navigation.SettingsNavigateAction
import orders.OrderAction
import orders.OrderSlots
import orders.PendingOrder
import printers.PrinterSetup
import printing.PrinterSlots
import products.AttributeAction
import products.AttributeEditAction
import products.AttributeInputAction
import products.CategoryAssignState
import products.CategoryAssignViewModel
import products.CategorySlots
import products.ComboEditorState
import app.ui.editor.ComboEditorViewModel
import products.ComboSlots
import products.NewCategoryDraft
import products.ProductEditorState
import products.ProductEditorViewModel
import products.ProductFieldSlots
import products.VariationEditorState
import products.VariationEditorViewModel
import products.VariationSlots
import reports.ReportsState
import app.ui.reports.ReportsViewModel
import sales.MenuStateAction
import sales.SaleDetailState
import sales.SaleDetailViewModel
import sales.SaleMenuAction
import sales.SaleMenuSlots
import screens.CapturedAction
import screens.ScreenAction
import screens.ScreenHost
import screens.ScreenSlots
import shifts.PaymentEntryComparator
import system.ContextAction
import widgets.ReportKindSelector
import widgets.ReportPeriodHeader
import widgets.printerIcon
import zw.co.intuitone.pos.data.remote.dto.CreditCustomerBody
import zw.co.intuitone.pos.data.remote.dto.InventoryHistoryRowDto
import zw.co.intuitone.pos.data.remote.dto.ShiftReportSales
import zw.co.intuitone.pos.data.remote.dto.TerminalOptionDto

/** Composable content for several screens; [kind] picks which one is drawn from the two captured values. */
@Suppress("UNCHECKED_CAST")
class ScreenLambda2(val kind: Int, val firstCapture: Any?, val secondCapture: Any?) : @Composable (Any?) -> Unit {

    /**
     * This alternate constructor takes the state object first but stores it as secondCapture, with
     * firstCapture unchanged. The branches that cast secondCapture to a State or MutableState
     * therefore find it there, whichever constructor the caller used.
     */
    constructor(state: MutableState<*>, firstCapture: Any?, kind: Int) : this(kind, firstCapture, state)

    /**
     * Kind 10 expects a NavController in firstCapture and a State<HomeMenuState> in secondCapture.
     * Each menu callback is a NavigateAction with its own integer code. Each one is remembered per
     * navController, so the callbacks keep their identity across recompositions and are rebuilt
     * only when the controller instance changes.
     */
    @Composable
    private fun renderHomeMenu() {
        val navController = firstCapture as NavController
        // Reading menuState.value during composition subscribes this fragment to the state, so
        // toggling isOnline or showAdminEntry redraws the menu.
        val menuState = secondCapture as State<HomeMenuState>
        HomeMenu(
            remember(navController) { NavigateAction(navController, 13) },
            remember(navController) { NavigateAction(navController, 14) },
            remember(navController) { NavigateAction(navController, 15) },
            menuState.value.isOnline,
            remember(navController) { NavigateAction(navController, 16) },
            remember(navController) { NavigateAction(navController, 17) },
            remember(navController) { NavigateAction(navController, 18) },
            remember(navController) { NavigateAction(navController, 19) },
            if (menuState.value.showAdminEntry) remember(navController) { NavigateAction(navController, 20) } else null,
        )
    }

    /**
     * Kind 12 uses the invocation argument as its Modifier, firstCapture as the combo view model
     * and secondCapture as its State. The column scrolls and stacks these parts in order: a
     * header, an offline warning, the current components, a search box with results, and the last
     * error.
     */
    @Composable
    private fun renderComboEditor(modifier: Modifier) {
        val viewModel = firstCapture as ComboEditorViewModel
        // With the by delegation, every uiState access reads the current State value. That is also
        // why fields such as combo and error are copied to local vals before null checks, because
        // a delegated property cannot be smart-cast.
        val uiState by (secondCapture as State<ComboEditorState>)
        Column(modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            val combo = uiState.combo
            // With no combo loaded, the name and the explanation are skipped, and the component
            // and search sections still render.
            if (combo != null) {
                Text(combo.name, style = MaterialTheme.typography.titleMedium)
                Text(
                    "Add the products that make up this combo and how many of each go into one sale. Saving replaces the whole composition.",
                    color = PosColors.textMuted,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // This offline notice only informs the user. Nothing in this method disables the rows
            // or the search field when isOnline is false.
            if (!uiState.isOnline) {
                Text(
                    "You are offline. Combo edits need a live connection and cannot be queued.",
                    Modifier.padding(vertical = 8.dp),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            HorizontalDivider(Modifier.padding(vertical = 12.dp))
            Text("Components", style = MaterialTheme.typography.titleSmall)
            // An empty component list shows this hint, and the loop below then draws nothing, so
            // the user sees the hint in place of rows.
            if (uiState.components.isEmpty()) {
                Text(
                    "No components yet \u2014 search below and add at least one.",
                    Modifier.padding(vertical = 8.dp),
                    color = PosColors.textMuted,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // Each component row receives two callbacks, a CapturedCallback with code 5 and a
            // CapturedAction with code 12. Both are remembered with the view model and the
            // component as keys, so a changed component value produces fresh callbacks bound to
            // the new value.
            for (component in uiState.components) {
                ComboComponentRow(
                    component,
                    remember(viewModel, component) { CapturedCallback(5, viewModel, component) },
                    remember(viewModel, component) { CapturedAction(12, viewModel, component) },
                )
            }
            HorizontalDivider(Modifier.padding(vertical = 12.dp))
            Text("Add a component", style = MaterialTheme.typography.titleSmall)
            // The search text is fed straight back to viewModel::onSearchQuery. The results loop
            // below shows whatever list the view model publishes in uiState.results.
            SearchField(uiState.query, viewModel::onSearchQuery, "Search name, SKU or barcode", Modifier.padding(top = 8.dp))
            for (product in uiState.results) {
                // Each search result gets its own CapturedAction with code 13, keyed on the
                // product, so each row's add action is bound to the product in that row.
                ComboProductRow(product, remember(viewModel, product) { CapturedAction(13, viewModel, product) })
            }
            val error = uiState.error
            if (error != null) {
                Text(
                    error,
                    Modifier.padding(top = 12.dp),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }

    /**
     * Kind 13 expects a no-argument click handler in firstCapture and a ProductSummary in
     * secondCapture. It draws one result row: the name, then the SKU, or an em dash when the SKU
     * is null, then an add button that calls the handler.
     */
    @Composable
    private fun renderComboProductCard() {
        val onAdd = firstCapture as () -> Unit
        val product = secondCapture as ProductSummary
        Row(
            Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all the width left after the button, which keeps
            // the button at the right edge even for long names.
            Column(Modifier.weight(1f)) {
                Text(product.name, style = MaterialTheme.typography.bodyMedium)
                Text(product.sku ?: "\u2014", color = PosColors.textMuted, style = MaterialTheme.typography.labelSmall)
            }
            TextButton(onClick = onAdd, content = ComboSlots.addLabel)
        }
    }

    /**
     * Kind 14 chooses among three screens from one MutableState<ProductEditorState> in
     * firstCapture: a spinner while isLoading is true, the edit form when isLoaded is true, and an
     * empty-state message otherwise. isLoading is checked first, so it wins if both flags are
     * true.
     */
    @Composable
    private fun renderProductEditor(modifier: Modifier) {
        val uiState by (firstCapture as MutableState<ProductEditorState>)
        if (uiState.isLoading) {
            Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else if (uiState.isLoaded) {
            // secondCapture is cast to the view model only in the loaded branch. The loading and
            // not-found screens therefore never touch it.
            val viewModel = secondCapture as ProductEditorViewModel
            // The Box stacks the scrolling form and, when requested, the new-category dialog, so
            // the dialog draws over the form and does not push it down.
            Box(modifier.fillMaxSize()) {
                Column(
                    Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // The name field is marked as an error whenever the name is blank. A name of
                    // only spaces counts as blank and also shows the error.
                    OutlinedTextField(
                        value = uiState.name,
                        onValueChange = viewModel::onName,
                        modifier = Modifier.fillMaxWidth(),
                        label = ProductFieldSlots.nameLabel,
                        isError = uiState.name.isBlank(),
                        singleLine = true,
                        colors = posTextFieldColors(),
                    )
                    OutlinedTextField(
                        value = uiState.sku,
                        onValueChange = viewModel::onSku,
                        modifier = Modifier.fillMaxWidth(),
                        label = ProductFieldSlots.skuLabel,
                        singleLine = true,
                        colors = posTextFieldColors(),
                    )
                    OutlinedTextField(
                        value = uiState.barcode,
                        onValueChange = viewModel::onBarcode,
                        modifier = Modifier.fillMaxWidth(),
                        label = ProductFieldSlots.barcodeLabel,
                        singleLine = true,
                        colors = posTextFieldColors(),
                    )
                    // The decimal keyboard only shapes input. The raw text goes to
                    // viewModel::onSell unchanged, so any parsing or rejection of the price
                    // happens there.
                    OutlinedTextField(
                        value = uiState.sellPrice,
                        onValueChange = viewModel::onSell,
                        modifier = Modifier.fillMaxWidth(),
                        label = ProductFieldSlots.sellPriceLabel,
                        supportingText = ProductFieldSlots.sellPriceSupport,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        singleLine = true,
                        colors = posTextFieldColors(),
                    )
                    // Cost price is read-only. Its change handler is an InputSink with code 5,
                    // remembered with no keys, so one instance is created for this slot and kept
                    // while it stays in composition.
                    OutlinedTextField(
                        value = uiState.costPrice,
                        onValueChange = remember { InputSink(5) },
                        modifier = Modifier.fillMaxWidth(),
                        readOnly = true,
                        label = ProductFieldSlots.costPriceLabel,
                        supportingText = ProductFieldSlots.costPriceSupport,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        singleLine = true,
                        colors = posTextFieldColors(),
                    )
                    Box {
                        val editor = uiState
                        // The current category name comes from the first category whose id equals
                        // categoryId. When categoryId is null, or no category has that id, the
                        // label falls back to "None".
                        val categoryName = editor.categories
                            .firstOrNull { editor.categoryId != null && it.id == editor.categoryId }
                            ?.name ?: "None"
                        // CategoryPicker gets the label, the full category list, a SelectionAction
                        // with code 10 for picking an existing category, and
                        // viewModel::startNewCategory, which is how the dialog below can be
                        // opened.
                        CategoryPicker(
                            categoryName,
                            uiState.categories,
                            remember(viewModel) { SelectionAction(10, viewModel) },
                            viewModel::startNewCategory,
                        )
                    }
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .background(PosColors.surfaceMuted, RoundedCornerShape(10.dp))
                            .padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(Modifier.weight(1f)) {
                            Text(
                                "Quantity on hand",
                                fontWeight = FontWeight.Medium,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            // The stock figure is shown only as text, with a note to change it
                            // elsewhere. The form has no input for quantity on hand.
                            Text(
                                uiState.quantityOnHand + " \u2014 adjust this from Stock Adjust, so the movement is recorded.",
                                color = PosColors.textMuted,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                    // This warning shows only for products flagged isLocalOnly. It has no effect
                    // on which fields can be edited.
                    if (uiState.isLocalOnly) {
                        Text(
                            "This product was created on this terminal and has not reached the server yet.",
                            color = PosColors.warning,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // message is shown here in the danger colour while the form is loaded. The
                    // same field also supplies the not-found text in the last branch.
                    val message = uiState.message
                    if (message != null) {
                        Text(message, color = PosColors.danger, style = MaterialTheme.typography.bodySmall)
                    }
                    Spacer(Modifier.height(32.dp))
                }
                // The dialog's draft is rebuilt from three state fields on each recomposition.
                // Typing, cancel and save go to the view model, which then updates those same
                // fields.
                if (uiState.showNewCategory) {
                    NewCategoryDialog(
                        NewCategoryDraft(uiState.newCategoryName, uiState.newCategoryError, uiState.isSavingNewCategory),
                        viewModel::onNewCategoryName,
                        viewModel::cancelNewCategory,
                        viewModel::saveNewCategory,
                    )
                }
            }
        } else {
            // This branch covers every state that is neither loading nor loaded. It shows the
            // state's message, or "Product not found." when the message is null.
            Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                EmptyState(uiState.message ?: "Product not found.")
            }
        }
    }

    /**
     * Kind 15 takes a plain CategoryAssignState value in firstCapture, not a State, and its view
     * model in secondCapture. What it shows therefore changes only when the caller recreates this
     * object with a newer state.
     */
    @Composable
    private fun renderCategoryAssign(modifier: Modifier) {
        val state = firstCapture as CategoryAssignState
        val viewModel = secondCapture as CategoryAssignViewModel
        Column(modifier.fillMaxSize()) {
            val query = state.query
            val selected = state.selectedIds
            // The summary always names the category and adds a count only when something is
            // selected. For a category named Drinks with 3 selected ids it reads "In Drinks · 3
            // selected"; with none selected it reads "In Drinks".
            val summary = StringBuilder()
            summary.append("In " + state.category.name)
            if (selected.size > 0) {
                summary.append(" \u00b7 " + selected.size + " selected")
            }
            Text(
                summary.toString(),
                Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = PosColors.textMuted,
                style = MaterialTheme.typography.bodyMedium,
            )
            OutlinedTextField(
                value = state.query,
                onValueChange = viewModel::onAssignQuery,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                label = CategorySlots.searchLabel,
                singleLine = true,
                colors = posTextFieldColors(),
            )
            // Loading takes priority over the empty check, so an empty product list seen while
            // loading shows the spinner and not the "no products" text.
            if (state.isLoading) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            } else if (state.products.isEmpty()) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // A blank query means the category itself is empty. Otherwise the query is
                    // quoted back, so a query of tea shows: No product matches "tea".
                    EmptyState(
                        if (query.isBlank()) "This category has no products yet."
                        else "No product matches \"" + query + "\"."
                    )
                }
            } else {
                // The list body is a CapturedCallback with code 6, remembered with state and view
                // model as keys. A new state instance yields a new content lambda, and the
                // LazyColumn then redraws its rows.
                LazyColumn(
                    Modifier.fillMaxSize(),
                    content = remember(state, viewModel) { CapturedCallback(6, state, viewModel) },
                )
            }
        }
    }

    /**
     * Kind 16 reverses the usual capture roles: firstCapture is the view model and secondCapture
     * is the State<VariationEditorState>. A caller that swaps them fails at the first cast.
     */
    @Composable
    private fun renderVariationEditor(modifier: Modifier) {
        val uiState by (secondCapture as State<VariationEditorState>)
        val viewModel = firstCapture as VariationEditorViewModel
        Column(modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            val product = uiState.product
            if (product != null) {
                Text(product.name, style = MaterialTheme.typography.titleMedium)
                Text(
                    "Edit the child variations of this variable product. The whole tree is replaced when you save.",
                    color = PosColors.textMuted,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            if (!uiState.isOnline) {
                Text(
                    "You are offline. Variation edits need a live connection and cannot be queued.",
                    Modifier.padding(vertical = 8.dp),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            HorizontalDivider(Modifier.padding(vertical = 12.dp))
            // Every attribute editor gets five callbacks: two AttributeInputActions (sub-codes 0
            // and 1), two AttributeActions (sub-codes 0 and 1) and one AttributeEditAction. They
            // are keyed on the view model and the list index, not on the attribute, so they are
            // reused while the attribute at that index changes.
            uiState.attributes.forEachIndexed { index, attribute ->
                VariationAttributeEditor(
                    attribute,
                    remember(viewModel, index) { AttributeInputAction(index, 0, viewModel) },
                    remember(viewModel, index) { AttributeAction(viewModel, index, 0) },
                    remember(viewModel, index) { AttributeEditAction(viewModel, index) },
                    remember(viewModel, index) { AttributeInputAction(index, 1, viewModel) },
                    remember(viewModel, index) { AttributeAction(viewModel, index, 1) },
                )
                // Dividers go only between attribute editors. With three attributes, dividers
                // follow indices 0 and 1 and none follows index 2, and an empty list draws none.
                if (index < uiState.attributes.lastIndex) {
                    HorizontalDivider(Modifier.padding(vertical = 12.dp))
                }
            }
            Row(
                Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // addAttribute is the only action in this row. Any new attribute appears through
                // the next uiState.attributes list.
                TextButton(onClick = viewModel::addAttribute, content = VariationSlots.addAttributeLabel)
            }
            val error = uiState.error
            if (error != null) {
                Text(error, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
            }
        }
    }

    /**
     * Kind 17 expects the reports view model first and a MutableState<ReportsState> second. The
     * selectors read the unwrapped value, while ReportBody receives the state object itself and
     * reads it on its own.
     */
    @Composable
    private fun renderReports(modifier: Modifier) {
        val viewModel = firstCapture as ReportsViewModel
        val reportsState = secondCapture as MutableState<ReportsState>
        val uiState by reportsState
        Column(modifier) {
            ReportKindSelector(uiState.kind, viewModel::onKind)
            ReportPeriodHeader(uiState.periodLabel, uiState.from, uiState.to)
            // LoadStateContainer receives the load state, the current report and
            // viewModel::reload. It decides whether the trailing lambda, and so ReportBody, is
            // drawn.
            LoadStateContainer(uiState.loadState, uiState.report, viewModel::reload) {
                ReportBody(reportsState)
            }
        }
    }

    /**
     * Kind 18 emits the entries of a sale's dropdown menu. The first three call SaleMenuAction
     * with sub-codes 0, 1 and 2, remembered with only the view model as key.
     */
    @Composable
    private fun renderSaleMenuItems() {
        val menuState = secondCapture as MutableState<*>
        val viewModel = firstCapture as SaleDetailViewModel
        DropdownMenuItem(
            text = SaleMenuSlots.reprintText,
            onClick = remember(viewModel) { SaleMenuAction(viewModel, menuState, 0) },
            leadingIcon = SaleMenuSlots.reprintIcon,
        )
        DropdownMenuItem(
            text = SaleMenuSlots.shareText,
            onClick = remember(viewModel) { SaleMenuAction(viewModel, menuState, 1) },
            leadingIcon = SaleMenuSlots.shareIcon,
        )
        DropdownMenuItem(
            text = SaleMenuSlots.refundText,
            onClick = remember(viewModel) { SaleMenuAction(viewModel, menuState, 2) },
            leadingIcon = SaleMenuSlots.refundIcon,
        )
        // The void entry is passed enabled = false, so it is drawn but does not react to clicks,
        // and its MenuStateAction is not called from here.
        DropdownMenuItem(
            text = SaleMenuSlots.voidText,
            onClick = remember { MenuStateAction(menuState, 1) },
            leadingIcon = SaleMenuSlots.voidIcon,
            enabled = false,
        )
    }

    /**
     * Kind 19 draws a sale's totals block from a SaleRecord in firstCapture and a
     * MutableState<SaleDetailState> in secondCapture. The second is used only for the status
     * message at the bottom.
     */
    @Composable
    private fun renderCartTotals() {
        val sale = firstCapture as SaleRecord
        val screenState by (secondCapture as MutableState<SaleDetailState>)
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            val subtotal = sale.subtotal
            val lines = sale.lines
            val paid = sale.amountPaid
            // A null subtotal is treated as zero. The value is rounded HALF_UP to two places and
            // then grouped with Locale.US, so 1234.5 prints 1,234.50 and 2.005 prints 2.01.
            SummaryRow(
                "Subtotal",
                String.format(Locale.US, "%,.2f", (subtotal ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)),
            )
            Row(Modifier.fillMaxWidth()) {
                // The product count counts distinct product ids across the lines. Lines for
                // products A, A and B give "Product: 2".
                Text(
                    "Product: " + lines.map { it.productId }.distinct().size,
                    Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Quantities are summed with BigDecimal, starting from zero, so fractional
                // quantities add exactly.
                var quantity = BigDecimal.ZERO
                for (line in lines) {
                    quantity = quantity.add(line.quantity)
                }
                // Show the total quantity without trailing zeros or an exponent.
                val normalized = if (quantity.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else quantity.stripTrailingZeros()
                // Worked examples: 2.500 becomes 2.5. A total of 100 strips to an exponent form
                // with scale -2, which setScale(0) turns back into "100". A zero sum such as 0.00
                // prints "0".
                val quantityText = (if (normalized.scale() < 0) normalized.setScale(0) else normalized).toPlainString()
                Text("Qty: " + quantityText, Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
            }
            Divider(color = PosColors.divider)
            SummaryRow("Grand total", formatAmount(subtotal), true)
            // The payment rows appear only when amountPaid is positive. The payment method gets a
            // capital first letter, so cash becomes Cash, and a null method is shown as Paid.
            if (paid.signum() > 0) {
                val method = sale.paymentMethod?.replaceFirstChar { it.uppercase() } ?: "Paid"
                SummaryRow(method, formatAmount(paid))
                // Change is the amount paid minus the subtotal, with null counted as zero, and
                // appears only when positive. Paying 50 on a 42.30 subtotal shows change of 7.70.
                val change = paid.subtract(subtotal ?: BigDecimal.ZERO)
                if (change.signum() > 0) {
                    SummaryRow("Change", formatAmount(change))
                }
            }
            // The message uses the error colour when isError is set and the primary colour
            // otherwise, so the same slot carries both success and failure notes.
            val message = screenState.message
            if (message != null) {
                Text(
                    message,
                    Modifier.padding(top = 8.dp),
                    color = if (screenState.isError) MaterialTheme.colorScheme.error else PosColors.primary,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
    }

    /**
     * Kind 20 reads State<PrinterSetup?> from secondCapture once per composition. firstCapture is
     * a single handler used by both screens: it backs the add-printer button when no printer is
     * set and the test-print button once one is configured.
     */
    @Composable
    private fun renderPrinterSettings(modifier: Modifier) {
        val printerState = secondCapture as State<PrinterSetup?>
        val printer = printerState.value
        val onPrimaryAction = firstCapture as () -> Unit
        // A null printer selects the centred empty screen. Any non-null setup selects the detail
        // card with the test button.
        if (printer == null) {
            Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(
                    Modifier.padding(32.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(printerIcon(), contentDescription = null, modifier = Modifier.size(64.dp), tint = PosColors.textStrong)
                    Text(
                        "No printers connected yet.",
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Text(
                        "Add your receipt and kitchen printer here.",
                        color = PosColors.textMuted,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Button(
                        onClick = onPrimaryAction,
                        modifier = Modifier.height(48.dp).padding(top = 8.dp),
                        shape = RoundedCornerShape(2.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = PosColors.primary),
                        content = PrinterSlots.addPrinterLabel,
                    )
                }
            }
        } else {
            Column(modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = MaterialTheme.shapes.medium,
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
                ) {
                    // PrinterDetails gets the State object, not the unwrapped printer, so it reads
                    // the setup itself.
                    PrinterDetails(printerState)
                }
                Text(
                    "Test the configured printer before leaving this screen. Printing is independent of sale persistence, so a printer failure cannot duplicate a sale.",
                    Modifier.padding(horizontal = 4.dp),
                    color = PosColors.textMuted,
                    style = MaterialTheme.typography.bodySmall,
                )
                Button(
                    onClick = onPrimaryAction,
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    shape = MaterialTheme.shapes.small,
                    colors = ButtonDefaults.buttonColors(containerColor = PosColors.primary),
                    content = PrinterSlots.testPrintLabel,
                )
            }
        }
    }

    /**
     * Kind 21 expects the currency symbol first and a ShiftReportSales second. Gross and net sales
     * pass true as SummaryRow's third argument, while refunds and the two counts use the default.
     */
    @Composable
    private fun renderSalesSummary() {
        val symbol = firstCapture as String
        val sales = secondCapture as ShiftReportSales
        Column(Modifier.padding(14.dp)) {
            Text("Sales summary", color = PosColors.primary, style = MaterialTheme.typography.titleSmall)
            SummaryRow("Gross sales", withSymbol(symbol, formatNumber(sales.grossSales)), true)
            SummaryRow("Refunds", withSymbol(symbol, formatNumber(sales.refunds)))
            SummaryRow("Net sales", withSymbol(symbol, formatNumber(sales.netSales)), true)
            SummaryRow("Receipts", sales.receiptCount.toString())
            SummaryRow("Refund count", sales.refundCount.toString())
        }
    }

    /**
     * Kind 22 reverses kind 21's order: the map of payment totals comes first and the symbol
     * second. Rows follow PaymentEntryComparator's ordering, not the map's own order.
     */
    @Composable
    private fun renderPaymentBreakdown() {
        val totals = firstCapture as Map<String, Number>
        val symbol = secondCapture as String
        Column(Modifier.padding(14.dp)) {
            Text("Payment type wise sale", color = PosColors.primary, style = MaterialTheme.typography.titleSmall)
            for ((key, value) in totals.entries.sortedWith(PaymentEntryComparator())) {
                val amount = value.toDouble()
                // Underscores become spaces and the first character is upper-cased, so a key
                // mobile_money shows as Mobile money. Each value is converted to a Double before
                // formatting.
                val label = key.replace('_', ' ').replaceFirstChar { it.uppercase() }
                SummaryRow(label, withSymbol(symbol, formatNumber(amount)))
            }
        }
    }

    /**
     * Kind 23 expects the activation view model first and a State<ActivationState> second. A fixed
     * heading comes first, then one block chosen by the status, and a sign-out button that follows
     * every status.
     */
    @Composable
    private fun renderTerminalPicker() {
        val viewModel = firstCapture as ActivationViewModel
        val uiState by (secondCapture as State<ActivationState>)
        Text("Shop information", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.headlineSmall)
        when (uiState.status) {
            ActivationStatus.Loading -> StatusMessage("Loading shops and terminals\u2026")
            // Ready and Activating share one layout. The busy and step values inside the state
            // decide what the buttons allow while activation runs.
            ActivationStatus.Ready, ActivationStatus.Activating -> {
                ActivationShopPicker(uiState, viewModel)
                val current = uiState
                val selectedShopId = current.selectedShopId
                // With a shop selected, terminals tied to that shop and terminals with no shop are
                // kept. With shop 7 selected, terminals for shop 7 or for no shop stay and one for
                // shop 9 is dropped. With no shop selected, all terminals are kept.
                val terminals: List<TerminalOptionDto> = if (selectedShopId != null) {
                    current.terminals.filter { it.shopId == null || it.shopId == selectedShopId }
                } else {
                    current.terminals
                }
                // The number of terminals with canActivate set drives the summary text, its
                // colour, the help paragraph and which button appears.
                val activatable = terminals.count { it.canActivate }
                // There are three cases: no terminals, terminals with none activatable, and at
                // least one activatable. For two blocked terminals the text reads "This shop has 2
                // POS terminals, but none can be activated…". The "s" is dropped only when the
                // count is exactly one.
                val summary = if (terminals.isEmpty()) {
                    "There are no available POS in this shop."
                } else if (activatable == 0) {
                    "This shop has " + terminals.size + " POS terminal" + (if (terminals.size == 1) "" else "s") +
                        ", but none can be activated by this device right now. Each one below says why."
                } else {
                    "Choose which POS this device is. Once activated it is cryptographically bound to it."
                }
                // Normal text colour is used only in the case with something activatable. Both the
                // empty case and the blocked case are muted.
                Text(
                    summary,
                    color = if (terminals.isNotEmpty() && activatable != 0) MaterialTheme.colorScheme.onBackground else PosColors.textMuted,
                    style = MaterialTheme.typography.bodyMedium,
                )
                for (terminal in terminals) {
                    val shops = uiState.shops
                    val shopId = terminal.shopId
                    // A terminal with no shop id, or whose shop id is not in the loaded shops,
                    // gets a null shop name.
                    val shopName = if (shopId != null) shops.firstOrNull { it.id == shopId }?.name else null
                    TerminalOptionRow(
                        terminal,
                        shopName,
                        terminal.id == uiState.selectedTerminalId,
                        remember(viewModel, terminal) { CapturedAction(23, viewModel, terminal) },
                    )
                }
                // The help paragraph appears only when terminals are listed and none can be
                // activated. A non-null support code is appended in parentheses just before the
                // closing sentence.
                if (activatable == 0 && terminals.isNotEmpty()) {
                    val supportCode = uiState.supportCode
                    val suffix = if (supportCode != null) " (" + supportCode + ")" else ""
                    Text(
                        "What to do: free a POS that is in use on another device, approve or pay for one, or un-suspend it in Back Office" +
                            suffix + ". Then check again.",
                        color = PosColors.textMuted,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                val error = uiState.error
                if (error != null) {
                    Text(error, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
                }
                ActivationProgressNote(uiState.step)
                // With any activatable terminal the primary button shows; otherwise only "Check
                // again" does. The label switches to the retry text only when the step is FAILED.
                if (activatable > 0) {
                    val label = when (uiState.step) {
                        ActivationStep.FAILED -> "RETRY ACTIVATION"
                        else -> "ACTIVATE THIS DEVICE"
                    }
                    // Activation needs canActivate() to allow it. isBusy() is passed separately as
                    // the button's fourth argument.
                    PrimaryButton(label, viewModel::activate, uiState.canActivate(), uiState.isBusy())
                } else {
                    // "Check again" reloads the terminals and is enabled only while the state is
                    // not busy.
                    SecondaryButton("Check again", viewModel::load, !uiState.isBusy())
                }
            }
            // Unlike the Ready branch, this "Check again" button passes no enabled flag, so it
            // uses SecondaryButton's default.
            ActivationStatus.NoTerminals -> {
                ActivationShopPicker(uiState, viewModel)
                Text(
                    "No terminals have been created for this business yet. Create and approve a paid terminal in Back Office, then check again.",
                    style = MaterialTheme.typography.bodyMedium,
                )
                SecondaryButton("Check again", viewModel::load)
            }
            // For an expired session this block only shows a message. Nothing in this method
            // navigates away.
            ActivationStatus.SessionExpired -> StatusMessage("Session expired \u2014 returning to sign in\u2026")
            // The offline panel and the failure panel below both show uiState.error and retry
            // through viewModel::load. They differ only in their headline text.
            ActivationStatus.Offline -> ActivationErrorPanel(
                "No connection. This device must reach EXAMPLEPOS to be activated.",
                uiState.error,
                viewModel::load,
            )
            ActivationStatus.Failed -> ActivationErrorPanel("Couldn't load terminals.", uiState.error, viewModel::load)
        }
        // The spacer and the sign-out button are outside the when, so they appear under every
        // status, with sign-out disabled while busy.
        Spacer(Modifier.height(8.dp))
        SecondaryButton("Sign out", viewModel::signOut, !uiState.isBusy())
    }

    /**
     * Kind 24 draws one pending-order card from a PendingOrder in firstCapture and a MutableState
     * in secondCapture. The total is formatted like the sale subtotal, with null counted as zero,
     * and a missing customer name shows an em dash.
     */
    @Composable
    private fun renderPendingOrderCard() {
        val order = firstCapture as PendingOrder
        val orderState = secondCapture as MutableState<*>
        Column(Modifier.padding(14.dp)) {
            Text(order.number + " \u00b7 " + (order.customerName ?: "\u2014"), style = MaterialTheme.typography.titleMedium)
            val total = String.format(Locale.US, "%,.2f", (order.total ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP))
            // A null deposit status is shown as "due". A null creation time gives an empty date,
            // and otherwise only its first ten characters are kept.
            val depositStatus = order.depositStatus ?: "due"
            val date = order.createdAt?.take(10) ?: ""
            Text(
                total + " \u00b7 deposit: " + depositStatus + " \u00b7 " + date,
                style = MaterialTheme.typography.bodyMedium,
            )
            Row(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The two buttons call OrderAction on this order with sub-codes 0 and 1,
                // remembered per order so each card keeps its own pair of handlers.
                Button(
                    onClick = remember(order) { OrderAction(order, orderState, 0) },
                    content = OrderSlots.primaryActionLabel,
                )
                OutlinedButton(
                    onClick = remember(order) { OrderAction(order, orderState, 1) },
                    content = OrderSlots.secondaryActionLabel,
                )
            }
        }
    }

    /**
     * invoke dispatches on kind. The argument p1 is cast to Modifier only for kinds 4, 8, 12, 14,
     * 15, 16, 17 and 20, and is ignored by the others. Any kind outside 0 to 24 falls through to
     * the sign-in and registration header at the end.
     */
    @Composable
    override fun invoke(p1: Any?) {
        when (kind) {
            // Kind 0 shows the charge amount with the symbol prepended and no space. With symbol $
            // and a total of 1234.5 it reads $1,234.50, and a null total shows as 0.00.
            0 -> {
                val cart = firstCapture as CartTotals
                val symbolState = secondCapture as State<String>
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("CHARGE", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
                    val symbol = symbolState.value
                    val total = cart.total
                    Text(
                        symbol + String.format(Locale.US, "%,.2f", (total ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleSmall,
                    )
                }
            }
            // Kind 1 draws one action icon for an ActionItem. ScreenAction with code 1 is
            // remembered with host and item as keys.
            1 -> {
                val item = secondCapture as ActionItem
                val host = firstCapture as ScreenHost
                IconButton(onClick = remember(host, item) { ScreenAction(host, item, 1) }, content = ScreenSlots.actionIcon)
            }
            // Kind 2's button is enabled only when the amount is zero or negative. Any positive
            // amount leaves it disabled, with the amount still shown as its label.
            2 -> {
                val amount = secondCapture as BigDecimal
                TextButton(onClick = firstCapture as () -> Unit, enabled = amount.signum() <= 0) {
                    AmountLabel(amount)
                }
            }
            // Kind 3 first draws the composable held in firstCapture, then adds a trailing icon
            // button only when secondCapture holds a non-null handler.
            3 -> {
                (firstCapture as @Composable () -> Unit)()
                val onTrailingClick = secondCapture as (() -> Unit)?
                if (onTrailingClick != null) {
                    IconButton(onClick = onTrailingClick, content = DesignSlots.trailingIcon)
                }
            }
            // Kind 4 stacks every banner in list order above the content composable, all inside
            // one full-size column built on p1.
            4 -> {
                val modifier = p1 as Modifier
                val banners = firstCapture as List<BannerMessage>
                val content = secondCapture as @Composable () -> Unit
                Column(modifier.fillMaxSize()) {
                    for (banner in banners) {
                        BannerCard(banner)
                    }
                    content()
                }
            }
            // Kind 5 lists a credit customer's details. Customer number, mobile and email rows are
            // omitted when null, while the three money rows always appear, formatted with the
            // symbol from the State in secondCapture.
            5 -> {
                val customer = firstCapture as CreditCustomerBody
                val customerState = secondCapture as State<CreditCustomerState>
                Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    SummaryRow("Customer", customer.name)
                    val number = customer.customerNumber
                    if (number != null) {
                        SummaryRow("Customer #", number)
                    }
                    val mobile = customer.mobile
                    if (mobile != null) {
                        SummaryRow("Mobile", mobile)
                    }
                    val email = customer.email
                    if (email != null) {
                        SummaryRow("Email", email)
                    }
                    SummaryRow(
                        "Credit limit",
                        formatCurrency(customerState.value.currencySymbol, BigDecimal.valueOf(customer.creditLimit)),
                    )
                    SummaryRow(
                        "Outstanding",
                        formatCurrency(customerState.value.currencySymbol, BigDecimal.valueOf(customer.outstanding)),
                        true,
                    )
                    SummaryRow(
                        "Available credit",
                        formatCurrency(customerState.value.currencySymbol, BigDecimal.valueOf(customer.availableCredit)),
                    )
                    val status = customer.status
                    if (status != null) {
                        // The badge is shown only for a non-null status. Any status containing
                        // over_limit gets the danger tone, and every other status is neutral.
                        StatusBadge(status, if (status.contains("over_limit")) BadgeTone.DANGER else BadgeTone.NEUTRAL)
                    }
                }
            }
            // Kind 6 emits one dropdown item per product from a ProductPickerState. Each click is
            // a CapturedAction with code 8 binding the onSelect handler to that product.
            6 -> {
                val products = (firstCapture as ProductPickerState).products
                val onSelect = secondCapture as (ProductSummary) -> Unit
                for (product in products) {
                    DropdownMenuItem(
                        text = { ProductMenuText(product) },
                        onClick = remember(onSelect, product) { CapturedAction(8, onSelect, product) },
                    )
                }
            }
            // Kind 7 draws one inventory movement row. The title falls back from title to movement
            // type to the word "Movement".
            7 -> {
                val row = firstCapture as InventoryHistoryRowDto
                val historyState = secondCapture as State<InventoryHistoryState>
                Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Text(row.title ?: row.movementType ?: "Movement", style = MaterialTheme.typography.titleSmall)
                    // A blank reference is treated like a missing one, so "Ref" is printed only
                    // when the reference has non-blank text.
                    val reference = row.reference?.takeUnless { it.isBlank() }
                    if (reference != null) {
                        Text("Ref " + reference, style = MaterialTheme.typography.bodySmall)
                    }
                    // The meta line joins, in fixed order, the parts that are present. User,
                    // terminal and note are dropped when null or blank, while occurredAt is
                    // dropped only when null.
                    Text(
                        listOfNotNull(
                            row.occurredAt,
                            row.userName?.takeUnless { it.isBlank() },
                            row.terminalName?.takeUnless { it.isBlank() },
                            row.note?.takeUnless { it.isBlank() },
                        ).joinToString("  \u00b7  "),
                        style = MaterialTheme.typography.labelSmall,
                    )
                    HorizontalDivider(Modifier.padding(vertical = 2.dp))
                    // A missing quantity label shows an em dash. The amount is rounded to two
                    // places, so "5 pcs" with symbol $ and amount 12.5 reads "5 pcs   $12.50".
                    val quantity = row.quantityLabel ?: "\u2014"
                    val symbol = historyState.value.currencySymbol
                    Text(
                        quantity + "   " + symbol +
                            String.format(Locale.US, "%,.2f", BigDecimal.valueOf(row.amount).setScale(2, RoundingMode.HALF_UP)),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // Kind 8 hands the history load state and viewModel::refresh to RefreshableLoadState.
            // InventoryHistoryContent is drawn inside it with the caller's modifier and the same
            // State.
            8 -> {
                val modifier = p1 as Modifier
                val historyState = secondCapture as State<InventoryHistoryState>
                val viewModel = firstCapture as InventoryHistoryViewModel
                RefreshableLoadState(historyState.value.loadState, viewModel::refresh) {
                    InventoryHistoryContent(modifier, historyState)
                }
            }
            // Kind 9 is a hint card with an open button and a close button. The close handler is a
            // StateAction with code 16, remembered without keys for the hint's MutableState.
            9 -> {
                val onOpen = firstCapture as () -> Unit
                val hintState = secondCapture as MutableState<*>
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(
                        "More reports are available in the back office",
                        color = PosColors.textStrong,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Row {
                        TextButton(onClick = onOpen, content = ReportHintSlots.openLabel)
                        TextButton(onClick = remember { StateAction(hintState, 16) }, content = ReportHintSlots.closeLabel)
                    }
                }
            }
            10 -> renderHomeMenu()
            // Kind 11 expects a NavController first and a Context second. The settings menu gets
            // four SettingsNavigateActions with codes 22 to 25 and one ContextAction with code 2,
            // each remembered per controller or per context.
            11 -> {
                val context = secondCapture as Context
                val navController = firstCapture as NavController
                SettingsMenu(
                    remember(navController) { SettingsNavigateAction(navController, 22) },
                    remember(navController) { SettingsNavigateAction(navController, 23) },
                    remember(navController) { SettingsNavigateAction(navController, 24) },
                    remember(navController) { SettingsNavigateAction(navController, 25) },
                    remember(context) { ContextAction(context, 2) },
                )
            }
            // Kinds 12 to 24 delegate to the private methods above. The ones that fill a screen
            // area get p1 cast to Modifier, and the others read only the two captures.
            12 -> renderComboEditor(p1 as Modifier)
            13 -> renderComboProductCard()
            14 -> renderProductEditor(p1 as Modifier)
            15 -> renderCategoryAssign(p1 as Modifier)
            16 -> renderVariationEditor(p1 as Modifier)
            17 -> renderReports(p1 as Modifier)
            18 -> renderSaleMenuItems()
            19 -> renderCartTotals()
            20 -> renderPrinterSettings(p1 as Modifier)
            21 -> renderSalesSummary()
            22 -> renderPaymentBreakdown()
            23 -> renderTerminalPicker()
            24 -> renderPendingOrderCard()
            else -> {
                // The fallback branch expects AuthState in firstCapture and AuthViewModel in
                // secondCapture. It draws the header, any error and info text, the form for the
                // current mode, a validation hint and the submit button.
                val viewModel = secondCapture as AuthViewModel
                val state = firstCapture as AuthState
                val mode = state.mode
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // Going back to the landing screen is disabled while a request is busy, so the
                    // user cannot leave mid-request from this button.
                    IconButton(
                        onClick = viewModel::backToLanding,
                        enabled = !state.isBusy(),
                        content = AuthSlots.backIcon,
                    )
                    Text(
                        if (mode == AuthMode.SignIn) "Sign in" else "Registration",
                        Modifier.padding(start = 4.dp),
                        color = PosColors.textStrong,
                        style = MaterialTheme.typography.titleLarge,
                    )
                }
                // Error and info are separate fields, so both lines can show at once, with the
                // error first.
                val error = state.error
                if (error != null) {
                    Text(
                        error,
                        color = MaterialTheme.colorScheme.error,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                val info = state.info
                if (info != null) {
                    Text(
                        info,
                        color = PosColors.primary,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                when (mode) {
                    AuthMode.SignIn -> SignInForm(state, viewModel)
                    AuthMode.Register -> RegisterForm(state, viewModel)
                }
                Spacer(Modifier.height(4.dp))
                val password = state.password
                val validation = if (mode == AuthMode.Register) {
                    if (state.businessName.isBlank()) {
                        "Enter your business name."
                    } else if (!Regex("^[^\\s@]+@[^\\s@]+\\.[^\\s@]+$").matches(state.email.trim())) {
                        "Please enter a valid email address."
                    } else if (state.phone.isBlank()) {
                        "Enter your phone number."
                    } else if (state.businessType.isBlank()) {
                        "Select your business type."
                    } else if (state.country.isBlank()) {
                        "Select your country."
                    } else if (password.length < 8) {
                        "The password must be at least 8 characters."
                    } else if (password != state.confirmPassword) {
                        "The two passwords don't match."
                    } else if (!state.acceptedTerms) {
                        "You must accept the terms to continue."
                    } else {
                        null
                    }
                } else {
                    null
                }
                // The hint is hidden while a request is running.
                val visibleValidation = validation?.takeIf { !state.isBusy() }
                // The hint is advisory text only. Whether submit is enabled comes from canSubmit()
                // below, not from this validation result.
                if (visibleValidation != null) {
                    Text(
                        visibleValidation,
                        color = PosColors.textMuted,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
                // The label follows the mode. Submit goes to viewModel::submit, with canSubmit()
                // and isBusy() deciding the button's enabled and busy look.
                PrimaryButton(
                    if (mode == AuthMode.SignIn) "SIGN IN" else "SIGN UP",
                    viewModel::submit,
                    state.canSubmit(),
                    state.isBusy(),
                )
                // The trial note appears only in registration mode, below the submit button.
                if (mode == AuthMode.Register) {
                    Text(
                        "Start your free 30-day trial. No payment or card required. Your business, shop and first POS are ready to set up right away.",
                        color = PosColors.textMuted,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
        }
    }
}
