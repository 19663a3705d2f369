package app.checkout2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.currency.CurrencyConverter
import app.db.OrderDao
import app.db.PaymentMethodCacheEntity
import app.db.ProductDao
import app.db.SetupRepository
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
import app.sync.ProductRepository2
import app.ui2.CompareUtils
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
    private val session: SessionStore,
    private val queueItemBuilder: SyncRequestFactory,
    private val outboxDao: ProductDao,
    private val saleDao: OrderDao,
    private val database: PosDatabase,
    private val networkMonitor: NetworkStatusMonitor,
    private val realtimeSync: SyncCoordinator,
    private val lastReceiptHolder: ProductRepository2,
    private val stockProjector: InventoryJournalSync,
    private val cashDrawer: PrinterHolder,
    private val productDao: SetupRepository,
    private val printerConfig: ConfigStore,
    private val receiptEngine: ReceiptRenderer,
    private val gatewayPayments: GatewayPaymentRepository,
    private val prefs: SettingsStore,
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
    private lateinit var changeDue: BigDecimal
    private lateinit var collectJob: Job
    private lateinit var currencyConverter: CurrencyConverter

    init {
        catalog.paymentDao.observeAll().onEach { methods ->
            _state.update { it.copy(paymentMethods = methods) }
        }.launchIn(viewModelScope)
        // The sale config is observed twice, once per field, and each collector updates only its
        // own field.
        catalog.configDao.observeSale(catalog.session.getBusinessId()).map { it.sepaQrUrl }
            .onEach { url -> _state.update { it.copy(sepaQrUrl = url) } }
            .launchIn(viewModelScope)
        catalog.configDao.observeSale(catalog.session.getBusinessId()).map { it.timezone }.onEach { tz ->
            _state.update { it.copy(timeZone = tz) }
        }.launchIn(viewModelScope)
        catalog.observeConfigState().onEach { cfg ->
            _state.update { it.copy(currencyConfig = cfg) }
        }.launchIn(viewModelScope)
        viewModelScope.launch {
            prefs.currencyFormat.collectLatest { format ->
                currencyConverter.format = format
            }
        }
    }
/** Follows the cause chain to the innermost throwable. */
private fun rootCause(e: Throwable): Throwable {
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
        if (isCreditMethod && cartRepository.getCartFlow().value.getCustomerId() == null) {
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

    fun completeSale() {
        // This snapshot is what the queue item is built from, so state changes after this point
        // are not part of the sale.
        val current = _state.value
        if (!current.isPaymentRequired()) return
        val operatorPin = session.getUserId()
        // A user id of zero or below, or a blank user name, means no employee is unlocked.
        if (operatorPin <= 0 || session.getUserName().isNullOrBlank()) {
            _state.update { it.copy(error = "Lock the terminal and unlock it with an employee PIN before completing a sale.") }
            return
        }
        if (current.features.requireCustomer && cartRepository.getCartFlow().value.getCustomerId() == null) {
            _state.update { it.copy(error = "Add a customer to this receipt before completing the sale.") }
            return
        }
        // PROCESSING is set before the coroutine starts, so the screen reflects the attempt at
        // once.
        _state.update { it.copy(paymentState = LoadStatus.PROCESSING, error = null) }
        viewModelScope.launch {
            // Failures from building, storing or syncing all end in the FAILED branch below.
            val result = runCatching {
                val queueItem = queueItemBuilder.build(current, session)
                lastReceiptHolder.set(queueItem)
                // When offline, the immediate sync is skipped and the sale still counts as a
                // success.
                if (networkMonitor.isOnline()) {
                    realtimeSync.syncNow()
                }
            }
            result
                .onSuccess {
                    _state.update {
                        it.copy(
                            paymentState = LoadStatus.SUCCESS,
                            receiptLine = null,
                            plan = PaymentPlan(it.total),
                        )
                    }
                }
                .onFailure { error ->
                    _state.update {
                        it.copy(
                            paymentState = LoadStatus.FAILED,
                            error = rootCause(error).message ?: "Sale could not be stored for sync.",
                        )
                    }
                }
        }
    }

    // Completes the sale only while payment is still required.
    fun tryCompleteSale() {
        if (_state.value.isPaymentRequired()) {
            completeSale()
        }
    }

    private companion object
}
