/*
 * Wraps a single numeric kind code and its input as a suspend function of a CoroutineScope, so one
 * class can stand for many background jobs. The invoke dispatch picks a branch by kind, casts
 * input to the type that branch needs and runs it. Those branches call remote APIs, reshape the
 * results and write UI state. API calls all go through callApi, which turns each response or
 * thrown error into a Result2. Some branches build another CoroutineTask and run it on
 * Dispatchers.IO: kind 17 runs kind 14, and kind 5 runs kind 12, so the repository-level kinds
 * return a Result2 that the view-model kinds then unpack.
 */
package app.pos.remotecalls

import actions.LayoutActions
import android.content.Context
import android.hardware.usb.UsbManager
import android.os.SystemClock
import androidx.room.j0_2
import androidx.room.m1_2
import androidx.room.o_2
import androidx.room.support.AutoCloser
import androidx.room.withTransaction
import app.settlement.CreditViewModel
import currency.CurrencyList
import app.db.CategoryCacheEntity
import app.ui.editor.ComboEditorViewModel
import editor.ProductEditorViewModel
import editor.VariationEditorViewModel
import app.network.ApiErrorMapper
import frames.FrameCallbackAdapter
import http.HttpResponse
import java.math.BigDecimal
import java.time.LocalDate
import jobs.BackgroundJob
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.l_2
import kotlinx.coroutines.v
import kotlinx.coroutines.withContext
import lambdas.FetchByIdTask
import lambdas.ScopeTask
import lambdas.StateCollector
import layout.FrameTick
import layout.LayoutLoop
import layout.LayoutState
import layout.PendingWorkImpl
import loaders.ScopedLoader
import app.model.Category
import app.model.ComboComponent
import app.model.ComboProduct
import app.model.ShiftSnapshot
import app.model.VariationAttribute
import app.model.VariationProduct
import app.model.VariationValue
import motion.IdleFrame
import nodes.AsyncNode
import observers.FlowObserver
import observers.ObserverCollector
import observers.ObserverReader
import observers.ObserverTransform
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Result2
import printer.ConnectionType
import printer.DeviceInfo
import printer.PrinterConnection
import receipt.ReceiptViewModel
import app.ui.reports.ReportsViewModel
import repository.CategoryRepository
import repository.CurrencyLoadTask
import repository.InventoryRepository
import repository.RangeQueryTask
import app.sync.ShiftCloseRepository
import repository.StatusRepository
import runtime.FrameClocks
import runtime.Snapshots
import app.coroutine.ManageSalesViewModel
import screen.ScreenState
import screen.ShiftPhaseSuccessish
import settings.CurrencySettingsViewModel
import app.shift.ShiftCloseViewModel
import app.inventory.StockMovementLoadViewModel
import tb.o0_2
import transforms.LatestTransform
import zw.co.intuitone.pos.core.session.AggregateLambda
import zw.co.intuitone.pos.core.session.SessionDependencies
import zw.co.intuitone.pos.data.remote.dto.PosComboPayloadDto
import zw.co.intuitone.pos.data.remote.dto.PosVariationPayloadDto

/**
 * Both properties are fixed at construction: input is untyped and is only cast inside the branch
 * chosen by kind, so passing the wrong input for a kind fails with a ClassCastException when
 * invoke runs, not when the task is built.
 */
class CoroutineTask(val input: Any?, val kind: Int) : suspend (CoroutineScope) -> Any? {

    /**
     * The no-argument form uses kind 24, which takes no input and only loops on frames while the
     * scope is active.
     */
    constructor() : this(null, 24)

