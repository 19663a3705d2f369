package app.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import app.pos.ui.transactionScreen as routeTransactionScreen
import app.runtime.composeIn

// The names the nav graph's route content (app.pos.ui.EntryContentLambda) calls route screens
// under; their members, each the screen of one route, are in app/pos/ui/RouteScreens.kt.

object BillsScreen
object CategoryScreens {
    // The compiled-form call (arguments..., composer, changed) app.ui.editor.QuadActionLambda makes.
    @JvmStatic
    fun AddProductScreen(
        onBack: () -> Unit, onSaved: () -> Unit, onAddCategory: (() -> Unit)?, viewModel: app.ui.editor.AssignViewModel,
        composer: androidx.compose.runtime.Composer, changed: Int,
    ) {
        composeIn(composer, changed) { app.ui2.AddProductScreen(onBack, onSaved, onAddCategory, viewModel) }
    }

    /** The upper-case section header of the category screens (CategoryScreens.kt), for Java callers. */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun SectionHeader(text: String) = app.ui2.SectionHeader(text)
}
object CheckoutScreen
object ComboEditors {
    // The compiled-form call (product id, onBack, onSaved, view model, composer, changed) that
    // app.inventory.SwitchableContentLambda makes; the screen is ComboEditorScreen.kt's.
    @JvmStatic
    fun ComboScreen(
        productId: Long, onBack: () -> Unit, onSaved: () -> Unit, viewModel: app.ui.editor.ComboEditorViewModel,
        composer: androidx.compose.runtime.Composer, changed: Int,
    ) = composeIn(composer, changed) { app.ui2.ComboEditorScreen(productId, onBack, onSaved, viewModel) }
}
object CategoryListScreens {
    // The compiled-form call app.inventory.SwitchableContentLambda makes; the screen over a
    // CategoryListViewModel is VariationEditorScreen.kt's.
    @JvmStatic
    fun CategoryListScreen(
        productId: Long, onBack: () -> Unit, onSaved: () -> Unit, viewModel: app.ui.editor.CategoryListViewModel,
        composer: androidx.compose.runtime.Composer, changed: Int,
    ) = composeIn(composer, changed) { app.ui2.VariationEditorScreen(productId, onBack, onSaved, viewModel) }
}
object ProductScreensKt {
    // The compiled-form call app.inventory.SwitchableContentLambda makes to ProductScreensKt.kt's EditProductScreen.
    @JvmStatic
    fun EditProductScreen(
        productId: Long, onBack: () -> Unit, onSaved: () -> Unit, viewModel: app.ui.editor.EditProductViewModel,
        composer: androidx.compose.runtime.Composer, changed: Int,
    ) = composeIn(composer, changed) { app.ui2.EditProductScreen(productId, onBack, onSaved, viewModel) }
}
object CustomerScreens {
    // The compiled-form call app.inventory.SwitchableContentLambda makes: the per-customer dialog
    // (CustomerScreens.kt's CustomerDialog) for a customer id and name.
    @JvmStatic
    fun CustomerScreen(
        vm: app.sales.CartViewModel, customerId: Long, customerName: String, onDismiss: () -> Unit,
        composer: androidx.compose.runtime.Composer, changed: Int,
    ) = composeIn(composer, changed) { app.ui2.CustomerDialog(vm, customerId, customerName, onDismiss) }

    // The compiled-form calls app.sales.ActionContent makes: (changed, onBack, view model, composer).
    @JvmStatic
    fun TimeClockScreen(changed: Int, onBack: () -> Unit, vm: app.sales.CartViewModel, composer: androidx.compose.runtime.Composer) =
        composeIn(composer, changed) { app.ui2.TimeClockScreen(onBack, vm) }

    @JvmStatic
    fun CustomerOrdersScreen(changed: Int, onBack: () -> Unit, vm: app.sales.CartViewModel, composer: androidx.compose.runtime.Composer) =
        composeIn(composer, changed) { app.ui2.CustomerOrdersScreen(onBack, vm) }

    @JvmStatic
    fun PaymentDialog(changed: Int, onDismiss: () -> Unit, vm: app.sales.CartViewModel, composer: androidx.compose.runtime.Composer) =
        composeIn(composer, changed) { app.ui2.PaymentDialog(vm, onDismiss) }

    @JvmStatic
    fun TenderDialog(changed: Int, onDismiss: () -> Unit, vm: app.sales.CartViewModel, composer: androidx.compose.runtime.Composer) =
        composeIn(composer, changed) { app.ui2.TenderDialog(vm, onDismiss) }

    @androidx.compose.runtime.Composable
    fun ValueText(vm: app.sales.CartViewModel) = app.ui2.ValueText(vm)
}
object EditProductScreen
object ProductCategoryScreens {
    /** A product row of the category screens (ProductCategoryScreens.kt), for app.inventory.ActionLambda. */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun productItem(item: app.db.ProductCacheEntity, checked: Boolean, onClick: () -> Unit) = app.ui2.productItem(item, checked, onClick)

    // The compiled-form calls (arguments..., composer, changed) of the category screens, from the
    // route content (app.pos.ui.EntryContentLambda, route product_categories) and app.ui.editor.

