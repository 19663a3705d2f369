/*
 * Runs one of 28 small actions, chosen by an integer case and applied to two values captured when
 * the object was built. Each branch casts those values to the types it expects, so passing a
 * mismatched pair for a case fails with a ClassCastException when invoke runs. Most branches
 * change view-model or Compose state, forward a value to a callback, or launch a coroutine in a
 * given scope. Two branches build kotlinx.serialization data and return it: an enum descriptor and
 * a map of alternative JSON names. Every other branch returns Unit. Any case number without its
 * own branch goes to the PIN keypad handler at the end.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.checkout2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.auth.LoginUiState
import app.auth.LoginViewModel
import app.auth.PinViewModel
import app.auth.TosAcceptedUpdater
import app.coroutine.SaleDetailViewModel
import app.db.ProductCacheEntity
import app.forms.FormComponents
import app.inventory.DocLineDraft
import app.json.LoadStatus
import app.model.ComboComponent
import app.currency.Currency
import app.network.NetworkAvailabilityCallback
import app.network.NetworkStatusMonitor
import app.orders.queue.OrderViewModel
import app.settings2.PrefsViewModel
import app.settings2.SettingsViewModel
import app.sync.StateHolder
import app.ui.editor.ComboEditorViewModel
import app.ui.editor.OrderFilter
import app.ui.editor.ProductsViewModel
import app.ui.reports.ItemEvent
import app.update.UpdateAvailable
import app.update2.UpdateViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import shop.ui.TerminalViewModel
import zw.co.intuitone.pos.data.remote.dto.ShopDto
import zw.co.intuitone.pos.data.remote.dto.TerminalOptionDto
import zw.co.intuitone.pos.data.remote.dto.shopId
import zw.co.intuitone.pos.core.session.*
import q5.*
import java.math.BigDecimal
import kotlinx.serialization.SerializationException
import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator
import androidx.compose.material3.SheetState

/**
 * A shared callback that runs one of several small actions, chosen by [caseId],
 * on the two captured values [firstArg] and [secondArg].
 */
class SwitchedAction(val caseId: Int, val firstArg: Any?, val secondArg: Any?) : Function0<Any?> {