    /**
     * Builds a ShiftSnapshot for kind 14 and returns it as a Result2. It first checks locally
     * stored prefs, then the current-shift API, and it writes prefs back so later offline calls
     * can answer from them.
     */
    private suspend fun buildShiftReport(input: Any?): Any? {
        val repository = input as ShiftCloseRepository
        val current = repository.prefs.getSettings()
        // A stored client-side shift uuid with no stored server shift id returns a snapshot built
        // only from prefs, without calling the API; its cash and sales figures are all null.
        if (current.openShiftClientUuid != null && current.openShiftId == null) {
            val cached = repository.prefs.getSettings()
            return Result2.Success(
                ShiftSnapshot(
                    hasOpenShift         = true,
                    shiftId              = cached.openShiftId,
                    shiftNumber          = cached.openShiftNumber,
                    openedBy             = cached.openShiftOpenedBy,
                    openedAt             = cached.openShiftOpenedAt,
                    openingAmount        = cached.openShiftOpeningAmount?.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                    expectedCash         = null,
                    cashSale             = null,
                    grossSales           = null,
                    paidIn               = null,
                    paidOut              = null,
                    report               = null,
                )
            )
        }

        return when (val outcome = callApi { repository.api.getCurrentShift() }) {
            is Result2.Failure -> {
                val cached = repository.prefs.getSettings()
                val cachedShiftId = cached.openShiftId
                // Offline: fall back to the locally remembered open shift
                if (outcome.error.kind == ErrorKind.NETWORK && cachedShiftId != null) {
                    // This path is taken only for NETWORK errors when a shift id was saved before;
                    // any other failure, or a network error with no saved id, is returned
                    // unchanged. The offline snapshot has null cash and sales figures because only
                    // prefs are available.
                    Result2.Success(
                        ShiftSnapshot(
                            hasOpenShift         = true,
                            shiftId              = cachedShiftId,
                            shiftNumber          = cached.openShiftNumber,
                            openedBy             = cached.openShiftOpenedBy,
                            openedAt             = cached.openShiftOpenedAt,
                            openingAmount        = cached.openShiftOpeningAmount?.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                            expectedCash         = null,
                            cashSale             = null,
                            grossSales           = null,
                            paidIn               = null,
                            paidOut              = null,
                            report               = null,
                        )
                    )
                } else outcome
            }
            is Result2.Success -> {
                val payload     = outcome.value
                val report      = payload.report
                val drawer      = report?.cashDrawer
                val hasOpen     = payload.hasOpenShift
                // Without a report the register id is used as the shift id, and that value is what
                // gets saved to prefs below.
                val shiftId     = report?.shiftId ?: payload.registerId
                val shiftNumber = report?.shiftId ?: payload.registerId
                val openedBy    = report?.userName
                val openedAt    = report?.openedAt
                // The double is converted through its string so that the decimal keeps the printed
                // digits: 0.1 becomes 0.1, whereas BigDecimal(0.1) would hold the full binary
                // expansion. A missing drawer yields "0.0", which is zero.
                val openingAmount = BigDecimal((drawer?.startingCash ?: 0.0).toString())

                // paidIn and paidOut sum the drawer event amounts whose movement is "pay_in" or
                // "pay_out". For example, pay_in events of 20.0 and 5.5 give 25.5. A report with
                // no matching events gives 0.0, and they are null only when there is no report.
                val snap = ShiftSnapshot(
                    hasOpenShift         = hasOpen,
                    shiftId              = shiftId,
                    shiftNumber          = shiftNumber,
                    openedBy             = openedBy,
                    openedAt             = openedAt,
                    openingAmount        = openingAmount,
                    expectedCash         = drawer?.let { BigDecimal(it.expectedCash.toString()) },
                    cashSale             = drawer?.let { BigDecimal(it.cashSale.toString()) },
                    grossSales           = report?.salesSummary?.let { BigDecimal(it.grossSales.toString()) },
                    paidIn               = report?.drawerEvents?.filter { it.movement == "pay_in" }?.sumOf { it.amount }?.toBigDecimal(),
                    paidOut              = report?.drawerEvents?.filter { it.movement == "pay_out" }?.sumOf { it.amount }?.toBigDecimal(),
                    report               = report,
                )

                // Saving or clearing here keeps prefs in step with the server. The NETWORK
                // fallback above then serves an offline snapshot only while the server last
                // reported an open shift.
                if (hasOpen) {
                    repository.prefs.saveOpenShift(shiftId, shiftNumber, openedBy, openedAt, openingAmount.toPlainString())
                } else {
                    repository.prefs.clearOpenShift()
                }

                Result2.Success(snap)
            }
        }
    }

