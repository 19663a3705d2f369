/*
 * Drives the sales screens. It exposes StateFlows for a shared message line, a loading flag, a
 * till-unlock prompt, and lists of estimates, orders and time entries, and it mirrors the held
 * cart from HeldSaleRepository. Checkout, estimate and time-clock calls go through request (or its
 * wrapper runWithLoading). request raises the loading flag, turns HTTP or thrown failures into a
 * message on the shared line, and returns the JSON body or null. Actions that need an operator
 * first check getActiveTillId and refuse with a message when the session has no positive user id.
 * Cart actions turn the cart into JSON line items with buildLineItems.
 */
package app.sales

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.db.ProductRepository2 as ProductDao
import app.network.ApiErrorMapper
import app.ui2.getBigDecimal
import app.ui2.getString
import app.ui2.primitiveContent
import kotlinx.coroutines.flow.update
import zw.co.intuitone.pos.data.remote.dto.DrawerTransactionRequest
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import java.util.UUID
import app.sales.loadEstimates as loadEstimateRows
import app.sales.loadOrders as loadOrderRows
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Result2
import app.shared.Success
import app.sync.CatalogueRepository
import app.sync.AuditLogJob
import app.sync.CatalogueService
import app.sync.HeldSaleRepository
import cart.Cart
import cart.CartItem
import cart.DiscountType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import remote.api.PosApi
import retrofit2.Response
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.core.session.userId