    /** product_categories */
    @JvmStatic
    fun productCategoriesScreen(
        onBack: () -> Unit, onMenu: ((app.db.CategoryCacheEntity) -> Unit)?, viewModel: app.ui.editor.CategoriesViewModel?,
        composer: androidx.compose.runtime.Composer, @Suppress("UNUSED_PARAMETER") changed: Int,
    ) = composeIn(composer, 0) {
        when {
            viewModel != null -> app.ui2.productCategoriesScreen(onBack, onMenu, viewModel)
            onMenu != null -> app.ui2.productCategoriesScreen(onBack, onMenu)
            else -> app.ui2.productCategoriesScreen(onBack)
        }
    }

    @JvmStatic
    fun categoryCard(
        category: app.db.CategoryCacheEntity, subtitle: String?, onClick: () -> Unit, selected: Boolean, removable: Boolean,
        onEdit: () -> Unit, onDelete: () -> Unit, onRemove: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int,
    ) = composeIn(composer, changed) {
        app.ui2.categoryCard(category, subtitle, onClick, selected, removable, onEdit, onDelete, onRemove)
    }

    @JvmStatic
    fun pendingSyncBanner(count: Int, composer: androidx.compose.runtime.Composer, changed: Int) =
        composeIn(composer, changed) { app.ui2.pendingSyncBanner(count) }
}
object ProductDetailScreens
object StockMovementScreen
object StockTransactionScreens {
    // The calls app.inventory's restart lambdas (ScreenDelegate, ComposeDelegate, ConfirmDialogContent)
    // and app.forms.ListLambda make, in compiled form.

    /** invcreate/{kind}: the route screen app.pos.ui.RouteScreens gives TransactionScreens. */
    @JvmStatic
    fun transactionScreen(
        kind: app.model.DocumentType, onBack: () -> Unit, onSaved: () -> Unit, onDone: () -> Unit, count: Boolean,
        viewModel: app.inventory.CheckoutViewModel?, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int,
    ) = TransactionScreens.routeTransactionScreen(kind, onBack, onSaved, onDone, count, viewModel, composer, changed, defaults)

    /** The create form of [kind] over [state]: back, SAVE ([onSave]) and [onSaved] once the back end took it. */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun transactionScaffold(
        kind: app.model.DocumentType, state: app.inventory.InvCreateUiState, viewModel: app.inventory.CheckoutViewModel,
        onBack: () -> Unit, onSave: () -> Unit, onSaved: () -> Unit,
    ) {
        androidx.compose.runtime.LaunchedEffect(state.successRef) { if (state.successRef != null) onSaved() }
        ContentDialog(
            title = if (state.countMode) "Stock count" else "New ${kind.displayName().lowercase()}",
            onBack = onBack,
            bottomBar = {
                androidx.compose.material3.Button(
                    onClick = onSave,
                    enabled = state.canSubmit && state.online,
                    modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(16.dp),
                ) { androidx.compose.material3.Text("SAVE (${state.lines.size})") }
            },
        ) {
            app.inventory.renderColumn(androidx.compose.ui.Modifier, state, viewModel, kind, viewModel::addLine)
            state.error?.let { HintText(it) }
        }
    }

    /** The product search of the create form (app.inventory's productSelector). */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun productSelector(
        kind: app.model.DocumentType, state: app.inventory.InvCreateUiState, onSearch: (String) -> Unit,
        onChosen: (app.db.ProductCacheEntity) -> Unit, onAddLine: () -> Unit,
    ) = app.inventory.productSelector(kind, state, onSearch, onChosen, onAddLine)

    /** A payment: [title], the amount paid in [currency] and its reference, with SAVE. */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun amountField(
        title: String, amount: java.math.BigDecimal, currency: String, reference: String,
        onAmountChange: (String) -> Unit, onReferenceChange: (String) -> Unit, onSave: () -> Unit,
    ) {
        androidx.compose.foundation.layout.Column(androidx.compose.ui.Modifier.fillMaxWidth().padding(16.dp)) {
            androidx.compose.material3.Text(title, fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold)
            val amountText = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(amount.toPlainString()) }
            if ((amountText.value.toBigDecimalOrNull() ?: java.math.BigDecimal.ZERO).compareTo(amount) != 0) amountText.value = amount.toPlainString()
            app.forms.textInputField("Amount paid ($currency)", amountText.value, { amountText.value = it; onAmountChange(it) }, keyboardType = androidx.compose.ui.text.input.KeyboardType.Decimal)
            app.forms.textInputField("Reference", reference, onReferenceChange)
            androidx.compose.material3.Button(onClick = onSave, modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(top = 8.dp)) {
                androidx.compose.material3.Text("SAVE")
            }
        }
    }

    /** The note that the [kind] document [reference] was saved, while [visible]. */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun successMessage(kind: app.model.DocumentType, reference: String, visible: Boolean) {
        if (visible) HintText("${kind.displayName()} $reference saved.")
    }

    /** The document date, typed as text, under [label]. */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun dateField(value: String, label: String, onValueChange: (String) -> Unit, modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier) =
        app.forms.textInputField(label, value, onValueChange, modifier)
}
object TransactionScreens