    /**
     * For kind 17, runs kind 14 on Dispatchers.IO and turns its Result2 into a screen phase. A
     * network failure yields ShiftPhaseSuccessish rather than an error screen; every other failure
     * becomes a retryable error.
     */
    private suspend fun updateUiState(input: Any?): Any? {
        val viewModel = input as ShiftCloseViewModel
        val state     = viewModel.stateHolder
        when (val outcome = withContext(Dispatchers.IO, CoroutineTask(viewModel.repository, 14)) as Result2<*>) {
            is Result2.Failure -> {
                val current = state.value
                val newPhase = if (outcome.error.kind == ErrorKind.NETWORK) {
                    ShiftPhaseSuccessish
                } else {
                    ScreenState.Error(
                        outcome.error.message,
                        outcome.error.technicalDetail,
                        isRetryable = true
                    )
                }
                // Only the phase is replaced, so any snapshot from an earlier successful load
                // stays in the state.
                state.value = current.copy(phase = newPhase)
            }
            is Result2.Success -> {
                val current = state.value
                state.value = current.copy(
                    phase = ScreenState.Success,
                    snapshot = outcome.value as ShiftSnapshot
                )
            }
        }
        return Unit
    }

    /**
     * Kind 20 passes the LayoutState to LayoutActions.flush with a null second argument and
     * returns Unit.
     */
    private suspend fun flushPendingRequests(input: Any?): Any? {
        LayoutActions.flush(input as LayoutState, null)
        return Unit
    }

    /**
     * Kind 21 never returns normally; it ends only when the coroutine is cancelled or an exception
     * is thrown. Each pass waits on the wake signal, then, if work is pending, waits for one frame
     * and runs that work.
     */
    private suspend fun runSyncLoop(input: Any?): Any? {
        val loop = input as LayoutLoop
        loop.wakeSignal?.await()
        while (true) {
            if (loop.pendingWork != null) {
                // The frame is awaited before the pending work runs, so the work happens inside a
                // frame callback rather than right after the wake.
                FrameClocks.of(coroutineContext).withFrame(FrameCallbackAdapter(7, FrameTick.INSTANCE))
                (loop.pendingWork as PendingWorkImpl?)?.run()
            }
            loop.wakeSignal?.await()
        }
    }

    /**
     * Kind 22 returns whatever await on the input yields, so a failure from it propagates out of
     * invoke.
     */
    private suspend fun awaitResult(input: Any?): Any? {
        return (input as l_2<*>).await()
    }

    /**
     * Kind 23 asks the receipt view model's update object to check for an update and returns Unit.
     */
    private suspend fun refreshCache(input: Any?): Any? {
        val state = input as ReceiptViewModel
        state.update.checkForUpdate()
        return Unit
    }

    /**
     * Activity is checked on the scope passed to invoke, while the frame clock is looked up from
     * the current coroutine context. Each pass suspends for one IdleFrame, so the loop is paced by
     * frames until the scope is cancelled.
     */
    private suspend fun runWhileActive(scope: CoroutineScope): Any? {
        while (scope.coroutineContext.isActive) {
            FrameClocks.of(coroutineContext).withFrame(IdleFrame.INSTANCE)
        }
        return Unit
    }

