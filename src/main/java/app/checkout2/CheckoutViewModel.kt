package app.checkout2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.currency.CurrencyConverter
import app.db.OrderDao
import app.db.PaymentMethodCacheEntity
import app.db.ProductDao
import app.db.ProductRepository2
import app.json.LoadStatus
import app.json.PaymentPlan
import app.json.PaymentType
import app.json.Tender
import app.network.NetworkStatusMonitor
import app.restaurant.RestaurantConfig
import app.settings.SettingsStore
import app.settings3.BannerStateValue
import app.sync.CatalogueRepository
import app.sync.GatewayPaymentRepository
import app.sync.HeldSaleRepository
import app.sync.InventoryJournalSync
import app.sync.StateHolder
import app.ui2.CompareUtils
import android.util.Log
import app.db.ConfigCacheEntity
import app.settings3.parseFeatureFlags
import app.sync.CurrencyLoader
import app.sync.GatewayPacing
import cart.Cart
import printer.PrintSuccess
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import printer.ConfigStore
import printer.PrinterHolder
import pos.render.ReceiptRenderer
import sync.SyncCoordinator
import sync.SyncRequestFactory
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.data.local.PosDatabase
import java.math.BigDecimal

// Collects tenders for the current cart and completes the sale.
class CheckoutViewModel(
    private val context: Context,
    val cartRepository: HeldSaleRepository,
    val catalog: CatalogueRepository,
    internal val session: SessionStore,
    internal val queueItemBuilder: SyncRequestFactory,
    internal val outboxDao: ProductDao,
    internal val saleDao: OrderDao,
    internal val database: PosDatabase,
    internal val networkMonitor: NetworkStatusMonitor,
    internal val realtimeSync: SyncCoordinator,
    internal val lastReceiptHolder: StateHolder,
    internal val stockProjector: InventoryJournalSync,
    internal val cashDrawer: PrinterHolder,
    internal val productDao: ProductRepository2,
    internal val printerConfig: ConfigStore,
    internal val receiptEngine: ReceiptRenderer,
    internal val gatewayPayments: GatewayPaymentRepository,
    internal val prefs: SettingsStore,
) : ViewModel() {
    private val _state = MutableStateFlow(
        AmountState(
            "$",
            "",
            BigDecimal.ZERO,
            BigDecimal.ZERO,
            BigDecimal.ZERO,
            false,
            PaymentPlan(BigDecimal.ZERO),
            LoadStatus.CREATED,
            false,
            null,
            null,
            emptyList(),
            emptyList(),
            "",
            BannerStateValue.DEFAULT,
            emptyList(),
            null,
            RestaurantConfig(),
            null,
            null,
        ),
    )
    val stateFlow = _state.asStateFlow()
    val state get() = stateFlow
    private lateinit var changeDue: BigDecimal
    private lateinit var collectJob: Job
    private lateinit var currencyConverter: CurrencyConverter

    init {
        catalog.paymentDao.observeAll().onEach { methods ->
            StateUpdater(0, methods, this).invokeSuspend()
        }.launchIn(viewModelScope)
        // The business config gives the gateways, the restaurant options, the features, the
        // currencies and the cash rounding step; the cart gives the total to collect.
        catalog.observeConfigState().onEach { cfg -> applyConfig(cfg) }.launchIn(viewModelScope)
        cartRepository.cartFlow.onEach { cart -> applyCart(cart) }.launchIn(viewModelScope)
    }

    /** The state under the names the checkout's actions update it by. */
    val stateHolder: MutableStateFlow<CheckoutUiState> get() = _state
    internal val uiState: MutableStateFlow<CheckoutUiState> get() = _state
    internal val _uiState: MutableStateFlow<CheckoutUiState> get() = _state

    internal val appContext: Context get() = context

    /** Where the completed sale's receipt is kept for the receipt screen and customer display. */
    internal val receiptStore: StateHolder get() = lastReceiptHolder

    /** The live sync loop, asked to push the outbox after a sale. */
    internal val outboxMonitor: SyncCoordinator get() = realtimeSync

    internal val converter: CurrencyConverter get() = currencyConverter

    /** The business's cash rounding step (e.g. 0.05), or null for cents. */
    internal var roundingStep: BigDecimal? = null

    /** The running gateway charge. */
    internal var syncState: Job? = null

    /** How often and how long a gateway payment is polled. */
    internal var gatewayPacing: GatewayPacing = GatewayPacing()

    private suspend fun applyConfig(config: ConfigCacheEntity) {
        StateUpdater(1, gatewaysOf(config), this).invokeSuspend()
        StateUpdater(2, restaurantOf(config), this).invokeSuspend()
        StateUpdater(3, parseFeatureFlags(config.featuresJson), this).invokeSuspend()
        currencyConverter = CurrencyLoader(catalog).load()
        roundingStep = config.cashRoundingIncrement?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 }
        _state.update {
            it.copy(
                currencySymbol = config.currencySymbol?.takeIf(String::isNotBlank) ?: "$",
                primaryCode = currencyConverter.baseCurrency.code,
                currencies = currencyConverter.currencies,
                selectedCurrency = it.selectedCurrency.ifEmpty { currencyConverter.baseCurrency.code },
                fiscalize = config.fiscalizationEnabled,
            )
        }
    }

    /**
     * The cart's total becomes the amount to collect, until a tender is taken, the cashier has set
     * the payable amount, or the sale is under way or done.
     */
    private fun applyCart(cart: Cart) {
        _state.update { current ->
            if (current.plan.tenders.isNotEmpty() || current.manualRoundingApplied ||
                current.paymentState == LoadStatus.PROCESSING || current.paymentState == LoadStatus.COMPLETED
            ) {
                current
            } else {
                val total = cart.computeTotals().grandTotalIncTax
                current.copy(exactTotal = total, cashPayable = total, roundingAdjustment = BigDecimal.ZERO, plan = PaymentPlan(total))
            }
        }
    }

    /** Kicks the cash drawer open through the receipt printer (ESC p). */
    internal suspend fun openCashDrawer(cart: Cart) {
        val result = cashDrawer.printer.send(byteArrayOf(0x1B, 0x70, 0x00, 0x19, 0xFA.toByte()))
        if (result != PrintSuccess) Log.w("Checkout", "cash drawer not opened after sale ${cart.clientUuid}: $result")
    }