    override fun invoke(): Any? {
        when (caseId) {
            0 -> {
                run {
                    // Closes the receipt before completing the sale, so the flag is already false
                    // when completeSale runs.
                    val vm = firstArg as CheckoutViewModel
                    val showReceipt2 = secondArg as MutableState<Boolean>
                    showReceipt2.value = false
                    vm.completeSale()
                }
            }
            1 -> {
                run {
                    val prompt = firstArg as GatewayPrompt
                    val onCancel = secondArg as () -> Unit
                    // While the prompt is busy the cancel callback is not called, so a running
                    // gateway step can't be dismissed from here.
                    if (!prompt.busy) {
                        onCancel()
                    }
                }
            }
            2 -> {
                run {
                    val vm = firstArg as CheckoutViewModel
                    val currency = secondArg as Currency
                    val code = currency.code
                    // Only switch to a currency that is offered and active, and never while a payment is running.
                    vm.stateHolder.update { cur ->
                        if (!cur.manualRoundingApplied && cur.paymentState != LoadStatus.PROCESSING && cur.currencies.any { it.code == code && it.active }) {
                            // An applied manual rounding also blocks the switch. A code that is
                            // inactive or not in the list leaves the state object unchanged.
                            cur.copy(selectedCurrency = code)
                        } else {
                            cur
                        }
                    }
                }
            }
            3 -> {
                run {
                    val option = firstArg as (String) -> Unit
                    option.invoke(secondArg as String)
                }
            }
            4 -> {
                run {
                    val option = firstArg as (Long, String) -> Unit
                    val showBorrow = secondArg as MutableState<Boolean>
                    // Passes zero and an empty string to the callback first, then hides the borrow
                    // dialog through FormComponents.
                    option(0, "")
                    FormComponents.updateState(showBorrow, false)
                }
            }
            5 -> {
                run {
                    val option = firstArg as EnumSerializer<*>
                    val option2 = secondArg as String
                    val values = option.values
                    // The descriptor is named by the given serial name and sized to the enum's
                    // value count. Each value is then added by name as a non-optional element, so
                    // an enum with three values gets elements at indexes 0, 1 and 2.
                    val descriptor: PluginGeneratedSerialDescriptor = EnumDescriptor(option2, values.size)
                    for (value in values) {
                        descriptor.addElement(value.name, false)
                    }
                    return descriptor
                }
            }
            6 -> {
                run {
                    val option = firstArg as SerialDescriptor
                    val option2 = secondArg as Json
                    // Maps each alternative name from a JsonNames annotation to the index of the
                    // element that declares it. Each element has at most one such annotation,
                    // taken with singleOrNull.
                    val builder = LinkedHashMap<String, Int>()
                    gc.n_2.o(option, option2)
                    val count = option.elementsCount
                    for (alternativeNamesIndex in 0 until count) {
                        val annotation = option.getElementAnnotations(alternativeNamesIndex).filterIsInstance<JsonNames>().singleOrNull()
                        annotation?.names?.forEach { element ->
                            val origin = if (option.kind == SerialKind.ENUM) "enum value" else "property"
                            // Names must be unique across elements. If element 0 lists "a" and "b"
                            // and element 2 also lists "b", the second "b" throws. Only
                            // alternative names are checked against each other here.
                            if (builder.containsKey(element)) {
                                throw SerializationException("The suggested name '$element' for $origin ${option.getElementName(alternativeNamesIndex)} is already one of the names for $origin ${option.getElementName(builder.getValue(element))} in $option")
                            }
                            builder[element] = alternativeNamesIndex
                        }
                    }
                    // An empty result comes back as the shared emptyMap rather than the unused
                    // builder.
                    return if (builder.isEmpty()) emptyMap<String, Int>() else builder
                }
            }
            7 -> {
                run {
                    val option = firstArg as (Long) -> Unit
                    // Only the draft's variation id reaches the callback, not the whole draft.
                    option.invoke((secondArg as DocLineDraft).variationId)
                }
            }
            8 -> {
                run {
                    val option = firstArg as (ProductCacheEntity) -> Unit
                    option.invoke(secondArg as ProductCacheEntity)
                }
            }
            9 -> {
                run {
                    val option = firstArg as NetworkStatusMonitor
                    val option2 = secondArg as NetworkAvailabilityCallback
                    val connectivityManager = option.connectivityManager
                    if (connectivityManager != null) {
                        // With no connectivity manager there was nothing to unregister, so the
                        // branch does nothing.
                        connectivityManager.unregisterNetworkCallback(option2)
                    }
                }
            }
            10 -> {
                run {
                    val scope = firstArg as CoroutineScope
                    val sheetState = secondArg as SheetState
                    // hide suspends while the sheet animates, so it must run inside a coroutine in
                    // the caller's scope.
                    scope.launch {
                        sheetState.hide()
                    }
                }
            }
            11 -> {
                run {
                    val option = firstArg as StateHolder
                    val option2 = secondArg as NavHostController
                    // Clears the held value before leaving. launchSingleTop stops a second
                    // pos_home entry from being pushed when that route is already on top.
                    option.mutableState.value = null
                    option2.navigate("pos_home") {
                        launchSingleTop = true
                    }
                }
            }
            12 -> {
                run {
                    val option = firstArg as ComboEditorViewModel
                    val option2 = (secondArg as ComboComponent).variationId
                    val current = option.state.value
                    // Removes every component that has the given variation id, not just the first
                    // match.
                    option.state.value = current.copy(components = option.state.value.components.filter { it.variationId != option2 })
                }
            }
            13 -> {
                run {
                    val option = firstArg as ComboEditorViewModel
                    val option2 = secondArg as ProductCacheEntity
                    // Each variation may appear only once in a combo.
                    if (option.state.value.components.none { it.variationId == option2.variationId }) {
                        val current = option.state.value
                        val components = option.state.value.components
                        // A price string that does not parse becomes zero. The new component
                        // starts with quantity one, and the search query and results are cleared
                        // after it is added.
                        val price = option2.price.toBigDecimalOrNull() ?: BigDecimal.ZERO
                        option.state.value = current.copy(
                            components = components + ComboComponent(option2.variationId, option2.name, option2.sku, price, BigDecimal.ONE, null),
                            searchQuery = "",
                            searchResults = emptyList()
                        )
                    }
                }
            }
            14 -> {
                run {
                    val option = firstArg as ProductsViewModel
                    val option2 = secondArg as OrderFilter
                    // Forwards the chosen filter to the products view model unchanged.
                    option.setStockFilter(option2)
                }
            }
            15 -> {
                run {
                    val option = firstArg as (ItemEvent) -> Unit
                    option.invoke(secondArg as ItemEvent)
                }
            }
            16 -> {
                run {
                    val option = firstArg as OrderViewModel
                    val option2 = secondArg as MutableState<String>
                    val value = option2.value
                    // Completes the waiting result, if there is one, with the text in the field.
                    // It is then set to null, so a repeated call finds nothing to complete.
                    option.pendingResult?.complete(value)
                    option.pendingResult = null
                }
            }
            17 -> {
                run {
                    val option = firstArg as SaleDetailViewModel
                    // Hands the reason text straight to the sale detail view model.
                    option.setReason(secondArg as String)
                }
            }
            18 -> {
                run {
                    val option = firstArg as DialogNavigator
                    // Pops the given dialog entry from the dialog navigator without saving its
                    // state.
                    option.popBackStack(secondArg as NavBackStackEntry, false)
                }
            }
            19 -> {
                run {
                    val option = firstArg as PrefsViewModel
                    val option2 = secondArg as String
                    val store = option.prefs
                    // The "Other" reason can't be removed.
                    if (!option2.equals("Other", ignoreCase = true)) {
                        val editor = store.prefs.edit()
                        // Writes the remaining reasons back as a string set. The settings are then
                        // read again, so the exposed state matches what was stored.
                        editor.putStringSet("drawer_reasons", store.settings.drawerReasons.filter { it != option2 }.toSet())
                        editor.apply()
                        store.state.value = store.readSettings()
                    }
                }
            }
            20 -> {
                run {
                    val option = firstArg as PrefsViewModel
                    val option2 = secondArg as MutableState<String>
                    // Adds the text in the field as a new drawer reason, then empties the field
                    // for the next entry.
                    option.prefs.addDrawerReason(option2.value)
                    option2.value = ""
                }
            }
            21 -> {
                run {
                    val option = firstArg as SettingsViewModel
                    val option2 = secondArg as () -> Unit
                    // The refresh runs in the settings view model's own scope, so it is cancelled
                    // along with that view model.
                    option.viewModelScope.launch {
                        option.catalog.refreshCatalogue()
                        // The callback runs only after the catalogue refresh returns normally. If that
                        // call throws, the callback is skipped.
                        option2()
                    }
                }
            }
            22 -> {
                run {
                    val option = firstArg as TerminalViewModel
                    val shopId = (secondArg as ShopDto).id
                    // Keep the selected terminal only if it is unassigned or belongs to the chosen shop.
                    option.uiState.update { state ->
                        val selected = state.selectedTerminalUuid
                        // Example: terminal T1 belongs to shop 5 and shop 7 is chosen, so T1 is
                        // deselected. If T1 has no shop, it stays selected. The shop id is stored
                        // either way.
                        val keep = selected != null && state.terminals.any { it.terminalUuid == selected && (it.shopId == null || it.shopId == shopId) }
                        state.copy(selectedTerminalUuid = if (keep) state.selectedTerminalUuid else null, selectedShopId = shopId)
                    }
                }
            }
            23 -> {
                run {
                    val option = firstArg as TerminalViewModel
                    val option2 = (secondArg as TerminalOptionDto).terminalUuid
                    // Picking a terminal only replaces the selected uuid. The selected shop is
                    // left as it is.
                    option.uiState.update { it.copy(selectedTerminalUuid = option2) }
                }
            }
            24 -> {
                run {
                    val option = firstArg as UriHandler
                    val option2 = secondArg as UpdateAvailable
                    // Any exception from openUri is caught and dropped. An update with no url
                    // opens nothing.
                    runCatching {
                        option2.url?.let { option.openUri(it) }
                    }
                }
            }
            25 -> {
                run {
                    val option = firstArg as UpdateViewModel
                    val option2 = (secondArg as UpdateAvailable).version
                    // Stores just the offered version string on the update view model.
                    option.mutableVersionState = option2
                }
            }
            26 -> {
                run {
                    val option = firstArg as LoginViewModel
                    val it = secondArg as LoginUiState
                    // Flips the terms-accepted flag based on the state snapshot passed in, not the
                    // view model's current value.
                    option.update(TosAcceptedUpdater(!it.tosAccepted))
                }
            }
            else -> {
                run {
                    val option = firstArg as String
                    val option2 = secondArg as PinViewModel
                    val state = option2._state
                    // The clear key empties the PIN and any error, unless a check is already
                    // running.
                    if (option == "C") {
                        if (!state.value.busy) {
                            state.value = state.value.copy(pin = "", error = null)
                        }
                    } else if (option == "\u232b") {
                        val current = state.value
                        if (!current.busy && current.pin.isNotEmpty()) {
                            state.value = current.copy(pin = current.pin.dropLast(1), error = null)
                        }
                    } else {
                        // Every other key label is treated as a digit, and only its first
                        // character is appended.
                        val c = option[0]
                        val current = state.value
                        // Presses are ignored once four characters are entered or while busy. So
                        // "123" plus "4" becomes "1234", and a fifth press changes nothing.
                        if (!current.busy && current.pin.length < 4) {
                            val pin = current.pin + c
                            state.value = current.copy(pin = pin, error = null)
                            // A full PIN submits right away.
                            if (pin.length == 4) {
                                val session = option2.session
                                // The session values are read before the coroutine starts, so
                                // unlock gets the values that were current at the moment of the
                                // fourth press.
                                val accessToken = session.accessToken()
                                val businessId = session.businessId()
                                val terminalUuid = session.currentTerminalUuid()
                                // Setting busy before launching blocks further key presses in
                                // every branch while the unlock runs.
                                state.value = state.value.copy(busy = true, error = null)
                                option2.viewModelScope.launch {
                                    option2.unlock(accessToken, businessId, terminalUuid, pin)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Cases 5 and 6 return from inside their branches. Every other path ends here.
        return Unit
    }
}