    /**
     * Kind 25 sleeps for closer.f milliseconds, then re-checks under the lock held in closer.e,
     * because activity may have happened during the delay. For example, with f = 10000, if the
     * uptime stored in h is only 3000 ms old when the delay ends, elapsed is 3000 < 10000 and
     * nothing is closed.
     */
    private suspend fun autoCloseDatabase(input: Any?): Any? {
        val closer = input as AutoCloser
        delay(closer.f)
        synchronized(closer.e) {
            val elapsed = SystemClock.uptimeMillis() - closer.h.get()
            if (elapsed < closer.f) {
                return@synchronized
            }
            // A non-zero counter in g also stops the close. Both early returns leave the database
            // untouched.
            if (closer.g.get() != 0) {
                return@synchronized
            }
            val onAutoCloseCallback = closer.d ?: throw IllegalStateException(
                "onAutoCloseCallback is null but it should " +
                        " have been set before use. Please file a bug" +
                        " against Room at: " +
                        "https://issuetracker.google.com/issues/new?" +
                        "component=413107&template=1096568"
            )
            // The callback runs before the database is closed. Afterwards i is set to null whether
            // or not the database was open, so a later access finds no cached instance.
            onAutoCloseCallback.invoke()
            val db: SupportSQLiteDatabase? = closer.i
            if (db != null && db.isOpen) {
                db.close()
            }
            closer.i = null
        }
        return Unit
    }

    /**
     * Kind 26 picks the connection type from the cached mode, falling back to the stored config. A
     * null or unlisted type gives an empty list.
     */
    private suspend fun listUsbPrinters(input: Any?): Any? {
        val connection = input as PrinterConnection
        val mode = connection.cachedMode ?: connection.configStore.load()?.type()

        return when (mode) {
            ConnectionType.USB -> {
                val manager = connection.context.getSystemService(Context.USB_SERVICE) as UsbManager
                // Every attached USB device is listed, without filtering by device class. The name
                // falls back from product name to manufacturer name to "USB printer".
                manager.deviceList.values.map { device ->
                    DeviceInfo(
                        id = PrinterConnection.deviceKey(device),
                        name = device.productName ?: device.manufacturerName ?: "USB printer",
                        type = ConnectionType.USB
                    )
                }
            }
            // Bluetooth discovery is delegated to a ScopeTask of kind 18 on Dispatchers.IO, and
            // its result is cast to a List.
            ConnectionType.BLUETOOTH ->
                withContext(Dispatchers.IO, ScopeTask(connection.bluetooth, null, 18)) as List<*>
            else -> emptyList<DeviceInfo>()
        }
    }

