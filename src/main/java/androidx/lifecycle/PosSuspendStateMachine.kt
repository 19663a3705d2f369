/*
 * Runs one of many unrelated suspend bodies of a point-of-sale app through a single SuspendLambda:
 * locking, lifecycle-bound work, product and catalog search, barcode scanning, sign-in, stock
 * sync, income reports, shift opening, returns, animation and flow sharing. A constructor stores
 * the captured values in stateA to stateD and fixes caseIndex. create copies those slots into a
 * fresh instance tied to the caller's continuation, and for some cases keeps the receiver in
 * stateD or stateA; invoke calls create and then invokeSuspend. invokeSuspend starts runCase once,
 * and runCase dispatches on caseIndex to a private body that casts the slots to its own types.
 * Network bodies wrap requests in apiCall, and three of them fall back to local data when the
 * failure kind is NETWORK.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.lifecycle

import actions.ReceiptActions
import android.content.Context
import android.graphics.Rect
import android.view.ScrollCaptureSession
import androidx.room.withTransaction
import api.ApiErrors
import db.BillEntity
import db.CustomerEntity
import db.ProductEntity
import db.ShopEntity
import db.StockUpdateTask
import feedback.MessageViewModel
import format.JsonFields
import inventory.ProductPickerState
import inventory.ProductPickerViewModel
import inventory.ShopSwitchState
import inventory.ShopSwitchViewModel
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.time.Instant
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import app.db.h1_2
import model.ReportMetric
import model.ReportSection
import app.model.ReportTable
import model.SourceMode
import app.orders.queue.OrderViewModel
import orders.ReloadOrderTask
import outbox.ReturnItemPayload
import reports.LocalIncomeReportTask
import repository.AuthRepository
import repository.BarcodeLookupTask
import repository.CatalogRepository
import repository.ProductSearchTask
import app.sync.ReportRepository
import repository.ShiftRepository
import repository.StockAdjustment
import app.shared.ApiError
import result.ApiResult
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Success
import returns.ReturnType
import returns.ReturnsState
import returns.ReturnsViewModel
import returns.SaveReturnTask
import sales.BillsViewModel
import sales.SaleUiState
import sales.SaleViewModel
import scale.InvalidScaleBarcode
import scale.NotScaleBarcode
import scale.ScaleBarcode
import scale.ScaleBarcodeTemplate
import compose.ui.lambdas.r6_2
import compose.ui.lambdas.t6_2
import tasks.TenantSwitchTask
import app.state.n1_2
import app.ui2.kc_2
import app.ui2.td_2
import animation.e2_2
import animation.j2_2
import animation.t1_2
import zw.co.intuitone.pos.core.session.Permissions
import zw.co.intuitone.pos.core.session.TenantSwitchBlocked
import zw.co.intuitone.pos.data.remote.dto.DeviceOptionsResponse
import zw.co.intuitone.pos.data.remote.dto.LoginRequest
import zw.co.intuitone.pos.data.remote.dto.LoginResponse
import zw.co.intuitone.pos.data.remote.dto.ReportEnvelopeDto
import zw.co.intuitone.pos.data.remote.dto.ShiftOpenRequest
import zw.co.intuitone.pos.data.remote.dto.ShiftOpenResponseDto
import zw.co.intuitone.pos.data.sync.SyncWorker
import xc.*
import ic.*
import androidx.compose.ui.unit.IntRect
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted

/**
 * Several suspend lambda bodies sharing one class; [caseIndex] selects the body that runs.
 */
