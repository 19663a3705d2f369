/*
 * Turns each route's call into the screen composable it shows. Every function extends a holder
 * object but leaves the receiver unused, which the file-level suppression allows. Most pick
 * between two overloads: with a null view model they call the screen's overload that has none,
 * otherwise the one that takes the passed instance. Each body goes through compose, which casts
 * the composable lambda to a function of composer and int (the other suppressed warning) and calls
 * it with 0, so changed and defaults reach no screen. Two functions also convert a callback's
 * argument between the screen's type and the route's.
 */
@file:Suppress("UNCHECKED_CAST", "UnusedReceiverParameter")

package app.pos.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.inventory.CheckoutViewModel
import app.coroutine.ManageSalesViewModel
import app.coroutine.ReceiptViewModel
import app.coroutine.SaleDetailViewModel
import app.db.CategoryCacheEntity
import app.inventory.PaymentViewModel
import app.inventory.StockMovementLoadViewModel
import app.inventory.StockMovementViewModel
import app.model.DocumentType
import app.model.SaleHistoryDetail
import app.orders.queue.OrderViewModel
import app.printer.PrinterSettingsViewModel
import app.printer.PrinterSetupScreen
import app.settings2.ConfigStoreViewModel
import app.settings2.PrefsViewModel
import app.settings2.SettingsViewModel
import app.ui.editor.AssignViewModel
import app.ui.editor.CategoryListViewModel
import app.ui.editor.ProductsViewModel
import app.ui.editor.CategoriesViewModel
import app.ui.editor.ComboEditorViewModel
import app.ui.editor.EditProductViewModel
import app.ui1.MenuScreens
import app.ui2.BillsScreen
import app.ui2.CategoryScreens
import app.ui2.CheckoutScreen
import app.ui2.ComboEditors
import app.ui2.CustomerScreens
import app.ui2.EditProductScreen
import app.ui2.MainMenus
import app.ui2.ProductCategoryScreens
import app.ui2.ProductDetailScreens
import app.ui2.StockMovementScreen
import app.ui2.StockScreens
import app.ui2.StockTransactionScreens
import app.ui2.TransactionScreens
import app.ui3.DrawerTransactions
import app.ui3.PrintersScreen
import app.ui3.ReceiptComposables
import app.ui3.RefundComposables
import app.ui3.SettingsScreens
import app.ui3.SettingsScreens2
import app.ui3.TransactionDetails
import fe.CustomerDisplayViewModel
import app.sales.CartViewModel as OrdersViewModel
import app.pos.ui.CartViewModel as HeldSalesViewModel

// The route screens under the names and in the compiled form (arguments, view model or null for the
// route's own, composer, changed[, defaults]) that EntryContentLambda calls them in. Each index of
// EntryContentLambda serves the route NavGraphLambda registers it for; the comment on each names it.

/** Runs [content] on [composer] as a composable call of the route content. */
private fun compose(composer: Composer, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(composer, 0)
}

/** customer_display */
fun CheckoutScreen.checkoutScreen(onExit: () -> Unit, viewModel: CustomerDisplayViewModel?, composer: Composer, changed: Int) =
    compose(composer) {
        // Null calls the overload that gets its view model on its own; the only callback, onExit,
        // goes to both forms unchanged.
        if (viewModel == null) app.ui2.CustomerDisplayScreen(onExit) else app.ui2.CustomerDisplayScreen(onExit, viewModel)
    }

/** settings_drawer_reasons */
fun PrintersScreen.printersScreen(onBack: () -> Unit, viewModel: PrefsViewModel?, composer: Composer, changed: Int) =
    compose(composer) {
        // The drawer-reasons route is served by app.ui3.DrawerTransactions, called with the
        // PrefsViewModel when one is given and with onBack as its only callback.
        if (viewModel == null) app.ui3.DrawerTransactions(onBack) else app.ui3.DrawerTransactions(onBack, viewModel)
    }

/** settings_software */
fun ReceiptComposables.receiptsScreen(onBack: () -> Unit, onOpenHomeScreenLayout: () -> Unit, viewModel: PrefsViewModel?, composer: Composer, changed: Int) =
    compose(composer) {
        // Both callbacks pass straight through, so the screen's home-layout action runs whatever
        // the caller bound to onOpenHomeScreenLayout.
        if (viewModel == null) app.ui3.softwareCustomizationScreen(onBack, onOpenHomeScreenLayout)
        else app.ui3.softwareCustomizationScreen(onBack, onOpenHomeScreenLayout, viewModel)
    }