    /**
     * The result depends on the kind. Kinds 11 to 14 return a Result2, kind 22 returns whatever
     * await yields, kind 26 returns a device list, kind 7 returns what collect returns, and kind
     * 21 does not return normally. Every other branch shown ends in Unit, except the fallback,
     * which returns the transaction's result.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> {
            val node = input as PointerInputNode
            with(node.pointerInputHandler) { node.invoke() }
            Unit
        }
        1 -> {
            val observer = input as FlowObserver
            // Snapshot reads are observed through an ObserverReader. That flow and a
            // LatestTransform are passed to o0_2.q, and the resulting flow is collected into
            // ObserverCollector, so this branch suspends for as long as that collection runs.
            val changes = Snapshots.observe(ObserverReader(0, observer))
            val transform = ObserverTransform(observer, null, 0)
            o0_2.q(changes, LatestTransform(transform, null)).collect(ObserverCollector(observer))
            Unit
        }
        2 -> {
            (input as m1_2).f()
            Unit
        }
        3 -> {
            val viewModel = input as CreditViewModel
            val state = viewModel.state
            // A FORBIDDEN error gives a non-retryable error screen, a NETWORK error gives
            // ShiftPhaseSuccessish, and any other error gives a retryable error.
            when (val outcome = callApi { viewModel.api.getCreditDebtors() }) {
                is Result2.Failure -> {
                    val current = state.value
                    val error = outcome.error
                    val phase = if (error.kind != ErrorKind.NETWORK) {
                        if (error.kind == ErrorKind.FORBIDDEN) {
                            ScreenState.Error(error.message, error.technicalDetail, isRetryable = false)
                        } else {
                            ScreenState.Error(error.message, error.technicalDetail, isRetryable = true)
                        }
                    } else ShiftPhaseSuccessish
                    state.value = current.copy(phase = phase)
                }
                is Result2.Success -> {
                    val current = state.value
                    val debtors = outcome.value.debtors
                    // An empty debtor list is shown as the Empty phase with a message, not as
                    // Success, but the empty list is still stored.
                    state.value = current.copy(
                        phase = if (debtors.isEmpty()) ScreenState.Empty("No outstanding customer balances.") else ScreenState.Success,
                        debtors = debtors
                    )
                }
            }
            Unit
        }
        4 -> {
            BackgroundJob.execute(input as BackgroundJob)
            Unit
        }
        5 -> {
            val viewModel = input as StockMovementLoadViewModel
            val state = viewModel.state
            // Loads through kind 12 on Dispatchers.IO. Both outcomes write through state.update,
            // which re-applies the change if the state was modified concurrently, unlike the
            // direct reads and assignments in kinds 3, 8 and 9.
            when (val outcome = withContext(Dispatchers.IO, CoroutineTask(viewModel.repository, 12)) as Result2<*>) {
                is Result2.Failure -> state.update { current ->
                    val error = outcome.error
                    current.copy(
                        phase = if (error.kind == ErrorKind.NETWORK) ShiftPhaseSuccessish
                        else ScreenState.Error(error.message, error.technicalDetail, isRetryable = true)
                    )
                }
                is Result2.Success -> state.update { current ->
                    val movements = outcome.value as List<*>
                    current.copy(
                        phase = if (movements.isEmpty()) ScreenState.Empty("No stock movements recorded yet.") else ScreenState.Success,
                        movements = movements
                    )
                }
            }
            Unit
        }
        6 -> {
            val loader = input as ScopedLoader
            v.c(ScopeTask(loader, null, 8))
            Unit
        }
        7 -> {
            val viewModel = input as ProductEditorViewModel
            // Suspends until the updates flow completes, passing each value to a StateCollector of
            // kind 3.
            viewModel.updates.J.collect(StateCollector(3, viewModel))
        }
        8 -> {
            val viewModel = input as ComboEditorViewModel
            val state = viewModel.state
            val productId = state.value.productId
            // The product id is read once before the fetch, so a change to it during the request
            // does not change which product is loaded.
            when (val outcome = withContext(Dispatchers.IO, FetchByIdTask(viewModel.repository, productId, null, 3)) as Result2<*>) {
                is Result2.Failure -> {
                    val current = state.value
                    val message = outcome.error.message
                    // A null error message is replaced by a fixed fallback text. isLoading is
                    // cleared on both outcomes, so the screen never stays in loading after this
                    // returns.
                    state.value = current.copy(
                        isLoading = false,
                        loadFailed = true,
                        errorMessage = message ?: "Could not load combo composition."
                    )
                }
                is Result2.Success -> {
                    val payload = outcome.value as PosComboPayloadDto
                    val firstValue = payload.attributes.firstOrNull()?.values?.firstOrNull()
                    val current = state.value
                    // The combo's variation id and price come from the first value of the first
                    // attribute. With no attributes or values, the id is null and the price is
                    // zero. BigDecimal.valueOf goes through the double's string form, so 2.5 stays
                    // 2.5.
                    val product = ComboProduct(
                        payload.productId ?: state.value.productId,
                        payload.name ?: "",
                        payload.type ?: "combo",
                        firstValue?.id,
                        firstValue?.let { BigDecimal.valueOf(it.price) } ?: BigDecimal.ZERO
                    )
                    // A component with no name is labelled by its id, for example "Component #42".
                    val components = payload.components.map { component ->
                        ComboComponent(
                            component.id,
                            component.name ?: "Component #${component.id}",
                            component.type,
                            BigDecimal.valueOf(component.price),
                            BigDecimal.valueOf(component.quantity),
                            component.variationId
                        )
                    }
                    state.value = current.copy(
                        product = product,
                        components = components,
                        isLoading = false,
                        errorMessage = null
                    )
                }
            }
            Unit
        }
        9 -> {
            val viewModel = input as VariationEditorViewModel
            val state = viewModel.state
            val productId = state.value.productId
            // Like kind 8, but the fetch uses a LookupTask of kind 5. hasLoaded becomes true on
            // failure as well as on success, so the screen can stop waiting either way.
            when (val outcome = withContext(Dispatchers.IO, LookupTask(viewModel.repository, productId, null, 5)) as Result2<*>) {
                is Result2.Failure -> {
                    val current = state.value
                    val message = outcome.error.message
                    state.value = current.copy(
                        errorMessage = message ?: "Could not load variations.",
                        hasLoaded = true
                    )
                }
                is Result2.Success -> {
                    val payload = outcome.value as PosVariationPayloadDto
                    val current = state.value
                    val id = payload.productId ?: state.value.productId
                    val name = payload.name ?: ""
                    val type = payload.type ?: "variable"
                    val isVariable = payload.isVariable
                    // Each attribute's values are copied one to one, with price, sale price, cost
                    // and stock converted through BigDecimal.valueOf. The order of attributes and
                    // values matches the payload.
                    val attributes = payload.attributes.map { attribute ->
                        val values = attribute.values.map { value ->
                            VariationValue(
                                value.id,
                                value.label,
                                value.sku,
                                BigDecimal.valueOf(value.price),
                                BigDecimal.valueOf(value.salePrice),
                                BigDecimal.valueOf(value.cost),
                                BigDecimal.valueOf(value.stock)
                            )
                        }
                        VariationAttribute(attribute.key, attribute.name, values, attribute.isVisible)
                    }
                    state.value = current.copy(
                        product = VariationProduct(id, name, type, isVariable, attributes),
                        hasLoaded = true
                    )
                }
            }
            Unit
        }
        10 -> {
            val viewModel = input as ReportsViewModel
            // The range covers the last 90 days up to today, both as ISO date strings from
            // LocalDate.toString. The two now() calls run separately, so a run across midnight can
            // shift the end date by a day.
            val from = LocalDate.now().minusDays(90L).toString()
            val to = LocalDate.now().toString()
            val outcome = withContext(Dispatchers.IO, RangeQueryTask(from, to, viewModel.repository, null, 8))
            val success = outcome as? Result2.Success<*>
            // A failure, or any non-Success result, leaves the state unchanged, with no error
            // phase.
            if (success != null) {
                val state = viewModel.state
                state.value = state.value.copy(salesHistory = success.value as List<*>)
            }
            Unit
        }
        11 -> {
            val repository = input as StatusRepository
            // Returns the raw Result2 from the status call without unpacking it.
            callApi { repository.api.getStatus() }
        }
        12 -> {
            val repository = input as InventoryRepository
            // Requests at most 80 history rows; the limit is sent as the string "80". On success
            // only the movements list is kept, which is what kind 5 casts to a List.
            when (val outcome = callApi { repository.api.getInventoryHistory(mapOf("limit" to 80.toString())) }) {
                is Result2.Failure -> outcome
                is Result2.Success -> Result2.Success(outcome.value.movements)
            }
        }
        13 -> {
            val repository = input as CategoryRepository
            when (val outcome = callApi { repository.api.getCategories() }) {
                is Result2.Success -> Result2.Success(
                    outcome.value.categories.map { row -> Category(row.id, row.name, row.parentId, row.productCount) }
                )
                is Result2.Failure -> if (outcome.error.kind != ErrorKind.NETWORK) {
                    outcome
                } else {
                    // Offline: serve the cached categories instead
                    val cached = o0_2.l(repository.dao.observeCategories()) as Iterable<CategoryCacheEntity>
                    // Categories from the cache always report a product count of 0.
                    Result2.Success(cached.map { entity -> Category(entity.id, entity.name, entity.parentId, 0) })
                }
            }
        }
        14 -> buildShiftReport(input)
        15 -> {
            val viewModel = input as ManageSalesViewModel
            val state = viewModel.state
            // The search term is added only when it is not blank, and it is trimmed, so "  inv "
            // is sent as "inv". Dates and a page size of 50 are always sent. includeVoided is
            // passed to j0_2 separately, not in the map.
            val query = buildMap {
                if (!state.value.query.isBlank()) {
                    put("q", state.value.query.trim())
                }
                put("start_date", state.value.startDate)
                put("end_date", state.value.endDate)
                put("per_page", "50")
            }
            val includeVoided = state.value.includeVoided
            when (val outcome = withContext(Dispatchers.IO, j0_2(includeVoided, viewModel.repository, query, null)) as Result2<*>) {
                is Result2.Failure -> {
                    val current = state.value
                    val error = outcome.error
                    // Unlike kind 3, no error kind other than NETWORK is singled out, so every
                    // non-network failure here is retryable.
                    val phase = if (error.kind != ErrorKind.NETWORK) {
                        ScreenState.Error(error.message, error.technicalDetail, isRetryable = true)
                    } else ShiftPhaseSuccessish
                    state.value = current.copy(phase = phase)
                }
                is Result2.Success -> {
                    val current = state.value
                    val sales = outcome.value as List<*>
                    state.value = current.copy(
                        phase = if (sales.isEmpty()) ScreenState.Empty("No sales in this range.") else ScreenState.Success,
                        sales = sales
                    )
                }
            }
            Unit
        }
        16 -> {
            val viewModel = input as CurrencySettingsViewModel
            val currencies = withContext(Dispatchers.IO, CurrencyLoadTask(viewModel.currencyRepository, null)) as CurrencyList
            // A primary currency shows as its code with "(primary)", such as "USD (primary)".
            // Others show their code and rate, such as "ZAR @ 18.5". toPlainString keeps a rate
            // stored as 1E+3 readable as 1000.
            viewModel.currencyOptions = currencies.currencies().map { currency ->
                if (currency.isPrimary) "${currency.code} (primary)"
                else "${currency.code} @ ${currency.rate.toPlainString()}"
            }
            Unit
        }
        17 -> updateUiState(input)
        18 -> {
            (input as o_2).collect()
            Unit
        }
        19 -> {
            AsyncNode.execute(input as AsyncNode)
            Unit
        }
        // Kinds 17 and 20 to 26 delegate to the private helpers above; each helper does its own
        // cast of input.
        20 -> flushPendingRequests(input)
        21 -> runSyncLoop(input)
        22 -> awaitResult(input)
        23 -> refreshCache(input)
        24 -> runWhileActive(scope)
        25 -> autoCloseDatabase(input)
        26 -> listUsbPrinters(input)
        else -> {
            // Any kind not matched above, such as 27 or a negative value, runs AggregateLambda
            // inside a Room transaction on the session database, so its writes commit or roll back
            // together.
            val session = input as SessionDependencies
            session.database.withTransaction(AggregateLambda(session, null))
        }
    }

    // Turns an API response into a Result2, mapping empty bodies, HTTP errors and thrown exceptions to failures
    private inline fun <T : Any> callApi(request: () -> HttpResponse<T>): Result2<T> =
        try {
            val response = request()
            val body = response.body
            val code = response.raw.code
            // Success needs both a 2xx status and a non-null body. A 2xx with no usable body, such
            // as 204, becomes a retryable UNKNOWN failure that carries the status code.
            if (response.raw.isSuccessful && body != null) {
                Result2.Success(body)
            } else if (response.raw.isSuccessful) {
                Result2.Failure(
                    ApiError(
                        ErrorKind.UNKNOWN,
                        "empty_success_body",
                        "Something went wrong. Please try again.",
                        code,
                        true,
                        technicalDetail = "HTTP $code succeeded but the response body was null or did not match the expected shape."
                    )
                )
            } else {
                // Non-2xx responses are mapped by ApiErrorMapper.fromResponse, which decides the
                // error kind that callers test for NETWORK or FORBIDDEN.
                Result2.Failure(ApiErrorMapper.fromResponse(response))
            }
        } catch (e: Throwable) {
            // Anything thrown by the request or while reading the response becomes a Failure
            // through fromException instead of propagating, so callers always get a Result2.
            Result2.Failure(ApiErrorMapper.fromException(e))
        }
}