class PosSuspendStateMachine : SuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Zero until invokeSuspend has started the body. It is then set to 1, so the later resumption
     * that carries the body's result is told apart from the first call and does not start the body
     * a second time.
     */
    @JvmField
    var label: Int = 0

    /**
     * Fixed for the life of an instance. create branches on it to rebuild the instance and runCase
     * branches on it to pick the body. The typed constructors set 0, 1, 5, 6 and 24; the generic
     * constructors take it as a parameter.
     */
    @JvmField
    val caseIndex: Int

    /**
     * What each slot holds depends on caseIndex. For example, stateA is the block in case 1, the
     * lifecycle in case 6 and the invoke receiver in cases 7 and 8, so every body casts the slots
     * to the types its own constructor stored.
     */
    @JvmField
    var stateA: Any? = null

    /**
     * Set once by a constructor and copied unchanged by create; only stateA and stateD are
     * reassigned after construction.
     */
    @JvmField
    val stateB: Any?

    @JvmField
    val stateC: Any?

    @JvmField
    var stateD: Any? = null

    /**
     * Case 24, reached through the else branches of create and runCase. The target goes to stateA,
     * the three-argument function to stateB and the one-argument function to stateC; create later
     * puts the receiver scope into stateD for runScoped.
     */
    constructor(
        target: a3.c0_2,
        handler: Function3<*, *, *, *>,
        onEvent: Function1<*, *>,
        continuation: Continuation<Any?>?,
    ) : super(2, continuation) {
        caseIndex = 24
        stateA = target
        stateB = handler
        stateC = onEvent
    }

    /**
     * Case 1. The slot order differs from the parameter order: the lifecycle goes to stateB, the
     * state to stateC and the block to stateA. create adds the receiver to stateD, which
     * runOnMainImmediate reads as the scope.
     */
    constructor(lifecycle: t0_2, state: Lifecycle.State, block: Function2<*, *, *>, continuation: Continuation<Any?>?) :
        super(2, continuation) {
        caseIndex = 1
        stateB = lifecycle
        stateC = state
        stateA = block
    }

    /**
     * Case 6. The lifecycle, context and flow fill stateA to stateC in that order; create stores
     * the receiver in stateD for repeatWhileStarted.
     */
    constructor(lifecycle: t0_2, context: CoroutineContext, flow: Flow<*>, continuation: Continuation<Any?>?) :
        super(2, continuation) {
        caseIndex = 6
        stateA = lifecycle
        stateB = context
        stateC = flow
    }

    /**
     * Four-value form. The first value lands in stateD, which the other generic constructors leave
     * null. create uses it for cases 10, 15, 17, 20, 21 and 22 and passes stateD first, so every
     * slot returns to the place it held before.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        continuation: Continuation<Any?>?,
        caseIndex: Int,
    ) : super(2, continuation) {
        this.caseIndex = caseIndex
        stateD = first
        stateA = second
        stateB = third
        stateC = fourth
    }

    /**
     * Three-value form that maps its values to stateA, stateB and stateC in order. create uses it
     * for cases 2, 9, 11, 12, 14, 18, 19 and 23, and launchSharing uses it to build a case 19
     * instance.
     */
    constructor(first: Any?, second: Any?, third: Any?, continuation: Continuation<Any?>?, caseIndex: Int) :
        super(2, continuation) {
        this.caseIndex = caseIndex
        stateA = first
        stateB = second
        stateC = third
    }

    /**
     * Two-value form that fills only stateB and stateC. Cases 3, 4, 13 and 16 need nothing more;
     * for cases 7 and 8, create also puts the receiver into stateA.
     */
    constructor(first: Any?, second: Any?, continuation: Continuation<Any?>?, caseIndex: Int) :
        super(2, continuation) {
        this.caseIndex = caseIndex
        stateB = first
        stateC = second
    }

    /**
     * Case 5. The factory, reference and block fill stateA to stateC; create stores the receiver
     * scope in stateD, which runExclusive reads.
     */
    constructor(
        factory: Function1<*, *>,
        reference: AtomicReference<*>,
        block: Function2<*, *, *>,
        continuation: Continuation<Any?>?,
    ) : super(2, continuation) {
        caseIndex = 5
        stateA = factory
        stateB = reference
        stateC = block
    }

    /**
     * Case 0. The mutex goes to stateC and the block to stateB; create drops the receiver for this
     * case.
     */
    constructor(mutex: zb.c_2, block: Function2<*, *, *>, continuation: Continuation<Any?>?) :
        super(2, continuation) {
        caseIndex = 0
        stateC = mutex
        stateB = block
    }

    /**
     * Builds a fresh instance for one run and attaches completion. The receiver value is kept only
     * for cases 1, 5, 6, 9, 18, 19, 23 and 24 (in stateD) and for cases 7 and 8 (in stateA); every
     * other case discards it.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (caseIndex) {
            0 -> PosSuspendStateMachine(stateC as zb.c_2, stateB as Function2<*, *, *>, continuation)
            1 -> PosSuspendStateMachine(stateB as t0_2, stateC as Lifecycle.State, stateA as Function2<*, *, *>, continuation)
                .also { it.stateD = value }
            // Case 2 keeps its three slots and ignores the receiver.
            2 -> PosSuspendStateMachine(stateA, stateB, stateC, continuation, 2)
            3, 4, 13, 16 -> PosSuspendStateMachine(stateB, stateC, continuation, caseIndex)
            5 -> PosSuspendStateMachine(
                stateA as Function1<*, *>,
                stateB as AtomicReference<*>,
                stateC as Function2<*, *, *>,
                continuation,
            ).also { it.stateD = value }
            6 -> PosSuspendStateMachine(stateA as t0_2, stateB as CoroutineContext, stateC as Flow<*>, continuation)
                .also { it.stateD = value }
            // The two-value constructor leaves stateA empty, so the receiver is written there
            // afterwards.
            7, 8 -> PosSuspendStateMachine(stateB, stateC, continuation, caseIndex).also { it.stateA = value }
            9, 18, 19, 23 -> PosSuspendStateMachine(stateA, stateB, stateC, continuation, caseIndex)
                .also { it.stateD = value }
            // stateD is passed first so that the four-value constructor puts it back into stateD
            // and the remaining values back into stateA to stateC.
            10, 15, 17, 20, 21, 22 -> PosSuspendStateMachine(stateD, stateA, stateB, stateC, continuation, caseIndex)
            11, 12, 14 -> PosSuspendStateMachine(stateA, stateB, stateC, continuation, caseIndex)
            else -> PosSuspendStateMachine(
                stateA as a3.c0_2,
                stateB as Function3<*, *, *, *>,
                stateC as Function1<*, *>,
                continuation,
            ).also { it.stateD = value }
        } as Continuation<Unit>
    }

    /**
     * The lambda-call entry point, with p2 as the caller's continuation. The instance returned by
     * create runs the body, not this one, so this instance's slots and label are not touched by
     * the run.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as PosSuspendStateMachine).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Second entry: the body started below has finished and hands its outcome back.
        if (label != 0) return result.getOrThrow()
        // A failed first resume is rethrown here, before any body starts.
        result.getOrThrow()
        // Set before the body starts. If runCase suspends and later completes, it resumes this
        // object, and the label != 0 branch then returns that result instead of starting the body
        // again.
        label = 1
        val body: suspend () -> Any? = { runCase() }
        // Runs runCase at once on the current thread with this object as its completion. A value
        // produced without suspending is returned directly; otherwise COROUTINE_SUSPENDED is
        // passed up to the caller.
        return body.startCoroutineUninterceptedOrReturn(this)
    }

    /**
     * Indexes 0 to 23 each map to one body; any other index, which the typed constructor sets as
     * 24, runs runScoped.
     */
    private suspend fun runCase(): Any? = when (caseIndex) {
        0 -> runLocked()
        1 -> runOnMainImmediate()
        2 -> showPendingMessage()
        3 -> searchProducts()
        4 -> loadShops()
        5 -> runExclusive()
        6 -> repeatWhileStarted()
        7 -> mergeBills()
        8 -> handleScannedCode()
        9 -> runPointerScope()
        10 -> captureScrollArea()
        11 -> voidItem()
        12 -> signIn()
        13 -> applyStockLevels()
        14 -> searchCatalog()
        15 -> loadIncomeSummary()
        16 -> openShift()
        17 -> saveReturn()
        18 -> animateToTarget()
        19 -> applySharingCommand()
        20 -> launchSharing()
        21 -> animateTo()
        22 -> updateForegroundInfo()
        23 -> runMutation()
        else -> runScoped()
    }

    /** Wraps a Retrofit call into an [ApiResult], mapping empty bodies and failures to errors. */
    private inline fun apiCall(call: () -> Any?): ApiResult = try {
        // The result of call() is cast to xc.p0_2 and read through body() and raw(); a failed cast
        // is caught below like any other error.
        val response = call() as xc.p0_2
        val body = response.body()
        val raw = response.raw()
        val status = raw.code
        // Three outcomes. A successful status with a body gives Success. A successful status with
        // a null body gives an UNKNOWN error that carries the status; for example, HTTP 204 yields
        // code empty_success_body and status 204. Any other status goes to ApiErrors.fromResponse.
        if (raw.isSuccessful && body != null) {
            Success(body)
        } else if (raw.isSuccessful) {
            Failure(
                ApiError(
                    ErrorKind.UNKNOWN,
                    "empty_success_body",
                    "Something went wrong. Please try again.",
                    status,
                    true,
                    debugMessage = "HTTP " + status +
                        " succeeded but the response body was null or did not match the expected shape.",
                ),
            )
        } else {
            Failure(ApiErrors.fromResponse(response))
        }
    } catch (e: Throwable) {
        // Any throwable from the call, from reading the response or from the cast becomes a
        // Failure here, so callers branch only on the ApiResult.
        Failure(ApiErrors.fromThrowable(e))
    }

    /** Sets the sale screen's status line, retrying until the state update wins. */
    private fun showSaleMessage(state: tb.b1_2, message: String) {
        while (true) {
            // Builds a copy of the current state that changes only statusMessage. The loop ends
            // only when state.a(current, copy) returns true; otherwise it reads the value again
            // and rebuilds the copy.
            val current = state.value
            if (state.a(current, (current as SaleUiState).copy(statusMessage = message))) return
        }
    }

    /**
     * The block runs between mutex.f() and mutex.b(null). The finally makes b(null) run even when
     * the block throws.
     */
    private suspend fun runLocked(): Any? {
        val mutex = stateC as zb.c_2
        val block = stateB
        mutex.f()
        try {
            // The block is wrapped in a7.l_2 and passed to kotlinx.coroutines.v.c. Its result is
            // discarded and the body returns Unit.
            kotlinx.coroutines.v.c(a7.l_2(block, null, 1))
        } finally {
            mutex.b(null)
        }
        return Unit
    }

    /**
     * Dispatchers.Main.immediate runs the work without re-dispatching when the caller is already
     * on the main thread. The m0_2 object built from the lifecycle, target state, receiver scope
     * and block is the work done there.
     */
    private suspend fun runOnMainImmediate(): Any? {
        val scope = stateD as CoroutineScope
        withContext(
            Dispatchers.Main.immediate,
            m0_2(stateB as t0_2, stateC as Lifecycle.State, scope, stateA as Function2<*, *, *>, null)
                as suspend CoroutineScope.() -> Any?,
        )
        return Unit
    }

    private suspend fun showPendingMessage(): Any? {
        // The message is read from the holder in stateA. With null nothing is shown and nothing is
        // cleared.
        val message = (stateA as w1.z0_2).value as String?
        if (message != null) {
            val host = stateB as t6_2
            val viewModel = stateC as MessageViewModel
            host.a(r6_2(message))
            // Clearing pendingMessage after posting keeps a later run from showing the same text
            // again.
            viewModel.pendingMessage.value = null
        }
        return Unit
    }

    private suspend fun searchProducts(): Any? {
        val viewModel = stateB as ProductPickerViewModel
        val state = viewModel.state
        val query = stateC as String
        // Queries shorter than two characters skip the search and clear the results; for example,
        // a one-letter query gives an empty list.
        val results: List<Any?> = if (query.length < 2) {
            emptyList()
        } else {
            val categoryId = (state.value as ProductPickerState).categoryId
            val latest = state.value as ProductPickerState
            // Ordinal 1 searches broadly unless actionLabel is exactly "Add"; ordinal 2 always
            // searches broadly; any other ordinal searches narrowly.
            val broadSearch = when (latest.mode.ordinal) {
                1 -> latest.actionLabel != "Add"
                2 -> true
                else -> false
            }
            // The search runs on Dispatchers.IO with the category id read before it started.
            withContext(
                Dispatchers.IO,
                ProductSearchTask(categoryId, query, null, viewModel.products, broadSearch)
                    as suspend CoroutineScope.() -> List<Any?>,
            )
        }
        // The state is read again after the search and only searchResults is replaced, so other
        // fields changed during the search are kept.
        state.value = (state.value as ProductPickerState).copy(searchResults = results)
        return Unit
    }

    private suspend fun loadShops(): Any? {
        val viewModel = stateC as ShopSwitchViewModel
        val state = viewModel.state
        // SourceMode ordinal 1 does nothing; ordinal 2 loads shops from the API into otherShops;
        // any other ordinal lists local catalog shops into shopOptions.
        when ((stateB as SourceMode).ordinal) {
            1 -> return Unit
            2 -> {
                // An exception from the request or from reading the body, a null body or a null
                // shops list all give null, and null leaves the state unchanged.
                val remoteShops = try {
                    val options = (viewModel.api.getDeviceOptions() as xc.p0_2).body() as DeviceOptionsResponse?
                    options?.shops?.map { Pair(it.id, it.name) }
                } catch (e: Throwable) {
                    null
                }
                if (remoteShops != null) {
                    val current = state.value as ShopSwitchState
                    // The current shop is excluded by id; for example, shops 1, 2 and 3 with
                    // current shop 2 leave 1 and 3.
                    val others = remoteShops.filter { it.first != viewModel.session.currentShopId() }
                    state.i(null, current.copy(otherShops = others))
                }
                return Unit
            }
        }
        val current = state.value as ShopSwitchState
        // The shop entities come from tb.o0_2.l applied to the observeAll source and are mapped to
        // id and name pairs.
        val localShops = tb.o0_2.l(viewModel.catalog.shops.observeAll()) as Iterable<ShopEntity>
        state.value = current.copy(shopOptions = localShops.map { Pair(it.id, it.name) })
        return Unit
    }

    private suspend fun runExclusive(): Any? {
        val reference = stateB as AtomicReference<i2.u_2?>
        val scope = stateD as CoroutineScope
        // The new i2.u_2 holds this coroutine's job and the value that the factory built for the
        // receiver scope.
        val session = i2.u_2(scope.coroutineContext.job, (stateA as (CoroutineScope) -> Any?).invoke(scope))
        // getAndSet publishes the new entry and returns the previous one. That entry's job is
        // cancelled and awaited before this block starts, so a run that replaces another waits for
        // it to end.
        reference.getAndSet(session)?.a?.cancelAndJoin()
        try {
            // The block receives session.b and its result is returned unchanged.
            return (stateC as suspend (Any?) -> Any?).invoke(session.b)
        } finally {
            // Clears the reference only while it still holds this entry. If a newer run has
            // replaced it, compareAndSet fails, the identity check is false and the loop ends, so
            // the newer entry is left in place.
            while (!reference.compareAndSet(session, null) && reference.get() === session) {
            }
        }
    }

    private suspend fun repeatWhileStarted(): Any? {
        val scope = stateD as w1.p1
        // t0_2.l receives the lifecycle, STARTED and a room.p_2 object built from the context, the
        // flow and the receiver; the body returns Unit when that call returns.
        t0_2.l(
            stateA as Lifecycle,
            Lifecycle.State.STARTED,
            androidx.room.p_2(stateB as CoroutineContext, stateC as Flow<*>, scope, null, 14),
        )
        return Unit
    }

    private suspend fun mergeBills(): Any? {
        val viewModel = stateB as BillsViewModel
        val selected = stateC as List<BillEntity>
        // The first selected bill is the target and the rest are merged into it. For example,
        // bills A, B and C merge B and C into A and report "Merged 3 bills into A.".
        val outcome = runCatching {
            viewModel.billRepository.mergeBills(selected.first().uuid, selected.drop(1).map { it.uuid })
            "Merged " + selected.size + " bills into " + selected.first().label + "."
        }
        // A failure, including first() on an empty selection, shows the exception's message, or
        // the fixed text when the exception has none.
        viewModel.mergeMessage.value = outcome.getOrElse { it.message ?: "Could not merge these bills." }
        return Unit
    }

    private suspend fun handleScannedCode(): Any? {
        val code = stateC as String
        val viewModel = stateB as SaleViewModel
        val products = viewModel.products
        // Stays NotScaleBarcode unless scale barcodes are enabled and the trimmed code is thirteen
        // digits whose two-digit prefix lies in the template's range. In that case the code skips
        // straight to the plain barcode lookups.
        var scan: Any = NotScaleBarcode
        if ((viewModel.state.value as SaleUiState).settings.scaleBarcodesEnabled) {
            val template = ScaleBarcodeTemplate.DEFAULT
            val digits = code.trim()
            if (digits.length == 13 && digits.all { Character.isDigit(it) }) {
                // The prefix is the first two digits; for example, 2000000000008 gives 20.
                val prefix = Integer.parseInt(digits.substring(0, 2))
                if (prefix >= template.minPrefix && prefix <= template.maxPrefix) {
                    // EAN-13 check digit: the first twelve digits weigh 1 and 3 in turn.
                    var sum = 0
                    for (index in 0 until 12) {
                        sum += (digits[index] - '0') * (if (index % 2 == 0) 1 else 3)
                    }
                    // Worked example: for the first twelve digits 200000000000 the weighted sum is
                    // 2, so the check digit must be (10 - 2) % 10 = 8. The outer % 10 makes a sum
                    // that ends in 0 require check digit 0 rather than 10.
                    scan = if ((10 - sum % 10) % 10 != digits[12] - '0') {
                        InvalidScaleBarcode("check digit does not match")
                    } else {
                        // The PLU and the measure field are cut at the template's fixed positions.
                        // measure is null only when its digits cannot be parsed as an Int.
                        val plu = digits.substring(template.pluStart, template.pluStart + template.pluLength)
                        val measure = digits.substring(
                            template.measureStart,
                            template.measureStart + template.measureLength,
                        ).toIntOrNull()
                        when {
                            measure == null -> InvalidScaleBarcode("Unreadable measure field")
                            // measureKind ordinal 0 reads the field as thousandths and gives a
                            // weight to three places, so 01250 becomes 1.250. Other kinds read
                            // hundredths and give a price, so 01250 becomes 12.50.
                            template.measureKind.ordinal == 0 -> ScaleBarcode(
                                plu,
                                BigDecimal(measure).divide(BigDecimal(1000), 3, RoundingMode.HALF_UP),
                                null,
                            )
                            else -> ScaleBarcode(
                                plu,
                                null,
                                BigDecimal(measure).divide(BigDecimal(100), 2, RoundingMode.HALF_UP),
                            )
                        }
                    }
                }
            }
        }
        // A malformed scale code stops here and shows its reason; it is not tried as a plain
        // barcode.
        if (scan is InvalidScaleBarcode) {
            showSaleMessage(viewModel.state, "Scale barcode: " + scan.reason)
            return Unit
        }
        if (scan is ScaleBarcode) {
            // The PLU, not the whole code, is looked up on Dispatchers.IO.
            val product = withContext(
                Dispatchers.IO,
                BarcodeLookupTask(products, scan.plu, null, 1) as suspend CoroutineScope.() -> ProductEntity?,
            )
            if (product == null) {
                showSaleMessage(viewModel.state, "No scale product for PLU " + scan.plu)
                return Unit
            }
            // The weight is the quantity. A price-bearing barcode has no weight, so it adds a
            // quantity of one together with the price.
            viewModel.addProduct(product, scan.weight ?: BigDecimal.ONE, scan.price)
            val weight = scan.weight
            val suffix = if (weight != null) {
                // Zero becomes an unscaled 0 so it prints as 0. Other weights drop trailing zeros,
                // so 1.250 prints as 1.25. A negative scale after stripping is reset to 0, so
                // 10.000 prints as 10.
                var normalized = if (weight.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else weight.stripTrailingZeros()
                if (normalized.scale() < 0) {
                    normalized = normalized.setScale(0)
                }
                "  \u00b7  " + normalized.toPlainString() + " kg"
            } else {
                ""
            }
            showSaleMessage(viewModel.state, "Added " + product.name + suffix)
            return Unit
        }
        // Counts the products that share the code, on Dispatchers.IO. More than one match opens
        // the match picker and shows a message with the count; one or none falls through to the
        // single lookup.
        val matches = withContext(Dispatchers.IO, ce.e0_2(code, null, products) as suspend CoroutineScope.() -> List<*>)
        if (matches.size > 1) {
            viewModel.showBarcodeMatches(code)
            showSaleMessage(
                viewModel.state,
                "Code " + code + " belongs to " + matches.size +
                    " products - tap the one being sold. Ask a manager to give each its own barcode.",
            )
            return Unit
        }
        // The single product lookup uses the same BarcodeLookupTask form as the PLU lookup, now
        // with the whole code.
        val product = withContext(
            Dispatchers.IO,
            BarcodeLookupTask(products, code, null, 1) as suspend CoroutineScope.() -> ProductEntity?,
        )
        if (product != null) {
            viewModel.addProduct(product, BigDecimal.ONE, null)
            return Unit
        }
        // With no product, the code is tried against customers through the other BarcodeLookupTask
        // constructor.
        val customer = withContext(
            Dispatchers.IO,
            BarcodeLookupTask(code, null, products) as suspend CoroutineScope.() -> CustomerEntity?,
        )
        if (customer == null) {
            showSaleMessage(viewModel.state, "No product or customer for barcode " + code)
            return Unit
        }
        // The customer goes to the receipt through ReceiptActions(9, customer), and then a
        // confirmation is shown.
        viewModel.receipt.update(ReceiptActions(9, customer))
        showSaleMessage(viewModel.state, "Customer " + customer.name + " added to the receipt")
        return Unit
    }

    private suspend fun runPointerScope(): Any? {
        // ce.e0_2 is built from the receiver and the three captured values, with 3 as its last
        // argument, and passed to kotlinx.coroutines.v.c.
        kotlinx.coroutines.v.c(
            ce.e0_2(stateD as h3.x0_2, stateA as Function1<*, *>, stateB as l1.c_2, stateC as l1.o_2, null, 3),
        )
        return Unit
    }

    private suspend fun captureScrollArea(): Any? {
        val rect = stateB as Rect
        // The android Rect is copied edge for edge into an IntRect and passed with the capture
        // session to n3.d_2.a. The IntRect it returns is converted by p2.e0_2.s and handed to the
        // consumer in stateC.
        val bounds = n3.d_2.a(
            stateD as n3.d_2,
            stateA as ScrollCaptureSession,
            IntRect(rect.left, rect.top, rect.right, rect.bottom),
        ) as IntRect
        (stateC as Consumer<Any?>).accept(p2.e0_2.s(bounds))
        return Unit
    }

    private suspend fun voidItem(): Any? {
        val viewModel = stateA as OrderViewModel
        // The payload carries the optional reason from stateC, and the id string in stateB goes to
        // the command as its second argument.
        val payload = fc.t_2(0, false)
        kc_2.d(payload, "reason", stateC as String?)
        // Runs the item.void command with ReloadOrderTask as its follow-up; handleResult then gets
        // the outcome and the success text.
        val outcome = viewModel.commands.execute(
            "item.void",
            stateB as String,
            payload.b(),
            ReloadOrderTask(viewModel, null, 1),
        )
        OrderViewModel.handleResult(viewModel, outcome, "Item voided.")
        return Unit
    }

    private suspend fun signIn(): Any? {
        val repository = stateA as AuthRepository
        val outcome = apiCall {
            // Only the first credential is trimmed; the second is sent exactly as typed.
            repository.api.login(LoginRequest((stateB as String).trim(), stateC as String))
        }
        // A failed login is returned as is, and no tenant check runs.
        val response = when (outcome) {
            is Failure -> return outcome
            is Success -> outcome.value as LoginResponse
        }
        // A response without a business id is checked against business id 0.
        val businessId = response.business?.id ?: 0L
        val tenantCheck = withContext(
            Dispatchers.IO,
            TenantSwitchTask(repository.session, businessId, null) as suspend CoroutineScope.() -> Any?,
        )
        // A blocked switch ends sign-in with the code tenant_switch_blocked and the task's
        // message, before completeSignIn runs.
        if (tenantCheck is TenantSwitchBlocked) {
            return Failure(ApiError(ErrorKind.UNKNOWN, "tenant_switch_blocked", tenantCheck.message))
        }
        return AuthRepository.completeSignIn(
            stateA as AuthRepository,
            response.accessToken,
            response.user,
            response.shop,
            response.business,
            response.permissions,
            "Sign in failed. Please try again.",
            false,
        )
    }

    private suspend fun applyStockLevels(): Any? {
        // Input that is not a JSON array is ignored without error.
        val levels = (stateB as JsonElement) as? JsonArray ?: return Unit
        val repository = stateC as repository.ProductRepository
        for (element in levels) {
            val item = element as? JsonObject ?: continue
            // variation_id is parsed as a double and truncated, so "12" and "12.0" both give 12.
            // Entries with no usable id or no qty_available are skipped.
            val variationId = (item["variation_id"] as? JsonPrimitive)?.content?.toDoubleOrNull()?.toLong() ?: continue
            var available = (item["qty_available"] as? JsonPrimitive)?.content ?: continue
            val reserved = (item["reserved"] as? JsonPrimitive)?.content?.toBigDecimalOrNull()
            val held = (item["held"] as? JsonPrimitive)?.content?.toBigDecimalOrNull()
            // With reserved or held present, the stored quantity is on hand minus both; for
            // example, 10 with reserved 2 and held 1.5 gives 6.5. An unparsable qty_available then
            // counts as zero, so reserved 2 alone gives -2. Without either field the qty_available
            // text is stored as given.
            if (reserved != null || held != null) {
                val onHand = available.toBigDecimalOrNull() ?: BigDecimal.ZERO
                available = onHand.subtract(reserved ?: BigDecimal.ZERO)
                    .subtract(held ?: BigDecimal.ZERO)
                    .toPlainString()
            }
            // Each entry gets its own transaction, so an error partway through leaves the earlier
            // entries stored.
            repository.database.withTransaction(
                StockUpdateTask(repository, variationId, available, null, 1) as suspend () -> Any?,
            )
        }
        return Unit
    }

    private suspend fun searchCatalog(): Any? {
        val query = stateC as String
        val mode = stateB as SourceMode
        val repository = stateA as CatalogRepository
        val params = ya.e_2()
        // A blank query sends no q. The request always asks for page 1 with 50 items.
        if (!query.isBlank()) {
            params.put("q", query.trim())
        }
        params.put("page", 1.toString())
        params.put("per_page", "50")
        val remote = CatalogRepository.fetchRemote(repository, mode, params.b()) as ApiResult
        // A remote success is cached and returned; a non-network failure is returned; only a
        // NETWORK failure falls through to the local search, which receives the untrimmed query.
        when (remote) {
            is Success -> {
                CatalogRepository.cacheItems(repository, mode, remote.value as List<*>)
                return remote
            }
            is Failure -> if (remote.error.kind != ErrorKind.NETWORK) return remote
        }
        return Success(CatalogRepository.searchLocal(repository, mode, query))
    }

    private suspend fun loadIncomeSummary(): Any? {
        val repository = stateD as ReportRepository
        val params = ya.e_2()
        params.put("date_from", stateA as String)
        params.put("date_to", stateB as String)
        params.put("per_page", "100")
        // cashier_id is sent only when a cashier is given; otherwise the report covers all
        // cashiers the endpoint returns.
        val cashierId = stateC as String?
        if (cashierId != null) {
            params.put("cashier_id", cashierId)
        }
        val query = params.b()
        val outcome = apiCall { repository.api.getIncomeSummary(query) }
        when (outcome) {
            is Success -> {
                val envelope = outcome.value as ReportEnvelopeDto
                val summary = envelope.summary as? JsonObject
                val breakdown = envelope.breakdown as? JsonObject
                val metrics = ArrayList<ReportMetric>()
                if (summary != null) {
                    // Each metric is added only when its field parses, so the order is fixed but
                    // entries can be missing. Collected prefers payments_received and uses
                    // total_collected only when that is absent.
                    val netSales = JsonFields.number(summary, "net_sales_including_tax")
                    if (netSales != null) {
                        metrics.add(ReportMetric("Net sales (incl. tax)", JsonFields.formatAmount(netSales), null))
                    }
                    val collected = JsonFields.number(summary, "payments_received")
                        ?: JsonFields.number(summary, "total_collected")
                    if (collected != null) {
                        metrics.add(ReportMetric("Collected", JsonFields.formatAmount(collected), null))
                    }
                    val taxCollected = JsonFields.number(summary, "tax_collected")
                    if (taxCollected != null) {
                        metrics.add(ReportMetric("Tax collected", JsonFields.formatAmount(taxCollected), null))
                    }
                    val discounts = JsonFields.number(summary, "total_discounts")
                    if (discounts != null) {
                        metrics.add(ReportMetric("Discounts", JsonFields.formatAmount(discounts), null))
                    }
                    val grossProfit = JsonFields.number(summary, "gross_profit")
                    if (grossProfit != null) {
                        metrics.add(ReportMetric("Gross profit", JsonFields.formatAmount(grossProfit), null))
                    }
                }
                val rows = ArrayList<List<String>>()
                val paymentMix = breakdown?.get("payment_method_mix") as? JsonArray
                if (paymentMix != null) {
                    for (entry in paymentMix) {
                        val row = entry as? JsonObject ?: continue
                        // The label falls back from method to label to name and then to an em
                        // dash. The amount may stay null and is still passed to formatAmount.
                        val method = JsonFields.text(row, "method")
                            ?: JsonFields.text(row, "label")
                            ?: JsonFields.text(row, "name")
                            ?: "\u2014"
                        val amount = JsonFields.number(row, "amount") ?: JsonFields.number(row, "total")
                        rows.add(listOf("Payment \u00b7 " + method, JsonFields.formatAmount(amount)))
                    }
                }
                val taxBreakdown = breakdown?.get("tax_breakdown") as? JsonArray
                if (taxBreakdown != null) {
                    for (entry in taxBreakdown) {
                        val row = entry as? JsonObject ?: continue
                        val name = JsonFields.text(row, "name") ?: JsonFields.text(row, "label") ?: "\u2014"
                        // The tax amount is tried as tax_amount, then amount, then tax.
                        val amount = JsonFields.number(row, "tax_amount")
                            ?: JsonFields.number(row, "amount")
                            ?: JsonFields.number(row, "tax")
                        rows.add(listOf("Tax \u00b7 " + name, JsonFields.formatAmount(amount)))
                    }
                }
                // The table is attached only when at least one payment or tax row was built.
                val table = if (rows.isNotEmpty()) ReportTable(listOf("Line", "Amount"), rows) else null
                return Success(ReportSection("Income summary", metrics, table))
            }
            is Failure -> if (outcome.error.kind != ErrorKind.NETWORK) return outcome
        }
        // Reached only after a NETWORK failure. The local report is built on Dispatchers.IO over
        // the same dates and cashier and wrapped in Success.
        val localReport = withContext(
            Dispatchers.IO,
            LocalIncomeReportTask(repository.localReports, stateA as String, stateB as String, stateC as String?, null)
                as suspend CoroutineScope.() -> Any?,
        )
        return Success(localReport)
    }

    private suspend fun openShift(): Any? {
        val repository = stateB as ShiftRepository
        val openingAmount = stateC as BigDecimal
        val permissions = Permissions(repository.session)
        // Administrators pass; everyone else needs the open_cash_register permission, and without
        // it the body returns permissionDenied and makes no request.
        if (!permissions.isAdministrator() && !permissions.has("open_cash_register")) {
            return ShiftRepository.permissionDenied(repository)
        }
        // An operator id of zero or below is sent as null, and in offline mode it is left out of
        // the payload.
        val operatorId = repository.session.operatorId().takeIf { it > 0L }
        val outcome = apiCall {
            repository.api.openShift(ShiftOpenRequest(openingAmount.toDouble(), operatorId))
        }
        when (outcome) {
            is Success -> {
                val dto = outcome.value as ShiftOpenResponseDto
                // The shift is recorded locally only when the server reports success and returns
                // an id, which is passed as both the first and the second argument. The outcome is
                // returned even when success is false.
                if (dto.success) {
                    val shiftId = dto.shiftId
                    if (shiftId != null) {
                        repository.shifts.recordOpened(
                            shiftId,
                            shiftId,
                            repository.session.operatorName(),
                            dto.openedAt,
                            openingAmount.toPlainString(),
                        )
                    }
                }
                return outcome
            }
            is Failure -> if (outcome.error.kind != ErrorKind.NETWORK) return outcome
        }

        // Offline: queue the shift opening and record it on this terminal.
        val clientUuid = UUID.randomUUID().toString()
        val openedAt = Instant.now()
        val openedAtMs = openedAt.toEpochMilli()
        val payload = fc.t_2(0, false)
        kc_2.d(payload, "opening_amount", openingAmount.toPlainString())
        if (operatorId != null) {
            h1_2.x(operatorId, payload, "operator_id")
        }
        kc_2.c(payload, "opened_at_ms", openedAtMs)
        // The entry is built with the shift_open type and the uuid, then enqueued before the local
        // record is written.
        val entry = repository.outbox.entry("shift_open", clientUuid, payload.b())
        repository.enqueue(entry)

        val shifts = repository.shifts
        val openedBy = repository.session.operatorName()
        val openedAtText = openedAt.toString()
        val amountText = openingAmount.toPlainString()
        // The preferences edit runs while holding the shifts object. The server id and number are
        // removed because an offline shift has none yet.
        synchronized(shifts) {
            val editor = shifts.prefs.edit()
                .remove("open_shift_id")
                .remove("open_shift_number")
                .putString("open_shift_client_uuid", clientUuid)
                .putString("open_shift_opened_at", openedAtText)
                .putString("open_shift_opening_amount", amountText)
            if (openedBy != null) {
                editor.putString("open_shift_opened_by", openedBy)
            } else {
                editor.remove("open_shift_opened_by")
            }
            // commit writes synchronously, and a false result throws instead of returning Success.
            if (!editor.commit()) {
                throw IllegalStateException("The shift could not be recorded on this terminal.")
            }
            // The shift state is refreshed from the snapshot inside the same lock, so it reflects
            // the values just committed.
            shifts.state.i(null, shifts.snapshot())
        }
        // The returned Success is built locally from the opening amount and time.
        return Success(ShiftOpenResponseDto(openingAmount.toDouble(), openedAt.toString()))
    }

    private suspend fun saveReturn(): Any? {
        val type = stateB as ReturnType
        val draft = stateA as ReturnsState
        val lines = draft.lines
        val viewModel = stateD as ReturnsViewModel
        val state = viewModel.state
        var committed = false
        try {
            val clientUuid = UUID.randomUUID().toString()
            val outbox = viewModel.outbox
            val saleId = draft.saleId
            // Only selected lines go into the outbox items, and the same filter builds the restock
            // list below.
            val items = lines.filter { it.isSelected() }.map { line ->
                val sale = line.saleLine
                ReturnItemPayload(sale.lineId, sale.productId, sale.variationId, line.quantity, sale.unitPrice)
            }
            val operatorId = viewModel.session.operatorId().takeIf { it > 0L }
            val entry = outbox.returnEntry(
                clientUuid,
                saleId,
                items,
                draft.receiptNumber,
                operatorId,
                if (type == ReturnType.REFUND) "refund" else "credit_note",
                stateC as String?,
                if (type == ReturnType.REFUND) draft.refundAmount() else null,
            )
            val restock = lines.filter { it.isSelected() }.map { line ->
                StockAdjustment(line.saleLine.productId, line.saleLine.variationId, line.quantity)
            }
            // The outbox entry, the draft and the restock adjustments are written in one database
            // transaction through SaveReturnTask.
            viewModel.database.withTransaction(
                SaveReturnTask(viewModel, entry, clientUuid, draft, type, stateC as String?, restock, null)
                    as suspend () -> Any?,
            )
            // Set only after the transaction returns; the catch reads it to pick the outcome.
            committed = true
            // Marks sync as pending and schedules SyncWorker with the view model's context.
            viewModel.pendingSync.markPending()
            SyncWorker.Companion.enqueue(viewModel.context)
            // On success the state shows saving false and saved true, with no notice.
            state.i(null, (state.value as ReturnsState).copy(saving = false, saved = true))
        } catch (e: Throwable) {
            // A failure after the transaction committed still ends with saved = true and a notice
            // that the return is kept on this terminal; an earlier failure leaves it unsaved.
            state.i(
                null,
                (state.value as ReturnsState).copy(
                    saving = false,
                    saved = committed,
                    notice = if (committed) {
                        "Return saved on this terminal. It will synchronize automatically when the connection returns."
                    } else {
                        "The return could not be saved. Please try again."
                    },
                ),
            )
        }
        return Unit
    }

    private suspend fun animateToTarget(): Any? {
        val target = stateB as NavBackStackEntry
        val controller = stateA as u0.c1_2
        val scope = stateD as CoroutineScope
        val offset = controller.h
        // When controller.c.value is not the target and controller.e is set, a u0.w0_2 for the
        // target is passed to u0.r0_2.a. When it is not the target and e is null, nothing happens.
        if (controller.c.value != target) {
            val animation = controller.e
            if (animation != null) {
                u0.r0_2.a(controller.k, u0.w0_2(animation, controller, target, null))
            }
        } else {
            // l.value is divided by 1,000,000; for example, 300000000 gives 300. The spec's first
            // argument is offset.g() times that result, truncated to Int.
            val duration = ((stateC as u0.v1_2).l.value as Number).toLong() / 1000000
            val start = offset.g()
            val spec = u0.e_2.j((offset.g() * duration).toInt(), 0, null, 6)
            n1_2.a(start, 0.0f, 0.0f, spec, be.h(scope, controller, target))
        }
        return Unit
    }

    private suspend fun applySharingCommand(): Any? {
        val stateFlow = stateB as tb.b1_2
        // SharingCommand ordinal 0 (START) collects the upstream into the state flow. Ordinal 1
        // (STOP) does nothing here. Ordinal 2 (STOP_AND_RESET_REPLAY_CACHE) restores the initial
        // value, or throws when the initial value is the object tb.o0_2.a.
        when ((stateD as SharingCommand).ordinal) {
            0 -> (stateA as Flow<Any?>).collect(stateFlow as FlowCollector<Any?>)
            1 -> Unit
            2 -> {
                val initial = stateC
                if (initial === tb.o0_2.a) {
                    throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                }
                stateFlow.value = initial
            }
        }
        return Unit
    }

    private suspend fun launchSharing(): Any? {
        val upstream = stateA as Flow<Any?>
        val stateFlow = stateB as tb.b1_2
        val started = stateD as SharingStarted
        // When started is tb.r0_2.a, the upstream is collected at once into the state flow.
        if (started === tb.r0_2.a) {
            upstream.collect(stateFlow as FlowCollector<Any?>)
            return Unit
        }
        if (started !== tb.r0_2.b) {
            // For a started value other than tb.r0_2.a and tb.r0_2.b, the commands it produces
            // from subscriptionCount are passed through tb.o0_2.j.
            val commands = tb.o0_2.j(started.command(stateFlow.subscriptionCount))
            // A case 19 instance holds the upstream, the state flow and the initial value in
            // stateA to stateC. create gives each command to it as the receiver in stateD.
            val onCommand = PosSuspendStateMachine(upstream, stateFlow, stateC, null, 19)
            tb.o0_2.g(tb.o0_2.q(commands, ke.m0_2(onCommand, null)), 0).collect(ub.t_2.J)
            return Unit
        }
        // For tb.r0_2.b, tb.o0_2.m is called with subscriptionCount and tb.b0_2(2, null) before
        // the upstream is collected.
        tb.o0_2.m(stateFlow.subscriptionCount, tb.b0_2(2, null))
        upstream.collect(stateFlow as FlowCollector<Any?>)
        return Unit
    }

    private suspend fun animateTo(): Any? {
        val target = stateD
        val animatable = stateA as u0.d_2
        // A target equal to animatable.e.value returns at once, and the listener is not called.
        if (target == animatable.e.value) return Unit
        u0.d_2.c(animatable, target, (stateB as w1.z0_2).value as u0.k_2)
        ((stateC as w1.z0_2).value as ((Any?) -> Any?)?)?.invoke(animatable.d())
        return Unit
    }

    private suspend fun updateForegroundInfo(): Any? {
        val spec = stateA as t6.o_2
        val worker = stateD as k6.y_2
        // An important worker that yields no ForegroundInfo fails with an IllegalStateException
        // naming spec.c.
        val info = l6.g0_2.a(worker.a(), worker) as k6.p_2?
            ?: throw IllegalStateException(
                "Worker was marked important (" + spec.c + ") but did not provide ForegroundInfo",
            )
        k6.z_2.e().a(u6.m_2.a, "Updating notification for " + spec.c)
        val runnable = stateB as u6.n_2
        val context = stateC as Context
        val future = td_2.a(h0.b_2(3, runnable.a.a, ce.i_2(runnable, worker.b.a, info, context, 9)))
        // A future that is already done returns its result at once. An ExecutionException is
        // unwrapped so that its cause is thrown.
        if (future.isDone) {
            try {
                return i4.h.f(future)
            } catch (e: ExecutionException) {
                throw e.cause!!
            }
        }
        // Otherwise the coroutine suspends until the future completes; on cancellation,
        // a3.q0_2(16, future) is registered as the handler.
        return suspendCancellableCoroutine<Any?> { continuation ->
            future.a(c0.i_2(future, continuation), i4.m_2.INSTANCE)
            continuation.invokeOnCancellation(a3.q0_2(16, future))
        }
    }

    private suspend fun runMutation(): Any? {
        val node = stateA as x0.h
        val mutex = node.a0
        val job = (stateD as CoroutineScope).coroutineContext.job
        var cancellation: CancellationException? = null
        try {
            // f0 is true while Y.f runs and mutex.y() is called, and the finally resets it.
            node.f0 = true
            node.Y.f(v0.o0_2.Default, ce.e0_2(stateB as j2_2, node, stateC as x0.c_2, job, null, 13))
            mutex.y()
        } catch (e: CancellationException) {
            // A CancellationException is recorded before it is rethrown, so mutex.p receives it;
            // any other error passes null.
            cancellation = e
            throw e
        } finally {
            node.f0 = false
            mutex.p(cancellation)
            // c0 is cleared on every exit, whether the body succeeds, throws or is cancelled.
            node.c0 = false
        }
        return Unit
    }

    private suspend fun runScoped(): Any? {
        val target = stateA as a3.c0_2
        val scope = stateD as CoroutineScope
        // t1_2.b gets the target and an e2_2 built from the receiver scope, both captured
        // functions and x0.f1_2(target); the body returns Unit when t1_2.b returns.
        t1_2.b(
            target,
            e2_2(scope, stateB as Function3<*, *, *, *>, stateC as Function1<*, *>, x0.f1_2(target), null),
        )
        return Unit
    }
}
