package app.sync

import android.os.Build
import android.util.Log
import androidx.lifecycle.Lifecycle
import app.network.ApiErrorMapper
import app.ui3.JsonValues
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import app.db.ComboComponentCacheEntity
import local.RowLambda
import messages.ErrorMessages
import preferences.PreferenceViewModel
import printing.PrintFailed
import printing.PrintPermissionRequired
import printing.PrintSent
import printing.PrinterNotConfigured
import printing.ReportFormatter
import receipt.ReceiptViewModel
import receipt.ScopeBlock
import remote.ApiService
import reports.ReportFormViewModel
import reports.ReportPrintViewModel
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Result2
import app.shared.Success
import sales.SaleReceipt
import app.checkout2.StateCollector
import zw.co.intuitone.pos.data.remote.dto.DeviceSelectRequest
import zw.co.intuitone.pos.data.remote.dto.GrnCreateRequest
import zw.co.intuitone.pos.data.remote.dto.InventoryWriteResponse
import zw.co.intuitone.pos.data.remote.dto.PoCreateRequest
import zw.co.intuitone.pos.data.remote.dto.PosComboWriteRequest
import zw.co.intuitone.pos.data.remote.dto.SaCreateRequest
import zw.co.intuitone.pos.data.remote.dto.TerminalOptionDto
import zw.co.intuitone.pos.data.remote.dto.TogCreateRequest
import xc.*
import ic.*
import androidx.navigation.NavBackStackEntry

/**
 * Suspend block that runs the work selected by [caseIndex]. The value passed to [invoke]
 * stands in for the scope or collected item in the cases that take one.
 */
