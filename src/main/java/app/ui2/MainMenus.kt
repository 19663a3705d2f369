/*
 * Builds the point-of-sale submenus, each a titled EntryListSection of SubmenuEntry rows with a
 * back action. Inventory and Products always pass all their rows, including rows whose handler may
 * be null. Manage Sales instead leaves out a row when its handler is null or, for cash management,
 * when its flag is false. Reports adds a back-office action whose armed state is remembered for as
 * long as the menu stays composed.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.inventory.ActionBarContent
import app.forms.SubmenuEntry

/** POS navigation submenus. */
object MainMenus {

    /**
     * The list order is the on-screen order. The purchase-order and stock-count rows are passed
     * even when their handlers are null, so SubmenuEntry and EntryListSection decide how such rows
     * appear.
     */
    @Composable
    fun InventoryMenu(
        onBack: () -> Unit,
        onGrn: () -> Unit,
        onStockAdjustment: () -> Unit,
        onTransfer: () -> Unit,
        onPurchaseOrders: (() -> Unit)?,
        onStockCount: (() -> Unit)?
    ) {
        EntryComponents.EntryListSection(
            title = "Inventory",
            items = listOf(
                SubmenuEntry("Purchase orders (PO)", onPurchaseOrders),
                SubmenuEntry("Goods received note (GRN)", onGrn),
                SubmenuEntry("Stock adjustments (SA)", onStockAdjustment),
                SubmenuEntry("Stock count", onStockCount),
                SubmenuEntry("Transfer of goods (TOG)", onTransfer)
            ),
            onBack = onBack
        )
    }

    @Composable
    fun ManageSalesMenu(
        onBack: () -> Unit,
        onPastReceipts: () -> Unit,
        onCashManagement: () -> Unit,
        showCashManagement: Boolean,
        onRestaurant: (() -> Unit)?,
        onOpenBills: (() -> Unit)?,
        onEstimates: (() -> Unit)?,
        onCustomerOrders: (() -> Unit)?,
        onTimeClock: (() -> Unit)?
    ) {
        // Optional entries appear only when their handler is provided.
        val items = buildList {
            // Past Receipts always comes first and the rest keep this fixed order; with only
            // onEstimates set and showCashManagement true, the menu reads Past Receipts,
            // Estimates, Cash Management.
            add(SubmenuEntry("Past Receipts", onPastReceipts))
            if (onOpenBills != null) add(SubmenuEntry("Open bills (merge / split)", onOpenBills))
            if (onCustomerOrders != null) add(SubmenuEntry("Customer orders", onCustomerOrders))
            if (onEstimates != null) add(SubmenuEntry("Estimates", onEstimates))
            if (onTimeClock != null) add(SubmenuEntry("Time clock", onTimeClock))
            if (onRestaurant != null) add(SubmenuEntry("Restaurant / tables", onRestaurant))
            // onCashManagement is non-null, so this row's visibility depends on the flag alone.
            if (showCashManagement) add(SubmenuEntry("Cash Management", onCashManagement))
        }
        EntryComponents.EntryListSection(
            title = "Manage Sales",
            items = items,
            onBack = onBack
        )
    }

    @Composable
    fun ProductsMenu(
        onBack: () -> Unit,
        onProducts: () -> Unit,
        onCategories: () -> Unit,
        onAddProduct: (() -> Unit)?
    ) {
        // Add product takes a nullable handler yet is always included, the same as the optional
        // inventory rows.
        EntryComponents.EntryListSection(
            title = "Products",
            items = listOf(
                SubmenuEntry("Products", onProducts),
                SubmenuEntry("Add product", onAddProduct),
                SubmenuEntry("Product categories", onCategories)
            ),
            onBack = onBack
        )
    }

    @JvmStatic
    @Composable
    fun ReportsMenu(
        onBack: () -> Unit,
        onSalesSummary: () -> Unit,
        onSalesByProduct: () -> Unit,
        onSalesByCategory: () -> Unit,
        onBackOffice: () -> Unit
    ) {
        // Remembered across recompositions and handed to ActionBarContent together with
        // onBackOffice as its onArmedClick; it resets to false when the menu leaves composition.
        val backOfficeArmed = remember { mutableStateOf(false) }
        EntryComponents.EntryListSection(
            title = "Reports",
            items = listOf(
                SubmenuEntry("Sales summary", onSalesSummary),
                SubmenuEntry("Sales by product", onSalesByProduct),
                SubmenuEntry("Sales by category", onSalesByCategory)
            ),
            onBack = onBack,
            extraAction = {
                ActionBarContent(
                    armed = backOfficeArmed,
                    idleLabel = "Back office",
                    onArmedClick = onBackOffice
                )
            }
        )
    }
}
