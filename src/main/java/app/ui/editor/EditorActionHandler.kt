/*
 * Routes one UI callback value to one of many view models or stores, choosing the branch by the
 * integer action id fixed at construction. Each branch casts the untyped receiver and value to the
 * types that action expects. It then does one of three things: copies a new immutable state into a
 * holder, writes one preference and reloads the settings, or launches a coroutine on the
 * receiver's scope. The caller must pair each id with a receiver and value of matching types,
 * because a mismatch throws ClassCastException when invoked. Any id other than 0 to 28 is handled
 * as an email edit on the login view model.
 */
package app.ui.editor

import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import app.auth.LoginViewModel
import app.coroutine.ManageSalesViewModel
import app.coroutine.SaleDetailViewModel
import app.printer.PrinterSettingsViewModel
import app.settings.SettingsStore
import app.settings.StatusText
import app.ui.reports.ItemEvent
import app.ui.reports.ReportsViewModel
import events.ItemUpdated
import overscroll.OverscrollOwner
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Acts as a one-argument function whose actionId and receiver stay fixed for its lifetime; only
 * the value changes from call to call.
 */
class EditorActionHandler(
    private val actionId: Int,
    private val receiver: Any,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (actionId) {
            0 -> {
                val q: String = value as String
                (receiver as AssignViewModel).setQuery(q)
            }

            1 -> {
                val v: String = value as String
                val vm = receiver as AssignViewModel
                // Only digits and dots are kept, so "1a2.5" becomes "12.5", while repeated dots
                // such as "1..2" stay as typed.
                vm.formState.value = vm.formState.value.copy(sellPrice = v.filter { c -> c.isDigit() || c == '.' })
            }

            2 -> {
                val v: String = value as String
                val owner = receiver as AssignViewModel
                // When selectedState holds null, the copy is skipped and null is written back, so
                // the typed name is dropped.
                owner.selectedState.value = owner.selectedState.value?.copy(name = v)
            }

            3 -> {
                val q: String = value as String
                val vm = receiver as ComboEditorViewModel
                // The query is stored before the branch, so the field keeps the text even when no
                // search runs.
                vm.stateFlow.value = vm.stateFlow.value.copy(searchQuery = q)
                // A blank or whitespace-only query clears the results at once instead of
                // searching.
                if (q.isBlank()) {
                    vm.stateFlow.value = vm.stateFlow.value.copy(searchResults = emptyList())
                } else {
                    // Each keystroke launches its own search on the view model's scope, and
                    // earlier searches are not cancelled here.
                    vm.viewModelScope.launch {
                        vm.search(q)
                    }
                }
            }

            4 -> {
                val name: String = value as String
                val vm = receiver as EditProductViewModel
                vm.uiState.value = vm.uiState.value.copy(name = name)
            }

            5 -> {
                val sku: String = value as String
                val vm = receiver as EditProductViewModel
                vm.uiState.value = vm.uiState.value.copy(sku = sku)
            }

            6 -> {
                val barcode: String = value as String
                val vm = receiver as EditProductViewModel
                vm.uiState.value = vm.uiState.value.copy(barcode = barcode)
            }

            7 -> {
                val t: String = value as String
                val vm = receiver as EditProductViewModel
                // Uses the same digit-and-dot filter as action 1.
                vm.uiState.value = vm.uiState.value.copy(sellPrice = t.filter { c -> c.isDigit() || c == '.' })
            }

            8 -> {
                val n: String = value as String
                val vm = receiver as EditProductViewModel
                // The typed text becomes the new category's name, and any earlier error is cleared.
                vm.uiState.value = vm.uiState.value.copy(newCategoryName = n, newCategoryError = null)
            }

            9 -> {
                val q: String = value as String
                val owner = receiver as CategoriesViewModel
                // If editorState is null the query is not stored, yet the server search below
                // still runs, even for a blank query.
                owner.editorState.value = owner.editorState.value?.copy(query = q)
                owner.viewModelScope.launch {
                    owner.searchServer(q)
                }
            }

            10 -> {
                val name: String = value as String
                val vm = receiver as CategoriesViewModel
                vm.selected.value = vm.selected.value?.copy(name = name)
            }

            11 -> {
                val raw: String = value as String
                val vm = receiver as CategoriesViewModel
                // The text is upper-cased and filtered before being cut to 10 characters, so
                // removed characters do not count: "ab-12 cd" becomes "AB12CD".
                vm.selected.value = vm.selected.value?.copy(
                    shortCode = raw.uppercase().filter { c -> c.isLetterOrDigit() }.take(10)
                )
            }

            12 -> {
                val it: String = value as String
                val receiverObj = receiver as ProductsViewModel
                receiverObj.uiState.value = receiverObj.uiState.value.copy(query = it)
                // Both holders receive the same text so they stay equal.
                receiverObj.query.value = it
            }

            13 -> {
                val v: ItemEvent = value as ItemEvent
                (receiver as ReportsViewModel).setKind(v)
            }

            14 -> {
                val str: String = value as String
                val vm = receiver as ManageSalesViewModel
                vm.mutableState.value = vm.mutableState.value.copy(query = str)
                // Keeps the UI state's query and the separate searchQuery holder equal.
                vm.searchQuery.value = str
            }

            15 -> {
                val reason: String = value as String
                (receiver as SaleDetailViewModel).setReason(reason)
            }

            16 -> {
                val enabled: Boolean = value as Boolean
                val vm = receiver as SettingsStore
                // The edit block applies by default, which updates the in-memory preferences
                // before it returns, so the readSettings call that follows sees the new value and
                // replaces the whole snapshot.
                vm.prefs.edit {
                    putBoolean("dark_mode", enabled)
                }
                vm.state.value = vm.readSettings()
            }

            17 -> {
                val enabled: Boolean = value as Boolean
                val vm = receiver as SettingsStore
                vm.prefs.edit {
                    putBoolean("customer_read_via_nfc", enabled)
                }
                vm.state.value = vm.readSettings()
            }

            18 -> {
                val visible: Boolean = value as Boolean
                val owner = receiver as SettingsStore
                owner.prefs.edit {
                    putBoolean("show_receipt_summary_page", visible)
                }
                owner.state.value = owner.readSettings()
            }

            19 -> {
                val enabled: Boolean = value as Boolean
                val vm = receiver as SettingsStore
                vm.prefs.edit {
                    putBoolean("use_camera_to_scan_barcode", enabled)
                }
                vm.state.value = vm.readSettings()
            }

            20 -> {
                val required: Boolean = value as Boolean
                val vm = receiver as SettingsStore
                vm.prefs.edit {
                    putBoolean("require_pin_on_start", required)
                }
                vm.state.value = vm.readSettings()
            }

            21 -> {
                val enabled: Boolean = value as Boolean
                val vm = receiver as SettingsStore
                vm.prefs.edit {
                    putBoolean("dual_display", enabled)
                }
                vm.state.value = vm.readSettings()
            }

            22 -> {
                val enabled: Boolean = value as Boolean
                val vm = receiver as SettingsStore
                vm.prefs.edit {
                    putBoolean("print_pre_bill", enabled)
                }
                vm.state.value = vm.readSettings()
            }

            23 -> {
                val entry: StatusText = value as StatusText
                val vm = receiver as SettingsStore
                vm.prefs.edit {
                    // The enum constant's name string is stored, not its ordinal.
                    putString("terminal_type", entry.name)
                }
                vm.state.value = vm.readSettings()
            }

            24 -> {
                val s: String = value as String
                val vm = receiver as PrinterSettingsViewModel
                // update swaps in the copy against the current value, and a new address clears any
                // earlier error.
                vm.state.update {
                    it.copy(tcpAddress = s, error = null)
                }
            }

            25 -> {
                val checked: Boolean = value as Boolean
                val vm = receiver as PrinterSettingsViewModel
                vm.state.update { state ->
                    state.copy(autoCut = checked)
                }
                // Saving runs after the state update, so saveIfPending sees the new autoCut value.
                vm.saveIfPending()
            }

            26 -> {
                val checked: Boolean = value as Boolean
                val vm = receiver as PrinterSettingsViewModel
                vm.state.update { state ->
                    state.copy(permissionNeeded = checked)
                }
                // As in action 25, the save follows the update so it sees the new flag.
                vm.saveIfPending()
            }

            27 -> {
                val reason: String = value as String
                (receiver as SettingsStore).addDrawerReason(reason)
            }

            28 -> {
                val canScroll: Boolean = value as Boolean
                val owner = receiver as OverscrollOwner
                val map = owner.entries
                // When scrolling is possible the overscroll is reset and the entries are kept;
                // otherwise the stored items are released and the map is emptied.
                if (canScroll) {
                    owner.resetOverscroll()
                } else {
                    // Releases are launched only while a host is attached, but the map is cleared
                    // either way, so entries present with no host are dropped without release.
                    if (owner.host != null) {
                        // Visit every occupied slot: a control byte below 0x80 marks a full slot.
                        val values = map.values
                        val meta = map.controls
                        // Control words up to index size minus 2 are scanned, so with fewer than
                        // two words nothing is visited.
                        val lastBatch = meta.size - 2
                        if (lastBatch >= 0) {
                            var batch = 0
                            scan@ while (true) {
                                var bits = meta[batch]
                                // A word that fails this mask test is skipped whole, without
                                // looking at its slots one by one.
                                if ((bits.inv() shl 7 and bits and -9187201950435737472L) != -9187201950435737472L) {
                                    // Gives 8 for each word before lastBatch and 7 for lastBatch
                                    // itself: with lastBatch 2, batch 0 gives 8 - (1 ushr 31) = 8,
                                    // and batch 2 gives 8 - (-1 ushr 31) = 7.
                                    val slots = 8 - ((batch - lastBatch).inv() ushr 31)
                                    for (slot in 0 until slots) {
                                        if ((bits and 0xFFL) < 128L) {
                                            // Each control word covers eight slots, so batch 1
                                            // slot 3 maps to values index 11.
                                            val item = values[(batch shl 3) + slot] as ItemUpdated
                                            // The item is read before the launch, so the clear
                                            // below does not lose it; each release runs in its own
                                            // coroutine, after this scan.
                                            owner.scope().launch {
                                                owner.release(item)
                                            }
                                        }
                                        // Shifting moves the next slot's control byte into the low
                                        // eight bits.
                                        bits = bits shr 8
                                    }
                                    // Only lastBatch yields fewer than 8 slots, so the scan ends
                                    // right after it.
                                    if (slots != 8) break@scan
                                }
                                // Also stops at lastBatch when that word was skipped by the mask
                                // test.
                                if (batch == lastBatch) break@scan
                                batch++
                            }
                        }
                    }
                    map.clear()
                }
            }

            else -> {
                // Acts as the fallback for every id not listed above.
                val v: String = value as String
                (receiver as LoginViewModel).update { copy(email = v) }
            }
        }
    }
}