/** Follows the cause chain to the innermost throwable. */
internal fun rootCause(e: Throwable): Throwable {
    var t: Throwable = e
    // Stops at the first throwable with no cause or whose cause is itself, so a self-referencing
    // cause cannot spin forever.
    while (t.cause != null && t.cause !== t) {
        t = t.cause!!
    }
    return t
}
    fun addCardTender(gatewayRef: String?, amount: BigDecimal) {
        _state.update { current ->
            val plan = current.plan
            // The card tender is capped at what is still due, so a card never overpays. With 12.50
            // remaining and 20.00 entered, the tender records 12.50.
            current.copy(plan = plan.addTender(Tender(kind = PaymentType.CARD, methodKey = "card", amount = CompareUtils.minOf(amount, plan.remainingDue()), gatewayRef = gatewayRef)))
        }
    }

    fun addTender(method: PaymentMethodCacheEntity, amount: BigDecimal) {
        val current = _state.value
        val isCreditMethod = method.isCredit
        val methodKey = method.key
        // Credit sales need a customer on the cart. Without one, only an error is set and no
        // tender is added.
        if (isCreditMethod && cartRepository.cartFlow.value.customerId == null) {
            _state.update { it.copy(error = "Attach a customer before selling on credit.") }
            return
        }
        // Credit is checked first, so a credit method keyed "cash" or "card" still becomes CREDIT.
        // Keys match case-insensitively, and any other key counts as MOBILE.
        val paymentType = when {
            isCreditMethod -> PaymentType.CREDIT
            methodKey.equals("cash", ignoreCase = true) -> PaymentType.CASH
            methodKey.equals("card", ignoreCase = true) -> PaymentType.CARD
            else -> PaymentType.MOBILE
        }
        _state.update {
            it.copy(
                plan = it.plan.addTender(
                    Tender(
                        kind = paymentType,
                        methodKey = method.key,
                        amount = CompareUtils.minOf(amount, current.plan.remainingDue())
                    )
                ),
                error = null,
            )
        }
    }

    fun addPayment(method: PaymentMethodCacheEntity, amount: BigDecimal) = addTender(method, amount)

    /** Drops the tenders taken so far; the whole total is due again. Not while the sale is under way or done. */
    fun clearPayments() {
        _state.update {
            if (it.paymentState == LoadStatus.PROCESSING || it.paymentState == LoadStatus.COMPLETED) it
            else it.copy(plan = PaymentPlan(it.plan.dueTotal), error = null)
        }
    }

    fun completeSale() {
        // This snapshot is what the queue item is built from, so state changes after this point
        // are not part of the sale.
        val current = _state.value
        if (!current.isPaymentRequired) return
        val operatorPin = session.getUserId()
        // A user id of zero or below, or a blank user name, means no employee is unlocked.
        if (operatorPin <= 0 || session.getUserName().isNullOrBlank()) {
            _state.update { it.copy(error = "Lock the terminal and unlock it with an employee PIN before completing a sale.") }
            return
        }
        if (current.features.requireCustomer && cartRepository.cartFlow.value.customerId == null) {
            _state.update { it.copy(error = "Add a customer to this receipt before completing the sale.") }
            return
        }
        // PROCESSING is set before the coroutine starts, so the screen reflects the attempt at
        // once.
        _state.update { it.copy(paymentState = LoadStatus.PROCESSING, error = null) }
        viewModelScope.launch {
            // One transaction stores the sale with its outbox row, stock journal and print jobs;
            // the checkout coroutine sets COMPLETED or FAILED.
            CheckoutCoroutine(this@CheckoutViewModel, current).run()
        }
    }

    // Completes the sale only while payment is still required.
    fun tryCompleteSale() {
        if (_state.value.isPaymentRequired) {
            completeSale()
        }
    }

    private companion object
}