class CartViewModel(
    val api: PosApi,
    private val session: SessionStore,
    val cartRepository: HeldSaleRepository,
    val catalog: CatalogueRepository,
    private val catalogWrites: CatalogueService,
    val productDao: ProductDao,
) : ViewModel() {
 
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()
    
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    
    /**
     * Internal, so other code in the module can write it; outside readers see it through
     * estimates.
     */
    internal val _cartLines = MutableStateFlow<List<OpenEstimate>>(emptyList())
    internal val estimates: StateFlow<List<OpenEstimate>> = _cartLines.asStateFlow()
    
    internal val _pendingLines = MutableStateFlow<List<CustomerOrderRow>>(emptyList())
    internal val customerOrders: StateFlow<List<CustomerOrderRow>> = _pendingLines.asStateFlow()
    
    /**
     * Public and mutable, so callers can set it directly; activeTimeEntry is a read-only view of
     * the same flow.
     */
    val selectedLine = MutableStateFlow<String?>(null)
    val activeTimeEntry: StateFlow<String?> = selectedLine.asStateFlow()
    
    private val _needsUnlock = MutableStateFlow(false)
    val needsUnlock: StateFlow<Boolean> = _needsUnlock.asStateFlow()
    
    internal val discountLines = MutableStateFlow<List<HistoryRow>>(emptyList())
    internal val customerShiftReport: StateFlow<List<HistoryRow>> = discountLines.asStateFlow()

    /**
     * The repository's own flow; nothing in this class writes it.
     */
    val cartState: StateFlow<Cart> = cartRepository.cartFlow

    fun loadOrders() {
        viewModelScope.launch {
            loadOrderRows()
        }
    }

    fun checkout() {
        val tillId = getActiveTillId()
        if (tillId != null) {
            viewModelScope.launch {
                // The till id is sent as user_id. On failure, request has already published the
                // message and returns null, so the launch ends before reloadCart.
                request { api.createOrder(buildJsonObject { put("user_id", tillId); put("lines", buildLineItems(cartState.value)) }) } ?: return@launch
                cartRepository.reloadCart()
            }
        } else {
            // With no positive user id in the session, the message is shown and needsUnlock asks
            // the screen for a PIN.
            _error.value = "Unlock the till with your employee PIN first."
            _needsUnlock.value = true
        }
    }

    /**
     * Zero or negative ids count as no unlocked till; for example, 0 gives null.
     */
    fun getActiveTillId(): Long? = session.userId.takeIf { it > 0L }

    /** Takes the shown message away. */
    fun clearMessage() {
        _error.value = null
    }

    // Runs an API call while the loading flag is raised; on failure publishes the error message and returns null.
    private suspend fun request(call: suspend () -> Response<JsonObject>): JsonObject? {
        _isLoading.value = true
        try {
            val result: Result2<JsonObject> = try {
                val response = call()
                val body = response.body()
                val code = response.code()
                // A 2xx response with a body succeeds. A 2xx whose body is null gets a fixed
                // ApiError built here, and any other status is mapped from the response by
                // ApiErrorMapper.
                if (response.isSuccessful && body != null) {
                    Success(body)
                } else if (response.isSuccessful) {
                    Failure(
                        ApiError(
                            ErrorKind.UNKNOWN,
                            "empty_success_body",
                            "Something went wrong. Please try again.",
                            code,
                            true,
                            debugMessage = "HTTP " + code +
                                " succeeded but the response body was null or did not match the expected shape.",
                        )
                    )
                } else {
                    Failure(ApiErrorMapper.fromResponse(response))
                }
            } catch (t: Throwable) {
                // Any throwable from the call, network errors included, becomes a Failure instead
                // of leaving the coroutine.
                Failure(ApiErrorMapper.fromThrowable(t))
            }
            return when (result) {
                is Success -> result.value
                is Failure -> {
                    _error.value = result.error.message
                    null
                }
            }
        } finally {
            // The finally block lowers the flag on every exit, including a thrown call, so the
            // loading indicator does not stay on.
            _isLoading.value = false
        }
    }

    internal fun buildLineItems(cart: Cart): JsonArray = buildJsonArray {
        for (item in cart.items) {
            add(buildJsonObject {
                put("product_id", item.productId)
                put("variation_id", item.variationId)
                put("name", item.name)
                // toPlainString keeps decimals out of exponent form; for example, a quantity of
                // 1E+1 is sent as "10".
                put("quantity", item.quantity.toPlainString())
                put("unit_price_inc_tax", item.unitPriceIncTax.toPlainString())
                val taxRateId = item.taxRateId
                // tax_rate_id is left out entirely when the item has none, rather than sent as
                // null.
                if (taxRateId != null) {
                    put("tax_rate_id", taxRateId)
                }
                put("discount_amount", item.discount.amount.toPlainString())
                // Only PERCENT maps to "percentage"; every other DiscountType is sent as "fixed".
                put("discount_type", if (item.discount.type == DiscountType.PERCENT) "percentage" else "fixed")
            })
        }
    }

    /** The message line the screens show (successes too) and failures of [runWithLoading] write. */
    val errorMessage: MutableStateFlow<String?> get() = _error
    /**
     * Like errorMessage, this returns the existing _error pair, so all three names show one
     * message line.
     */
    val message: StateFlow<String?> get() = error

    /** Set by the time-clock load when it answered (see SalesLookupLambda). */
    val pinRequired = MutableStateFlow(false)

    private val _recentTimeEntries = MutableStateFlow<List<String>>(emptyList())
    val recentTimeEntries: StateFlow<List<String>> = _recentTimeEntries.asStateFlow()

    private val _timeClockError = MutableStateFlow<String?>(null)
    val timeClockError: StateFlow<String?> = _timeClockError.asStateFlow()

    /** The order a tender is recorded against (the deposit row last opened). */
    val referenceOrderId = MutableStateFlow<Long?>(null)

    /** The payment chosen in the payment dialog for the next customer order: method, amount, deposit, note. */
    val orderPayment = MutableStateFlow<List<String?>>(emptyList())

    /**
     * Behaves the same as request, but is internal so code elsewhere in the module can reuse its
     * loading and error handling.
     */
    internal suspend fun runWithLoading(call: suspend () -> Response<JsonObject>): JsonObject? = request(call)

    fun loadEstimates() {
        viewModelScope.launch { loadEstimateRows() }
    }

    fun loadCustomerOrders() = loadOrders()

    /** Reloads what the order and clock actions change: the open orders list. */
    fun loadCart() = loadOrders()

    /** The customer's receipt history (the rows of [customerShiftReport]). */
    fun fetchCustomerShiftReport(customerId: Long) {
        viewModelScope.launch { SalesLookupLambda(1, this@CartViewModel, customerId)() }
    }

    /** The signed-in user's time clock: the open entry's clock-in time and the recent entries. */
    fun loadTimeClock() {
        viewModelScope.launch {
            SalesLookupLambda(0, this@CartViewModel, session.userId)()
            // A failed call yields null, and through orEmpty the recent list is then cleared
            // rather than kept.
            val recent = runWithLoading { api.getTimeClock(session.userId) }?.get("recent") as? JsonArray
            _recentTimeEntries.value = recent.orEmpty().mapNotNull { entry ->
                val row = entry as? JsonObject ?: return@mapNotNull null
                val clockIn = primitiveContent(row["clock_in_time"]) ?: return@mapNotNull null
                val clockOut = primitiveContent(row["clock_out_time"])
                // Rows without clock_in_time are dropped. An open entry reads "In <time>"; a
                // closed one adds the out time and minutes, using "0" when minutes is absent.
                if (clockOut == null) "In $clockIn" else "In $clockIn — out $clockOut (${primitiveContent(row["minutes"]) ?: "0"} min)"
            }
        }
    }

    fun clockIn(note: String) = recordTimeClock("in", note)

    fun clockOut(note: String, entry: String) = recordTimeClock("out", note)

    private fun recordTimeClock(action: String, note: String) {
        // Checked before launching, so a locked till sets only timeClockError and sends nothing.
        val userId = getActiveTillId()
        if (userId == null) {
            _timeClockError.value = "Unlock the till with your employee PIN first."
            return
        }
        viewModelScope.launch {
            _timeClockError.value = null
            @Suppress("UNCHECKED_CAST")
            val answer = runWithLoading { AuditLogJob(1, this@CartViewModel, userId, action, note)() as Response<JsonObject> }
            // On failure, the message request wrote to the shared line is copied into
            // timeClockError so the time-clock view shows it as well.
            if (answer == null) {
                _timeClockError.value = error.value
                return@launch
            }
            val attendance = answer["attendance"] as? JsonObject
            // Success text goes to the shared message line. The clock-in value is cut to its
            // characters 12 to 16 (drop 11, take 5), and "now" is used when it is missing.
            _error.value = if (action == "in") {
                "Clocked in at ${primitiveContent(attendance?.get("clock_in_time"))?.drop(11)?.take(5) ?: "now"}."
            } else {
                "Clocked out — ${primitiveContent(attendance?.get("minutes")) ?: "0"} minutes worked."
            }
            // Reloads the clock afterwards so the open entry and the recent list include the new
            // record.
            loadTimeClock()
        }
    }

    fun updatePayment(method: String, amount: String?, deposit: String?, note: String?) {
        // Position matters: orderPayment is read as method, amount, deposit, note, and
        // saveCustomerOrder takes index 0 as the method.
        orderPayment.value = listOf(method, amount, deposit, note)
    }

    /** Records a cash payment taken against a customer order into the drawer (a pay-in); a typed [note] follows the order reference. */
    fun recordTender(amountCents: Int, method: String, referenceOrderId: Long, note: String = "") {
        viewModelScope.launch {
            // The order ref comes from the loaded customerOrders; when the id is not in that list,
            // the note falls back to "order #<id>".
            val order = customerOrders.value.firstOrNull { it.id == referenceOrderId }
            // runCatching turns a thrown call into false. This path bypasses request, so isLoading
            // is left unchanged and no mapped error text is shown.
            val ok = runCatching {
                // amountCents / 100.0 gives units as a Double, for example 1250 cents becomes
                // 12.5; each call gets a fresh random clientUuid.
                api.postDrawerTransaction(
                    DrawerTransactionRequest(
                        amount = amountCents / 100.0,
                        movement = "pay_in",
                        reason = "Customer order payment ($method)",
                        note = "Payment for ${order?.ref ?: "order #$referenceOrderId"}" + (if (note.isBlank()) "" else ": $note"),
                        clientUuid = UUID.randomUUID().toString(),
                    )
                ).isSuccessful
            }.getOrDefault(false)
            _error.value = if (ok) "Payment recorded." else "The payment could not be recorded."
        }
    }

    /** Loads an open estimate into the cart (only an empty one), then [onLoaded]. */
    internal fun loadEstimateIntoCart(estimate: OpenEstimate, onLoaded: () -> Unit) = CheckoutAction(this, estimate, onLoaded)()

    /**
     * Saves the cart as an estimate, as EstimateActions' first case and BackgroundActionCoroutine's last
     * kind do (those files stay out of the build): an empty cart or a locked till is refused; once the
     * back end keeps it, the cart starts afresh.
     */
    fun saveEstimate() {
        // The cart is read once here, so the body built inside the coroutine uses this snapshot.
        val cart = cartRepository.cartState().value
        // Both guards pass a message to show on errorMessage and return without launching
        // anything.
        if (cart.hasNoItems()) return errorMessage.show(null, "Add products before saving an estimate.")
        val operatorId = getActiveTillId() ?: return errorMessage.show(null, "Unlock the till with your employee PIN first.")
        viewModelScope.launch {
            val body = buildJsonObject {
                put("client_uuid", cart.clientUuidValue)
                put("operator_id", operatorId)
                // contact_id is sent only when the cart has a customer.
                cart.customerId?.let { put("contact_id", it) }
                put("products", buildLineItems(cart))
            }
            val saved = runWithLoading { postEstimate(body) } ?: return@launch
            val estimate = saved["estimate"] as? JsonObject
            cartRepository.reloadCart()
            // The total is rounded half-up to two places and grouped in US style; for example,
            // 1234.565 becomes "1,234.57".
            val total = String.format(Locale.US, "%,.2f", estimate?.get("total").getBigDecimal().setScale(2, RoundingMode.HALF_UP))
            // ref_no falls back to an empty string when it is missing.
            errorMessage.value = "Estimate ${estimate?.get("ref_no").getString().orEmpty()} saved ($total). Open Estimates to turn it into a sale."
        }
    }

    /**
     * Saves the cart as a customer order of its customer ([saveOrder]), to be collected on [collectOn]
     * (blank: no date) with [deposit] taken now in the method chosen under Payments ([orderPayment]; cash
     * when none was); then [onSaved].
     */
    fun saveCustomerOrder(collectOn: String, deposit: String, onSaved: () -> Unit) {
        val cart = cartRepository.cartState().value
        if (cart.hasNoItems()) return errorMessage.show(null, "Add products before saving a customer order.")
        val contactId = cart.customerId ?: return errorMessage.show(null, "Attach a customer before saving a customer order.")
        // Inputs are normalised before saveOrder. collectOn is trimmed, and a deposit that does
        // not parse becomes zero (for example, "abc" gives 0). The method is the first
        // orderPayment entry, or "cash" when the list is empty or that entry is null or empty.
        viewModelScope.launch { saveOrder(contactId, cart, collectOn.trim(), deposit.toBigDecimalOrNull() ?: BigDecimal.ZERO, orderPayment.value.firstOrNull()?.ifEmpty { null } ?: "cash", onSaved) }
    }

    /** Creates a customer through the catalogue writes (an outbox "customer" row); throws when a name is blank. */
    suspend fun createCustomer(firstName: String, lastName: String, mobile: String?, email: String?): String =
        catalogWrites.createCustomer(firstName, lastName, mobile, email)
}