/** settings_home_layout */
fun ReceiptComposables.receiptScreen(onBack: () -> Unit, onOpenHomeScreenLayout: (() -> Unit)?, viewModel: PrefsViewModel?, composer: Composer, changed: Int, defaults: Int) =
    compose(composer) {
        // A null onOpenHomeScreenLayout is replaced by onBack, so the screen always gets a
        // non-null second callback; when none is given, both of its actions go back.
        if (viewModel == null) app.ui3.homeLayoutScreen(onBack, onOpenHomeScreenLayout ?: onBack)
        else app.ui3.homeLayoutScreen(onBack, onOpenHomeScreenLayout ?: onBack, viewModel)
    }

/** printers */
fun RefundComposables.refundScreen(onBack: () -> Unit, onOpenPrinterSettings: () -> Unit, viewModel: ConfigStoreViewModel?, composer: Composer, changed: Int) =
    compose(composer) {
        // The printers route hands onOpenPrinterSettings on as the screen's second callback. Its
        // view model is a ConfigStoreViewModel, not the PrefsViewModel of the drawer, software,
        // layout and terminal routes.
        if (viewModel == null) app.ui3.PrintersScreen(onBack, onOpenPrinterSettings)
        else app.ui3.PrintersScreen(onBack, onOpenPrinterSettings, viewModel)
    }

/** estimates */
fun StockScreens.stockScreen(onBack: () -> Unit, onLoaded: () -> Unit, viewModel: OrdersViewModel?, composer: Composer, changed: Int) =
    compose(composer) {
        // EstimatesScreen takes onLoaded after onBack; the view model type is
        // app.sales.CartViewModel, imported as OrdersViewModel and shared with the next two
        // routes.
        if (viewModel == null) app.ui2.EstimatesScreen(onBack, onLoaded) else app.ui2.EstimatesScreen(onBack, onLoaded, viewModel)
    }

/** customer_orders */
fun StockScreens.stockListScreen(changed: Int, onBack: () -> Unit, viewModel: OrdersViewModel?, composer: Composer) =
    compose(composer) {
        // Unlike most functions here, this signature puts changed first and composer last, so a
        // caller passing positional arguments must follow this order.
        if (viewModel == null) app.ui2.CustomerOrdersScreen(onBack) else app.ui2.CustomerOrdersScreen(onBack, viewModel)
    }

/** time_clock */
fun StockScreens.stockHistoryScreen(changed: Int, onBack: () -> Unit, viewModel: OrdersViewModel?, composer: Composer) =
    compose(composer) {
        // Same parameter order as customer_orders above; the time clock screen takes only onBack
        // besides the optional OrdersViewModel.
        if (viewModel == null) app.ui2.TimeClockScreen(onBack) else app.ui2.TimeClockScreen(onBack, viewModel)
    }

/** waiter */
fun SettingsScreens2.otherSettingsScreen(onBack: () -> Unit, viewModel: OrderViewModel?, composer: Composer, changed: Int) =
    compose(composer) {
        // The waiter route shows app.ui3.CheckoutScreen with an OrderViewModel from
        // app.orders.queue; the fully qualified name keeps it apart from the imported
        // app.ui2.CheckoutScreen holder.
        if (viewModel == null) app.ui3.CheckoutScreen(onBack) else app.ui3.CheckoutScreen(onBack, viewModel)
    }

/** products_menu */
fun MainMenus.productsMenu(onBack: () -> Unit, onProducts: () -> Unit, onCategories: () -> Unit, onAddProduct: () -> Unit, composer: Composer, changed: Int) =
    compose(composer) { MainMenus.ProductsMenu(onBack, onProducts, onCategories, onAddProduct) }

/** inventory_menu */
fun MainMenus.inventoryMenu(
    onBack: () -> Unit, onGrn: () -> Unit, onStockAdjustment: () -> Unit, onTransfer: () -> Unit,
    onPurchaseOrders: () -> Unit, onStockCount: () -> Unit, composer: Composer, changed: Int,
) = compose(composer) { MainMenus.InventoryMenu(onBack, onGrn, onStockAdjustment, onTransfer, onPurchaseOrders, onStockCount) }

/** product_add */
fun CategoryScreens.categoriesScreen(onBack: () -> Unit, onSaved: () -> Unit, onAddCategory: () -> Unit, viewModel: AssignViewModel?, composer: Composer, changed: Int) =
    compose(composer) {
        // onAddCategory lets the add-product screen open category creation; an AssignViewModel is
        // what its view model overload takes.
        if (viewModel == null) app.ui2.AddProductScreen(onBack, onSaved, onAddCategory)
        else app.ui2.AddProductScreen(onBack, onSaved, onAddCategory, viewModel)
    }

