/*
 * A zero-argument function class that runs one of many UI actions, picked by the integer tag J, on
 * its three captured values K, L and M. Each branch casts those values to the types it needs,
 * reads or writes their values, calls view models or callbacks, and yields Unit. The casts are not
 * checked against the tag, so a caller must pass K, L and M in the order and types the chosen
 * branch expects, or invoke throws ClassCastException. The secondary constructor builds the
 * fallback branch, which restores a saved search query and ends search.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package androidx.room

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.lifecycle.viewModelScope
import androidx.sqlite.SQLiteDriver
import cart.CartItem
import app.checkout.CartViewModel
import app.checkout.ShopContent
import app.db.CategoryCacheEntity
import app.db.CustomerCacheEntity
import app.db.HeldSaleEntity
import app.forms.InputState
import app.loyalty.LoyaltyViewModel
import app.loyalty.LoyaltyUiState
import app.orders.queue.ModifierGroup
import app.orders.queue.ModifierOption
import app.orders.queue.OrderViewModel
import app.orders.queue.WaiterUiState
import app.pos.ui.PosViewModel
import app.pos.ui.SalesViewModel
import app.printer.PrinterSetupUiState
import app.printer.PrinterSettingsViewModel
import app.settings.SettingsStore
import app.settings.StatusText
import app.settings.ViewMode
import app.settings2.PrefsViewModel
import app.ui.editor.CategoriesViewModel
import app.ui.editor.CategoryEditorState
import app.ui.reports.ItemEvent
import app.ui2.Screens
import app.ui2.ProductCategoryScreens
import app.ui2.executeSql
import c.l_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import printer.ConnectionType
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.SheetState
import w1.q2_2
import w1.z0_2
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import java.time.ZoneOffset
import java.util.Locale
import androidx.compose.ui.platform.SoftwareKeyboardController

class a_2(
    @JvmField val K: Any?,
    @JvmField val L: Any?,
    @JvmField val M: Any?,
    @JvmField val J: Int
) : () -> Any? {
    /**
     * Reorders its arguments so that K and L get the two values and M gets the query. Tag 22
     * reaches the else branch, as would any tag outside 1 to 21.
     */
    constructor(query: String, searchQueryState: z0_2, isSearchActive: z0_2) : this(searchQueryState, isSearchActive, query, 22)

    /**
     * Every branch ends in Unit, so callers get no useful result from invoke.
     */
    override fun invoke(): Any? {
        return when (J) {
            // Tag 0 was room-runtime's own connection opening, which the library runs itself.
            1 -> {
                val viewModel = K as CartViewModel
                val item = L as CartItem
                val state = M as z0_2
                val lineId = item.readLineId()
                // The line is removed by its id inside the repository's update function, and only
                // after that is M's value set to null.
                viewModel.cartRepository.updateCart { it.removeLine(lineId) }
                state.value = null
                Unit
            }
            2 -> {
                val amount = K as BigDecimal?
                val callback = L as (BigDecimal, String?) -> Unit
                val noteState = M as z0_2
                // Nothing is sent when the amount is null. A blank note such as "  " is passed as
                // null, so the callback never receives whitespace-only text.
                if (amount != null) {
                    val note = noteState.value as String
                    callback(amount, if (note.isBlank()) null else note)
                }
                Unit
            }
            3 -> {
                val amount = K as BigDecimal?
                val paidState = L as z0_2
                val lastEditedKeyState = M as z0_2
                // Rounds to two places and then formats with grouping. For example, 1234.5 becomes
                // 1234.50 and then "1,234.50", while a null amount gives "0.00". Locale.US keeps
                // the comma and dot the same on every device locale.
                val formatted = String.format(
                    Locale.US,
                    "%,.2f",
                    (amount ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
                )
                paidState.value = (paidState.value as InputState).copy(formatted, true)
                lastEditedKeyState.value = false
                Unit
            }
            4 -> {
                val selection = K as DatePickerState
                val callback = L as (String) -> Unit
                val showPicker = M as z0_2
                // Material3 reports the chosen day as UTC-midnight millis, so converting in UTC
                // keeps the calendar day. For example, 0 gives "1970-01-01", and a zone west of
                // UTC would shift that to the day before.
                val utcMillis = selection.selectedDateMillis
                utcMillis?.let { millis ->
                    val iso = Instant.ofEpochMilli(millis.toLong())
                        .atZone(ZoneOffset.UTC)
                        .toLocalDate()
                        .toString()
                    callback(iso)
                }
                // The picker closes even when no date was chosen and the callback was skipped.
                showPicker.value = false
                Unit
            }
            5 -> {
                val viewModel = K as LoyaltyViewModel
                val card = (L as z0_2).value as String
                val mobile = (M as z0_2).value as String
                // Both strings are passed as entered, blank or not; the view model decides how to
                // use them.
                viewModel.lookup(card, mobile)
                Unit
            }
            6 -> {
                val viewModel = K as app.pos.ui.CartViewModel
                val selectedIdsState = L as z0_2
                val loadingState = M as z0_2
                // For example, if the selection is {"a","b","x"} and held sales "a" and "b" exist,
                // two sales match and a merge is requested. With only "a" matching, nothing is
                // merged.
                val selectedIdsList = (selectedIdsState.value as Set<*>).toList()
                val selectedSales = (viewModel.items.value as Iterable<*>)
                    .filter { selectedIdsList.contains((it as HeldSaleEntity).clientUuid) }
                // Merging runs only for two or more matching held sales, into the first of them.
                // Selection and loading are reset in every case.
                if (selectedSales.size >= 2) {
                    // The whole selection is passed, including ids with no matching held sale,
                    // along with an empty completion callback.
                    viewModel.mergeHeldBills(selectedIdsList.map { it as String }.toSet()) {}
                }
                loadingState.value = false
                selectedIdsState.value = emptySet<Any>()
                Unit
            }
            7 -> {
                val viewModel = K as SalesViewModel
                val category = L as SoftwareKeyboardController?
                val closeCategoryPicker = M as z0_2
                // The picker is closed and the query cleared before the keyboard is touched.
                closeCategoryPicker.value = false
                viewModel.setQuery("")
                // The keyboard is hidden only when a controller was supplied. A null controller
                // just skips this step.
                if (category != null) {
                    (category as SoftwareKeyboardController).hide()
                }
                Unit
            }
            8 -> {
                val viewModel = K as SalesViewModel
                val customer = L as CustomerCacheEntity
                val closePicker = M as z0_2
                // The picker is closed before the customer is applied.
                closePicker.value = false
                viewModel.selectCustomer(customer)
                Unit
            }
            9 -> {
                val ledgerScope = K as CoroutineScope
                val ledgerViewModel = L as PosViewModel
                val ledger = M as SheetState
                // hide suspends, so it runs in a launched coroutine. The offline warning is shown
                // at once and does not wait for the sheet to finish hiding.
                ledgerScope.launch { ledger.hide() }
                ledgerViewModel.terminalLock.showOfflineWarning()
                Unit
            }
            10 -> {
                val supportScope = K as CoroutineScope
                val supportContext = L as Context
                val supportLedger = M as SheetState
                // The website opens first, and the sheet then hides in its own coroutine.
                Screens.openWebsite(supportContext)
                supportScope.launch { supportLedger.hide() }
                Unit
            }
            11 -> {
                val onConfirm = K as (Long?) -> Unit
                val dueDateMillis = L as Long?
                val showPicker = M as z0_2
                // A null date is forwarded as is, and the picker closes only after the callback
                // returns.
                onConfirm(dueDateMillis)
                showPicker.value = false
                Unit
            }
            12 -> {
                val viewModel = K as CategoriesViewModel
                val parentFilter = L as CategoryCacheEntity
                val showParentPicker = M as z0_2
                showParentPicker.value = false
                val selected = viewModel.selected
                val current = selected.value as CategoryEditorState?
                selected.value = current?.copy(parent = parentFilter)
                Unit
            }
            13 -> {
                val onSelected = K as (CategoryCacheEntity) -> Unit
                val option = L as CategoryCacheEntity
                val expanded = M as z0_2
                // The callback runs before the dropdown collapses.
                onSelected(option)
                expanded.value = false
                Unit
            }
            14 -> {
                val queuedPurchase = K as z0_2
                val lastEditedKey = L as z0_2
                val showPicker = M as z0_2
                // Resets three values in one step: the first is cleared, the second is set to the
                // literal "ALL", and the picker is closed.
                queuedPurchase.value = null
                lastEditedKey.value = "ALL"
                showPicker.value = false
                Unit
            }
            15 -> {
                val onManageItem = K as (ItemEvent) -> Unit
                val itemEvent = L as ItemEvent
                val showMenu = M as z0_2
                // The menu closes before the callback runs, so the callback sees it closed.
                showMenu.value = false
                onManageItem(itemEvent)
                Unit
            }
            16 -> {
                val vm = K as OrderViewModel
                val onConfirm = L as () -> Unit
                val stateFlow = M as q2_2
                // When the current state carries an error, confirming resets the view model
                // instead of calling onConfirm.
                val error = (stateFlow.value as WaiterUiState).error
                if (error != null) {
                    vm.resetState()
                } else {
                    onConfirm()
                }
                Unit
            }
            17 -> {
                val option = K as ModifierOption
                val group = L as ModifierGroup
                val currentSelected = M as z0_2
                val lastEditedKey = currentSelected.value as Set<Long>
                val optionId = option.variationId
                // Tapping a selected option removes it, and tapping an unselected one adds it. In
                // a group with max 1 and options {10,11}, the selection {10,42} becomes {42,11}
                // after tapping 11. Tapping 11 again leaves {42}, so such a group can end up with
                // nothing chosen. Any other max just adds the option.
                val newSelected =
                    if (!lastEditedKey.contains(optionId)) {
                        val selected =
                            if (group.max == 1) {
                                currentSelected.value as Set<Long> -
                                    group.options.map { it.variationId }.toSet()
                            } else {
                                currentSelected.value as Set<Long>
                            }
                        selected + optionId
                    } else {
                        currentSelected.value as Set<Long> - optionId
                    }
                currentSelected.value = newSelected
                Unit
            }
            18 -> {
                val setSearchQuery = K as (String) -> Unit
                val closeSearch = L as () -> Unit
                val query = M as z0_2
                // The query is applied first, then search is closed.
                setSearchQuery(query.value as String)
                closeSearch()
                Unit
            }
            19 -> {
                val stateScope = K as PrefsViewModel
                val onFinish = L as () -> Unit
                val selected = M as z0_2
                val store: SettingsStore = stateScope.prefs
                val layout = selected.value as ViewMode
                // The enum name is stored and the settings state re-read.
                store.setHomeScreenLayout(layout)
                // onFinish runs only after the layout has been handed to the store.
                onFinish()
                Unit
            }
            20 -> {
                val setStatus = K as (StatusText) -> Unit
                val selected = L as StatusText
                val statusChip = M as z0_2
                // The chip closes before the status is set.
                statusChip.value = false
                setStatus(selected)
                Unit
            }
            21 -> {
                val ledgerViewModel = K as PrinterSettingsViewModel
                val ledger = L as q2_2
                val permissionLauncher = M as l_2
                val ps = ledger.value as PrinterSetupUiState
                // For Bluetooth on API 31 or later, the connect and scan runtime permissions are
                // requested through the launcher, and the devices are not reloaded here. Older API
                // levels and other transports reload devices right away.
                if (ps.transport == ConnectionType.BLUETOOTH) {
                    if (Build.VERSION.SDK_INT >= 31) {
                        permissionLauncher.launch(
                            arrayOf(
                                "android.permission.BLUETOOTH_CONNECT",
                                "android.permission.BLUETOOTH_SCAN"
                            )
                        )
                    } else {
                        ledgerViewModel.reloadDevices()
                    }
                } else {
                    ledgerViewModel.reloadDevices()
                }
                Unit
            }
            else -> {
                // M holds the saved query, which may be null. It is written back to K's value, and
                // search is ended through L.
                val savedQueryState = M as String?
                val searchQueryState = K as z0_2
                val isSearchActive = L as z0_2
                searchQueryState.value = savedQueryState
                isSearchActive.value = false
                Unit
            }
        }
    }
}