class RepositoryCallLambda(
    val caseIndex: Int,
    var firstArg: Any?,
    var secondArg: Any?,
    var thirdArg: Any?,
) : suspend (Any?) -> Any? {

    /**
     * Callers run this object as a suspend function. The argument goes to run unchanged, and each
     * case decides for itself whether it reads that argument and which of firstArg, secondArg and
     * thirdArg it casts, so the stored arguments must match what the chosen case expects, or a
     * ClassCastException follows.
     */
    override suspend fun invoke(value: Any?): Any? = run(value)

    suspend fun run(value: Any?): Any? {
        // Indexes 0 to 28 map to named cases, and any other value falls to the else branch and
        // runs collectIntoProducer. An out-of-range index therefore does not throw here; it fails
        // only if value, secondArg or thirdArg do not cast to that case's types.
        return when (caseIndex) {
            0 -> loadItemsInParallel(value)
            1 -> saveComboComposition()
            2 -> selectTerminal()
            // Cases 3 to 6 share one permission check and response check. The string is the
            // permission the session must hold, and thirdArg must be the request type that the
            // matching ApiService method takes.
            3 -> saveInventoryDocument("purchase.create") { it.createGrn(thirdArg as GrnCreateRequest) }
            4 -> saveInventoryDocument("purchase_order.create") { it.createPurchaseOrder(thirdArg as PoCreateRequest) }
            5 -> saveInventoryDocument("stock_adjustment.create") { it.createSa(thirdArg as SaCreateRequest) }
            6 -> saveInventoryDocument("stock_transfer.create") { it.createTog(thirdArg as TogCreateRequest) }
            7 -> fetchDistinctSellers()
            8 -> fetchReportUsers()
            9 -> sendReceiptEmail()
            10 -> registerNetworkCallback(value)
            11 -> collectMatchingFlows()
            12 -> savePreference()
            13 -> observeWhileResumed()
            14 -> applyLatestItem()
            15 -> runInTransaction(value)
            16 -> printReport()
            17 -> publishResultState()
            18 -> collectInto(value)
            19 -> completeAndRelease()
            20 -> runThenNotify()
            21 -> invokeWithNode(value)
            22 -> invokeWithPair(value)
            23 -> emitFromChannel(value)
            24 -> collectFromSource()
            25 -> collectWithTransform(value)
            26 -> disposeHandle()
            27 -> runAndComplete(value)
            28 -> runBlock(value)
            else -> collectIntoProducer(value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun loadItemsInParallel(value: Any?): Any? {
        // The async loads below are started as children of this scope, so cancelling the scope
        // cancels any load still running.
        val scope = value as CoroutineScope
        // The list in secondArg is filtered, mapped and deduplicated by the given lambdas before
        // any load starts, so a repeated key yields one load, not two.
        val ids = (secondArg as List<*>).asSequence()
            .filter(RowLambda(24) as (Any?) -> Boolean)
            .map(RowLambda(25) as (Any?) -> Any?)
            .distinctBy(p5.h(9) as (Any?) -> Any?)
            .toList()
        // An empty key list returns at once without creating the permits or starting any
        // coroutine.
        if (ids.isEmpty()) return Unit
        // At most four loads run at the same time.
        val permits = zb.i_2(4)
        val repository = thirdArg as ItemRepository
        // Each key gets its own async on Dispatchers.IO, and all of them share the same permits
        // object. Keys must be Numbers to reach toLong. awaitAll suspends until every load
        // finishes and throws if any of them fails.
        ids.map { id ->
            scope.async(
                Dispatchers.IO,
                block = BatchLoadCall(permits, repository, (id as Number).toLong(), null) as suspend CoroutineScope.() -> Any?,
            )
        }.awaitAll()
        return Unit
    }

    private suspend fun saveComboComposition(): Any? {
        val request = thirdArg as PosComboWriteRequest
        val productId = request.productId
        val repository = secondArg as ComboRepository
        // A Failure from the call is returned as it is, and the cache is not touched.
        val success = when (val result = apiCall { repository.api.createProductCombo(productId, request) }) {
            is Failure -> return result
            is Success -> result
        }
        val response = success.value
        // A 2xx reply whose success flag is false becomes a VALIDATION failure. The server message
        // is used if present, else the fixed text, and the cache is left unchanged.
        if (!response.success) {
            return Failure(ApiError(ErrorKind.VALIDATION, message = response.message ?: "Could not save combo composition."))
        }
        // Cache rows are built from the request that was sent, not from the response. Each
        // quantity is stored as its toString form.
        val entities = request.components.map { component ->
            ComboComponentCacheEntity(request.productId, component.productId, component.quantity.toString(), component.unitId)
        }
        // The cached components for this product are replaced only after the server has confirmed
        // the save.
        repository.comboDao.replaceComponents(productId, entities)
        return Success(success.value)
    }

    private suspend fun selectTerminal(): Any? {
        val repository = secondArg as DeviceRepository
        val identity = repository.deviceIdentity
        val session = repository.session
        // A StrongBox-backed key is tried first. If that throws, the warning is logged and
        // generateKey is tried once. Only when the fallback also throws does the method return a
        // Failure, and the fallback's exception is dropped.
        try {
            identity.generateStrongBoxKey()
        } catch (e: Exception) {
            Log.w("DeviceRepository", "StrongBox key generation failed, retrying without it: " + e.message)
            if (runCatching { identity.generateKey() }.exceptionOrNull() != null) {
                return Failure(
                    ApiError(
                        ErrorKind.UNKNOWN,
                        "device_key_generation_failed",
                        "This device could not create its security key. It may not support the required hardware.",
                    ),
                )
            }
        }
        // A device still in NO_KEY is moved to KEY_GENERATED before the next line writes
        // ACTIVATION_PENDING, so the two states are written in that order.
        if (session.getDeviceState() == "NO_KEY") {
            session.setDeviceState("KEY_GENERATED")
        }
        // The state is set to pending before the network call. Each failure path below writes
        // KEY_GENERATED back, so a failed attempt does not leave the device pending.
        session.setDeviceState("ACTIVATION_PENDING")
        // The request carries the chosen terminal's code, the stored device id and the public key
        // of the key just made.
        val request = DeviceSelectRequest((thirdArg as TerminalOptionDto).code, session.getDeviceId(), identity.getPublicKey())
        return when (val result = apiCall { repository.api.selectDevice(request) }) {
            is Failure -> {
                session.setDeviceState("KEY_GENERATED")
                result
            }
            is Success -> {
                val response = result.value
                val terminal = response.terminal
                // Activation counts only when the success flag is true and a terminal is present.
                // success=true with a null terminal takes the else branch.
                if (response.success && terminal != null) {
                    // The device token is saved first and ACTIVE is written last, after the
                    // terminal code, name and branch.
                    repository.tokenStore.save(response.deviceToken)
                    session.setTerminalCode(terminal.code)
                    session.setTerminalName(terminal.name)
                    // A terminal with no branch id stores 0 as the branch.
                    session.setBranchId(terminal.branchId ?: 0L)
                    session.setDeviceState("ACTIVE")
                    Success(Unit)
                } else {
                    session.setDeviceState("KEY_GENERATED")
                    Failure(
                        ApiError(
                            ErrorKind.UNKNOWN,
                            response.errorCode,
                            response.message ?: "Activation was not confirmed. Please try again.",
                        ),
                    )
                }
            }
        }
    }

    private suspend fun saveInventoryDocument(
        permission: String,
        send: suspend (ApiService) -> xc.p0_2<InventoryWriteResponse>,
    ): Any? {
        // The session is read from firstArg and the api from secondArg, and both are cast to
        // InventoryRepository.
        val session = (firstArg as InventoryRepository).session
        // Super users skip the check. Anyone else needs the exact permission string in their
        // permission list, or a 403 FORBIDDEN failure is returned without calling the server.
        if (!session.isSuperUser() && !session.permissions().contains(permission)) {
            return Failure(
                ApiError(
                    ErrorKind.FORBIDDEN,
                    message = "You do not have permission to save this inventory document.",
                    httpStatus = 403,
                ),
            )
        }
        return when (val result = apiCall { send((secondArg as InventoryRepository).api) }) {
            is Failure -> result
            is Success -> {
                val response = result.value
                // A reply fails only when success is false and no document id is present. For
                // example, success=false with documentId 42 still returns Success. The message
                // falls back from message to error to the fixed text.
                if (!response.success && response.documentId() == null) {
                    Failure(
                        ApiError(
                            ErrorKind.VALIDATION,
                            message = response.message ?: response.error ?: "The server rejected the document.",
                        ),
                    )
                } else {
                    Success(response)
                }
            }
        }
    }

    private suspend fun fetchDistinctSellers(): Any? {
        val store = firstArg as LocalReportStore
        // secondArg and thirdArg are the two date strings passed through in that order. Only sales
        // of type sell on this terminal are read.
        val sales = store.saleRepository.findSales(secondArg as String, thirdArg as String, store.terminalSession.terminalId(), "sell")
        // Sales without a cashier id are dropped, and a missing name becomes Unassigned.
        // distinctBy keeps the first pair seen for each id, so a later name for the same id is
        // ignored.
        return sales.mapNotNull { entity -> entity.cashierId?.let { id -> id.toLong().toString() to (entity.cashierName ?: "Unassigned") } }
            .distinctBy { it.first }
    }

    private suspend fun fetchReportUsers(): Any? {
        val repository = thirdArg as ReportRepository
        val dateTo = secondArg as String
        val dateFrom = firstArg as String
        // One request is sent with per_page fixed at 200, and no further pages are requested.
        val query = mapOf("date_from" to dateFrom, "date_to" to dateTo, "per_page" to "200")
        return when (val result = apiCall { repository.api.getStaffSalesReport(query) }) {
            is Success -> Success(
                result.value.rows.mapNotNull { (it as? JsonObject)?.let { row ->
                    val userId = JsonValues.getJsonString(row, "user_id")
                    // A row that is not a JsonObject, or that lacks user_id or staff_name, is
                    // skipped. Duplicate user ids keep their first row.
                    val staffName = JsonValues.getJsonString(row, "staff_name")
                    if (userId != null && staffName != null) userId to staffName else null
                } }.distinctBy { it.first },
            )
            is Failure -> {
                // Failures other than NETWORK are returned unchanged. A NETWORK failure falls back
                // to the local store.
                if (result.error.kind != ErrorKind.NETWORK) return result
                // Offline: read the sellers from the local sales instead.
                val store = repository.localStore
                // A case-7 lambda with the store and the dates in the same from/to order runs on
                // Dispatchers.IO. It ignores the scope it receives, and its list is wrapped in
                // Success.
                Success(withContext(Dispatchers.IO, RepositoryCallLambda(7, store, dateFrom, dateTo)))
            }
        }
    }

    private suspend fun sendReceiptEmail(): Any? {
        val email = firstArg as String
        val viewModel = secondArg as ReceiptViewModel
        val sale = thirdArg as SaleReceipt
        val result = apiCall { viewModel.api.emailSale(sale.id, mapOf("email" to email)) }
        // The pair holds the error flag and the message. On success the message names the address,
        // and on failure it is the error's message.
        val next = when (result) {
            is Success -> false to "Receipt sent to $email."
            is Failure -> true to result.error.message
        }
        val isError = next.first
        val message = next.second
        val state = viewModel.uiState
        // isSendingEmail is cleared whatever the outcome, so the sending state ends either way.
        state.value = state.value.copy(isSendingEmail = false, emailMessage = message, isEmailError = isError)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun registerNetworkCallback(value: Any?): Any? {
        val producer = value as sb.v<*>
        val request = (secondArg as k6.g_2).a()
        // When secondArg yields no request, no callback is registered and the case returns right
        // after the call on the producer.
        if (request == null) {
            (producer as sb.u_2<*>).K.l(null, false)
            return Unit
        }
        val controller = thirdArg as p6.f_2
        // The ScopeBlock job is started in the producer before any callback is registered, and it
        // is passed into the listener below.
        val job = producer.launch(block = ScopeBlock(controller, producer, null, 1) as suspend CoroutineScope.() -> Unit)
        val onConstraintState = p6.e_2(job, producer)
        // On API 30 and above, listeners share one default-network callback and are kept in a map
        // with their request. Below 30, each listener registers its own callback for its own
        // request.
        val unregister: Function0<*> = if (Build.VERSION.SDK_INT >= 30) {
            val sharedCallback = p6.i_2.a
            val connManager = controller.a
            // Holding the shared lock makes the empty check, the map insert and the first
            // registration one step, so two listeners cannot both register the shared callback.
            synchronized(p6.i_2.b) {
                val callbacks = p6.i_2.c
                val wasEmpty = callbacks.isEmpty()
                callbacks[onConstraintState] = request
                // The shared default-network callback is registered only for the first listener.
                if (wasEmpty) {
                    k6.z_2.e().a(p6.m_2.a, "NetworkRequestConstraintController register shared callback")
                    connManager.registerDefaultNetworkCallback(sharedCallback)
                }
            }
            // The unregister function for API 30 and above is built from the listener, the manager
            // and the shared callback.
            d1.o_2(onConstraintState, connManager, sharedCallback, 6)
        } else {
            val connManager = controller.a
            val callback = i7.f_2(onConstraintState)
            // The flag records whether registration succeeded, so the unregister function built
            // below can tell whether there is a callback to remove.
            val registered = Ref.BooleanRef()
            try {
                k6.z_2.e().a(p6.m_2.a, "NetworkRequestConstraintController register callback")
                connManager.registerNetworkCallback(request, callback)
                registered.element = true
            } catch (e: RuntimeException) {
                // Only exceptions whose class name contains TooManyRequestsException are absorbed.
                // Any other RuntimeException is rethrown, and an absorbed one is logged and
                // reported to the listener instead.
                if (!e.javaClass.name.contains("TooManyRequestsException")) throw e
                k6.z_2.e().b(p6.m_2.a, "NetworkRequestConstraintController couldn't register callback", e)
                onConstraintState.invoke(p6.b_2(7))
            }
            p6.d_2(registered, connManager, callback)
        }
        // The unregister function, wrapped, is handed to sb.t_2.a along with the producer. This
        // method does not unregister anything itself.
        sb.t_2.a(producer, ic.q_2(1, unregister))
        return Unit
    }

    private suspend fun collectMatchingFlows(): Any? {
        val spec = secondArg as t6.o_2
        val tracker = firstArg as ja.i_2
        // Only controllers whose c returns true for this spec contribute a flow, each obtained
        // from a with spec.j.
        val controllers = (tracker.K as List<*>).filter { (it as q6.d_2).c(spec) }
        val flows = controllers.map { (it as q6.d_2).a(spec.j) }
        val flow = tb.o0_2.j(p6.l_2(0, flows.toList().toTypedArray()))
        // collect suspends until the combined flow completes, and each value goes to the collector
        // built from thirdArg and the spec.
        flow.collect(androidx.room.n_2(3, thirdArg as p6.h, spec))
        return Unit
    }

    private suspend fun savePreference(): Any? {
        val viewModel = firstArg as PreferenceViewModel
        // The callback in thirdArg runs only after save returns. If save throws, the callback is
        // not called.
        viewModel.repository.store.save(secondArg as String)
        (thirdArg as Function0<*>).invoke()
        return Unit
    }

    private suspend fun observeWhileResumed(): Any? {
        val owner = firstArg as Lifecycle
        // The flow in secondArg and the holder in thirdArg are given to a block that is run
        // against the owner with the RESUMED state.
        androidx.lifecycle.t0_2.l(owner, Lifecycle.State.RESUMED, ScopeBlock(secondArg as Flow<*>, thirdArg as w1.z0_2, null, 2))
        return Unit
    }

    private suspend fun applyLatestItem(): Any? {
        val entries = secondArg as w1.z0_2
        // The entry just below the top of the list.
        val entry = (entries.getValue() as List<*>)[(entries.getValue() as List<*>).size - 2] as NavBackStackEntry
        val target = firstArg as u0.c1_2
        // The target receives the value from thirdArg's g together with that entry.
        target.s((thirdArg as w1.f1_2).g(), entry)
        return Unit
    }

    private suspend fun runInTransaction(value: Any?): Any? {
        val scope = value as CoroutineScope
        // The scope received by this case is handed on inside the block, together with thirdArg.
        tb.n0_2.k((secondArg as z0.i_2).a, androidx.room.n_2(4, thirdArg as s1.a_2, scope))
        return Unit
    }

    private suspend fun printReport(): Any? {
        val viewModel = firstArg as ReportPrintViewModel
        val printer = viewModel.printer
        // The title in thirdArg and the rows in secondArg are formatted to bytes before printing.
        val bytes = ReportFormatter.format(thirdArg as String, secondArg as List<*>)
        // Each of the four print outcomes becomes one user-facing status message. Only PrintFailed
        // takes its text from ErrorMessages.
        val status = when (val printResult = printer.print(bytes)) {
            is PrintSent -> "Report sent to printer."
            is PrintPermissionRequired -> "Bluetooth permission required (Settings \u203a Printer)."
            is PrintFailed -> ErrorMessages.describe(printResult.error)
            PrinterNotConfigured -> "No printer configured."
        }
        // update applies the copy atomically, so a concurrent change to another field is not
        // overwritten.
        viewModel.uiState.update { it.copy(printMessage = status) }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun publishResultState(): Any? {
        val viewModel = secondArg as ReportFormViewModel
        val state = viewModel.uiState
        // The suspend call in thirdArg runs before any state change, so isLoading stays as it was
        // while it is running.
        val outcome = (thirdArg as suspend () -> Result2<*>).invoke()
        // On success only isLoading is changed, so an errorMessage already in the state is kept by
        // copy.
        val next = when (outcome) {
            is Failure -> viewModel.uiState.value.copy(isLoading = false, errorMessage = outcome.error.message)
            is Success -> viewModel.uiState.value.copy(isLoading = false)
        }
        state.value = next
        // reload runs after the new state is published, whatever the outcome.
        viewModel.reload()
        return Unit
    }

    private suspend fun collectInto(value: Any?): Any? {
        val scope = value as w1.p1
        val state = secondArg as u0.v1_2
        // The flow is built from state, and each value goes to a StateCollector holding the scope,
        // the state and thirdArg.
        w1.b_2.s(t0.p_2(state, 0)).collect(StateCollector(scope, state, thirdArg as w1.z0_2, 2))
        return Unit
    }

    private suspend fun completeAndRelease(): Any? {
        val anchored = thirdArg as da.e_2
        val swipe = anchored as u0.c1_2
        (u0.y1_2.b.getValue() as g2.u_2).d(swipe, u0.y1_2.a, swipe.g)
        val mutex = swipe.j
        // The f and b(null) calls bracket the update. b(null) sits in finally, so it runs even if
        // resumeWith throws.
        mutex.f()
        try {
            swipe.d = anchored.e()
            val continuation = swipe.i
            // A waiting continuation is resumed with the value from e and then cleared, so this
            // path does not resume it twice.
            if (continuation != null) {
                continuation.resumeWith(Result.success(anchored.e()))
            }
            swipe.i = null
        } finally {
            mutex.b(null)
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun runThenNotify(): Any? {
        (secondArg as suspend (Any?) -> Any?).invoke(firstArg)
        // This call runs only after the function in secondArg returns normally. If that function
        // throws, it is skipped.
        kotlinx.coroutines.v.b(thirdArg as CoroutineScope, u1.c_2())
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun invokeWithNode(value: Any?): Any? {
        val node = value as u1.c0_2
        val function = secondArg as suspend (Any?, Any?) -> Any?
        val owner = (thirdArg as t6.q_2).n as u1.n_2
        // The function gets the owner taken from thirdArg's n first and the received node second.
        function.invoke(owner, node)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun invokeWithPair(value: Any?): Any? {
        val pair = value as Pair<*, *>
        val node = pair.first as u1.c0_2
        val extra = pair.second
        val function = secondArg as suspend (Any?, Any?, Any?) -> Any?
        val owner = (thirdArg as t6.q_2).n as u1.n_2
        // As in case 21, but the pair's second element is passed as a third argument.
        function.invoke(owner, node, extra)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun emitFromChannel(value: Any?): Any? {
        val scope = value as CoroutineScope
        val collector = secondArg as FlowCollector<Any?>
        // A channel is produced from thirdArg in the received scope, and it is handed with the
        // collector to tb.o0_2.k with the flag true.
        tb.o0_2.k(collector, (thirdArg as ub.e_2).produceImpl(scope), true)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun collectFromSource(): Any? {
        val transform = (secondArg as ub.k_2).N as suspend (Any?, Any?) -> Any?
        transform.invoke(thirdArg as FlowCollector<*>, firstArg)
        return Unit
    }

    private suspend fun collectWithTransform(value: Any?): Any? {
        (secondArg as tb.l_2).invoke(value as CoroutineScope, thirdArg as FlowCollector<*>)
        return Unit
    }

    private suspend fun disposeHandle(): Any? {
        (firstArg as z0.i_2).a(secondArg as z0.h)
        (thirdArg as DisposableHandle?)?.dispose()
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun runAndComplete(value: Any?): Any? {
        val scope = value as CoroutineScope
        val deferred = secondArg as CompletableDeferred<Any?>
        // runCatching also catches CancellationException, so every outcome of the block, including
        // cancellation, completes the deferred instead of being thrown from this case.
        deferred.completeWith(runCatching { (thirdArg as suspend (CoroutineScope) -> Any?).invoke(scope) })
        return Unit
    }

    private suspend fun runBlock(value: Any?): Any? {
        (secondArg as w1.w1_2).invoke(value as CoroutineScope, thirdArg as w1.v0_2)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun collectIntoProducer(value: Any?): Any? {
        val flow = thirdArg as Flow<Any?>
        val context = secondArg as CoroutineContext
        val producer = value as w1.p1
        // With an empty context, the flow is collected in the caller's own context. Any other
        // context switches to it first with withContext.
        if (context == EmptyCoroutineContext) {
            flow.collect(k5.a_2(producer, 2))
        } else {
            withContext(context, k5.b_2(flow, producer, null, 1) as suspend CoroutineScope.() -> Any?)
        }
        return Unit
    }
}

/**
 * Runs an API call and turns its response, or anything other than cancellation thrown while
 * making or reading it, into a [Result2]. A successful response without a body counts as an error.
 */
private suspend fun <T> apiCall(request: suspend () -> xc.p0_2<T>): Result2<T> {
    // The request runs inside the try, so failures while calling the server or reading the body
    // are both turned into a Failure.
    return try {
        val response = request()
        val body = response.body()
        val raw = response.raw()
        val code = raw.code
        // A 2xx status with a body gives Success. For example, 200 with a body gives
        // Success(body), while 204 with no body falls to the next branch.
        if (raw.isSuccessful && body != null) {
            Success(body)
        } else if (raw.isSuccessful) {
            // A 2xx status without a body becomes an UNKNOWN error with code empty_success_body
            // and the HTTP status. The detail text says the body was missing or did not match the
            // expected shape.
            Failure(
                ApiError(
                    ErrorKind.UNKNOWN,
                    "empty_success_body",
                    "Something went wrong. Please try again.",
                    code,
                    true,
                    detail = "HTTP $code succeeded but the response body was null or did not match the expected shape.",
                ),
            )
        } else {
            // Non-2xx statuses are mapped from the response by ApiErrorMapper.
            Failure(ApiErrorMapper.fromResponse(response))
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that it still cancels the caller and is not reported as an
        // API error.
        throw e
    } catch (e: Throwable) {
        // Every other Throwable, including Errors, is mapped into a Failure and not rethrown.
        Failure(ApiErrorMapper.fromThrowable(e))
    }
}