/** product_edit/{product_id} */
fun EditProductScreen.editProductScreen(productId: Long, onBack: () -> Unit, onSaved: () -> Unit, viewModel: EditProductViewModel?, composer: Composer, changed: Int) =
    compose(composer) {
        // productId arrives already as a Long, so any parsing of the route's {product_id} happens
        // in the caller; both overloads take it first.
        if (viewModel == null) app.ui2.EditProductScreen(productId, onBack, onSaved)
        else app.ui2.EditProductScreen(productId, onBack, onSaved, viewModel)
    }

// product_categories: ProductCategoryScreens.productCategoriesScreen (app/ui2/RouteScreenNames.kt).

/** product_combo/{product_id} */
fun ComboEditors.comboEditor(productId: Long, onBack: () -> Unit, onSaved: () -> Unit, viewModel: ComboEditorViewModel?, composer: Composer, changed: Int) =
    compose(composer) {
        // Same shape as product editing: product id, back, saved, then the optional
        // ComboEditorViewModel.
        if (viewModel == null) app.ui2.ComboEditorScreen(productId, onBack, onSaved)
        else app.ui2.ComboEditorScreen(productId, onBack, onSaved, viewModel)
    }

/** product_variations/{product_id} */
fun ProductDetailScreens.productDetailScreen(productId: Long, onBack: () -> Unit, onSaved: () -> Unit, viewModel: CategoryListViewModel?, composer: Composer, changed: Int) =
    compose(composer) {
        // The variations route uses VariationEditorScreen with a CategoryListViewModel; onSaved is
        // handed over unchanged, so where saving leads is up to the caller.
        if (viewModel == null) app.ui2.VariationEditorScreen(productId, onBack, onSaved)
        else app.ui2.VariationEditorScreen(productId, onBack, onSaved, viewModel)
    }

/** products */
fun CustomerScreens.customersScreen(
    onBack: () -> Unit, onAddProduct: () -> Unit, onEdit: (Any?) -> Unit, onVariations: (Any?) -> Unit, onCombo: (Any?) -> Unit,
    viewModel: ProductsViewModel?, composer: Composer, changed: Int,
) = compose(composer) {
    // The edit, variations and combo callbacks take Any? and go to the screen as they are, so
    // whatever value the screen hands them reaches the caller unconverted.
    if (viewModel == null) app.ui2.ProductsScreen(onBack, onAddProduct, onEdit, onVariations, onCombo)
    else app.ui2.ProductsScreen(onBack, onAddProduct, onEdit, onVariations, onCombo, viewModel)
}

/** settings */
fun SettingsScreens.settingsScreen(
    onBack: () -> Unit, onSoftware: () -> Unit, onPrinters: () -> Unit, onTerminal: () -> Unit, onDrawerReasons: () -> Unit,
    viewModel: SettingsViewModel?, composer: Composer, changed: Int,
) = compose(composer) {
    // The settings hub takes four onward callbacks after onBack, for software, printers, terminal
    // and drawer reasons in that order; swapping two would send a tap to the wrong route.
    if (viewModel == null) app.ui3.SettingsHubScreen(onBack, onSoftware, onPrinters, onTerminal, onDrawerReasons)
    else app.ui3.SettingsHubScreen(onBack, onSoftware, onPrinters, onTerminal, onDrawerReasons, viewModel)
}

/** settings_terminal */
fun SettingsScreens.terminalScreen(onBack: () -> Unit, onTypeChanged: () -> Unit, onOpenPrinterSetup: () -> Unit, viewModel: PrefsViewModel?, composer: Composer, changed: Int) =
    compose(composer) {
        // onTypeChanged and onOpenPrinterSetup follow onBack in this order; the PrefsViewModel,
        // when given, is the last argument.
        if (viewModel == null) app.ui3.TerminalSettingsScreen(onBack, onTypeChanged, onOpenPrinterSetup)
        else app.ui3.TerminalSettingsScreen(onBack, onTypeChanged, onOpenPrinterSetup, viewModel)
    }

/** held */
fun BillsScreen.billsScreen(onBack: () -> Unit, onResumed: () -> Unit, viewModel: HeldSalesViewModel?, composer: Composer, changed: Int) =
    compose(composer) {
        // HeldSalesViewModel is the app.pos.ui CartViewModel under an import alias, a different
        // class from the OrdersViewModel alias used by estimates and customer orders.
        if (viewModel == null) app.ui2.BillsScreen(onBack, onResumed) else app.ui2.BillsScreen(onBack, onResumed, viewModel)
    }

/** stock_movement */
fun StockMovementScreen.stockMovementScreen(onBack: () -> Unit, viewModel: StockMovementLoadViewModel?, composer: Composer, changed: Int) =
    compose(composer) {
        // The stock movement route uses StockMovementLoadViewModel, not the StockMovementViewModel
        // of the document list below.
        if (viewModel == null) app.ui2.StockMovementScreen(onBack) else app.ui2.StockMovementScreen(onBack, viewModel)
    }

