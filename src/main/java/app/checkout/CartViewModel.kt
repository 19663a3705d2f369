package app.checkout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.FlowMapper
import app.settings.SettingsStore
import app.settings3.BannerStateValue
import app.sync.CatalogueRepository
import app.sync.HeldSaleRepository
import kotlinx.coroutines.flow.StateFlow
import printer.ReceiptPrinter
import zw.co.intuitone.pos.core.session.SessionStore

class CartViewModel(
    val cartRepository: HeldSaleRepository,
    val catalog: CatalogueRepository,
    val printer: ReceiptPrinter,
    prefs: SettingsStore,
    val session: SessionStore,
) : ViewModel() {

    val cart: StateFlow<Any?> = cartRepository.getCartFlow()

    /**
     * Starts from the stored setting until the mapped flow emits. Collection is tied to
     * viewModelScope and stops when the ViewModel is cleared.
     */
    val priceDisplay =
        tb.o0_2.p(FlowMapper(prefs.stateCopy, 2), viewModelScope, tb.r0_2.a, prefs.getSettings().priceDisplay)

    val _selectedItem = tb.o0_2.c<Any?>(null)
    /**
     * This is the same object as _selectedItem, so holders of selectedItem can also write to it.
     */
    val selectedItem = _selectedItem
    val _itemsState = tb.o0_2.c<Any?>(emptyList<Any?>())
    val itemsState = _itemsState

    val categories =
        tb.o0_2.p(catalog.categoriesFlow(), viewModelScope, tb.r0_2.a(2), BannerStateValue.DEFAULT)

    val currencySymbol =
        tb.o0_2.p(FlowMapper(catalog.currencyFlow(), 3), viewModelScope, tb.r0_2.a, "$")
}
