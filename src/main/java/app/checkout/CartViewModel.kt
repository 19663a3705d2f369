package app.checkout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.FlowMapper
import app.settings.SettingsStore
import app.settings3.BannerStateValue
import app.sync.CatalogueRepository
import app.sync.HeldSaleRepository
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import cart.Cart
import cart.CartItem
import cart.DiscountType
import cart.LineDiscount
import cart.TransactionDiscount
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import printer.ReceiptPrinter
import zw.co.intuitone.pos.core.session.SessionStore

class CartViewModel(
    val cartRepository: HeldSaleRepository,
    val catalog: CatalogueRepository,
    val printer: ReceiptPrinter,
    prefs: SettingsStore,
    val session: SessionStore,
) : ViewModel() {

    val cart: StateFlow<Cart> = cartRepository.getCartFlow()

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

    /** The message [selectedItem] holds (a picked customer, a refusal), shown once and then cleared. */
    @Suppress("UNCHECKED_CAST")
    val selectedItemState: StateFlow<String?> get() = selectedItem as StateFlow<String?>

    fun clearSelectedItem() {
        selectedItem.value = null
    }

    /**
     * Sets [item]'s quantity, price, line discount ([discount] as [type]) and note. Another price is a
     * price override (Cart.changeLinePrice), with the note as its reason.
     */
    fun updateLine(item: CartItem, quantity: Double, price: Double, discount: Double, type: DiscountType, note: String?) {
        cartRepository.updateCart { it.changeLineQuantity(item.lineId, BigDecimal.valueOf(quantity)) }
        val newPrice = BigDecimal.valueOf(price)
        if (newPrice.compareTo(item.unitPriceIncTax) != 0) {
            cartRepository.updateCart { it.changeLinePrice(item.lineId, newPrice, note.orEmpty()) }
        }
        cartRepository.updateCart { it.applyLineDiscount(item.lineId, LineDiscount(BigDecimal.valueOf(discount), type)) }
        cartRepository.updateCart { it.changeLineText(item.lineId, note) }
    }

    fun removeLine(item: CartItem) = cartRepository.updateCart { it.removeLine(item.lineId) }

    /** Hold: parks the sale as an open bill (HeldSaleRepository.saveCart), then [onHeld]. */
    fun hold(onHeld: () -> Unit) {
        // Gives for example "HOLD-143205", as the checkout's hold names it. Locale.US keeps the digits ASCII.
        val reference = "HOLD-" + SimpleDateFormat("HHmmss", Locale.US).format(Date())
        viewModelScope.launch {
            cartRepository.saveCart(reference)
            onHeld()
        }
    }

    /** The sale's total discount: [amount] as the discount type named [type] (PickerDialogs.AmountDialog). */
    fun applyCartDiscount(amount: String, type: String) {
        val value = amount.toBigDecimalOrNull() ?: return run { selectedItem.value = "Enter the discount as a number." }
        cartRepository.updateCart { it.withTransactionDiscount(TransactionDiscount(value, DiscountType.valueOf(type))) }
    }

    /** Customers whose name, phone or code match [query], into [itemsState]. */
    fun search(query: String) {
        viewModelScope.launch {
            val found = catalog.customerDao.fetchConfig(query.trim())
            _itemsState.value = found
        }
    }

    /** Attaches the picked customer to the sale and says so. */
    fun select(id: Long, name: String) {
        cartRepository.updateCart { it.withCustomer(id, name) }
        selectedItem.value = "Customer: $name"
    }
}