/** inventory/{kind} and inventory (kind null: every kind) */
fun StockTransactionScreens.documentListScreen(
    onBack: () -> Unit, onOpenDoc: (Any?, Any?) -> Unit, onCreate: (Any?) -> Unit, onSecondaryAction: (() -> Unit)?,
    kind: DocumentType?, viewModel: StockMovementViewModel?, composer: Composer, changed: Int, defaults: Int,
) = compose(composer) {
    // The call goes to StockScreens.DocumentListScreen, not to the receiver; onSecondaryAction and
    // kind may both be null and are passed through without defaults.
    if (viewModel == null) StockScreens.DocumentListScreen(onBack, onOpenDoc, onCreate, onSecondaryAction, kind)
    else StockScreens.DocumentListScreen(onBack, onOpenDoc, onCreate, onSecondaryAction, kind, viewModel)
}

/** invdoc/{kind}/{id} */
fun StockTransactionScreens.documentScreen(kind: DocumentType, id: Long, onBack: () -> Unit, viewModel: PaymentViewModel?, composer: Composer, changed: Int) =
    compose(composer) {
        // kind and id, both required here, pick the document; the screen gets only onBack, plus a
        // PaymentViewModel when one is given.
        if (viewModel == null) StockScreens.TransactionScreen(kind, id, onBack) else StockScreens.TransactionScreen(kind, id, onBack, viewModel)
    }

/** invcreate/{kind} (count false) and invcount (a stock adjustment in count mode) */
fun TransactionScreens.transactionScreen(
    kind: DocumentType, onBack: () -> Unit, onSaved: () -> Unit, onDone: () -> Unit, count: Boolean,
    viewModel: CheckoutViewModel?, composer: Composer, changed: Int, defaults: Int,
) = compose(composer) {
    // count sits after onSaved in the screen's argument list and before the optional
    // CheckoutViewModel, while kind leads it.
    if (viewModel == null) app.ui2.InventoryCreateScreen(kind, onBack, onSaved, count)
    else app.ui2.InventoryCreateScreen(kind, onBack, onSaved, count, viewModel)
}

/** sales */
fun DrawerTransactions.drawerTransactionsScreen(onBack: () -> Unit, onOpenSale: (Any?) -> Unit, viewModel: ManageSalesViewModel?, composer: Composer, changed: Int) =
    compose(composer) {
        // The route of a sale takes its id.
        val open: (SaleHistoryDetail) -> Unit = { sale -> onOpenSale(sale.id) }
        // For example, a row whose sale has id 42 calls onOpenSale(42); the Any? parameter lets
        // the route callback take that value as it is.
        if (viewModel == null) app.ui3.PastReceiptsScreen(onBack, open) else app.ui3.PastReceiptsScreen(onBack, open, viewModel)
    }

/** sale/{id} */
fun DrawerTransactions.drawerTransactionScreen(id: Long, onBack: () -> Unit, onRefund: (Any?) -> Unit, viewModel: ReceiptViewModel?, composer: Composer, changed: Int) =
    compose(composer) {
        // The refund route takes the id the screen hands on: the shown sale's own.
        val refund: (String) -> Unit = { onRefund(it.toLong()) }
        // toLong parses the screen's string, so "57" becomes 57L; a string that is not a whole
        // number within Long range throws NumberFormatException.
        if (viewModel == null) app.ui3.ReceiptDetailScreen(id, onBack, refund) else app.ui3.ReceiptDetailScreen(id, onBack, refund, viewModel)
    }

/** refund/{id} */
fun TransactionDetails.transactionDetailScreen(id: Long, onBack: () -> Unit, onDone: () -> Unit, viewModel: SaleDetailViewModel?, composer: Composer, changed: Int) =
    compose(composer) {
        // RefundScreen takes onDone before onBack, the reverse of this function's parameters, so
        // the two are crossed over in this call.
        if (viewModel == null) RefundComposables.RefundScreen(id, onDone, onBack) else RefundComposables.RefundScreen(id, onDone, onBack, viewModel)
    }

/** printer_settings */
fun MenuScreens.menuScreen(onBack: () -> Unit, viewModel: PrinterSettingsViewModel?, composer: Composer, changed: Int) =
    compose(composer) {
        // The printer settings route calls PrinterSetupScreen imported from app.printer, with a
        // PrinterSettingsViewModel when one is passed.
        if (viewModel == null) PrinterSetupScreen(onBack) else PrinterSetupScreen(onBack, viewModel)
    }
