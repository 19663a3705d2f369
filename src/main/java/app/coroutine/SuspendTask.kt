/*
 * Bundles many unrelated suspend actions into one callable object: each instance stores two
 * captured values and an integer kind, and invoke chooses a branch by that kind, casting the
 * captured values and the call argument to the types that branch expects. Several branches drive
 * screen state for PIN login, printer connection, terminal option saving and email login or
 * registration: they call a repository off the main thread and then write the outcome into the
 * view model's uiState. The printer branch creates a second instance with kind 22 and runs it on
 * Dispatchers.IO, so choosing the connection and updating the UI are split across two kinds. Any
 * kind not matched by 0 to 26 falls through to the authentication branch.
 */
package app.coroutine

import android.os.Build
import androidx.room.RoomDatabase
import androidx.room.h0_2
import app.auth.AuthMode
import app.auth.AuthState
import app.auth.AuthStatus
import app.auth.AuthViewModel
import app.errors.ErrorMessages
import app.messages.UserMessages
import printer.ConnectionType
import printer.NotConfigured
import app.printer.PermissionRequired
import printer.PrintFailure
import printer.PrintResult
import app.printer.PrintSucceeded
import app.printer.PrinterDevice
import app.printer.PrinterManager
import app.printer.PrinterSettingsViewModel
import app.printersettings.PrinterStep
import app.result.ApiFailure
import app.result.ApiResult
import app.result.ApiSuccess
import app.shift.ShiftCloseViewModel
import app.terminal.TerminalOptionViewModel
import app.terminal.VerificationStep
import h3.h1_2
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import n1.x0_2
import compose.ui.lambdas.q6_2
import androidx.compose.foundation.MutatePriority
import w1.z0_2
import animation.b1_2
import animation.f1_2
import animation.g2_2
import animation.r0_2
import animation.s0_2
import animation.y1_2
import zw.co.intuitone.pos.data.remote.dto.ShiftReportBody
import zw.co.intuitone.pos.data.remote.dto.TerminalOptionDto

/**
 * Suspend block whose work is chosen by [kind]; [primary] and [secondary] are the values it captured.
 * Where only [secondary] is given, the block's own argument takes the place of [primary].
 */
class SuspendTask(
    private val primary: Any?,
    private val secondary: Any?,
    private val kind: Int
) : suspend (Any?) -> Any? {

    /**
     * Sets primary to null, so it suits only kinds whose branch reads secondary and the input, or
     * casts primary to a nullable type as kinds 4 and 9 do; casting null to a non-null type
     * throws.
     */
    constructor(secondary: Any?, kind: Int) : this(null, secondary, kind)

    /**
     * Pairs a database with a block and fixes the kind at 24, so invoke runs the block through
     * useConnection.
     */
    constructor(database: RoomDatabase, block: suspend () -> Any?) : this(database, block, 24)

    /**
     * Used by kind 25: collects primary's flow into a collector built from a new list and
     * secondary, then returns Unit, so the list is reachable only through that collector.
     */
    private suspend fun collectToList(): Any {
        val list = ArrayList<Any?>()
        val source = primary as z0.i_2
        source.a.collect(androidx.room.n_2(8, list, secondary as z0_2))
        return Unit
    }

    /**
     * Each branch does its own casts, so a kind that does not match its captured values fails with
     * ClassCastException when invoked. Most branches return Unit; kinds 18, 22, 23, 24 and 26
     * return the result of the call they make.
     */
    override suspend fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val viewModel = primary as PinViewModel
                val uiState = viewModel.uiState
                val repository = viewModel.repository
                val pin = secondary as String
                // findStaffIdByPin runs on the repository's own dispatcher, and a null staff id
                // counts as a failed check.
                val staffId = withContext(repository.dispatcher) { repository.findStaffIdByPin(pin) }
                if (staffId == null) {
                    // A null result does not tell a wrong PIN from a lost connection, so one
                    // message covers both.
                    uiState.value = uiState.value.copy(isVerifying = false, errorMessage = "Wrong PIN, or no connection.")
                } else {
                    // Clears warning and error before the staff id and afterLogin are handed to
                    // onPinVerified.
                    uiState.value = uiState.value.copy(isVerifying = false, warning = null, errorMessage = null)
                    viewModel.onPinVerified(staffId, viewModel.afterLogin)
                }
                Unit
            }
            1 -> {
                // delay is cancellable, so if this coroutine is cancelled within the second,
                // neither the log nor the update below happens.
                delay(1000L)
                k6.z_2.e().a(
                    p6.m_2.a,
                    "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms"
                )
                (secondary as sb.u_2).e(p6.b_2(7))
                Unit
            }
            2 -> {
                val flow = primary as Flow<*>
                flow.collect(ce.z0_2(4, secondary as z0_2))
                Unit
            }
            3 -> {
                val scope = input as sb.v
                val controller = secondary as q6.b_2
                val listener = q6.a_2(controller, scope)
                val tracker = controller.a
                // Adding the listener and starting the tracker both happen under the lock on
                // tracker.c, so two listeners registering at once cannot both see a set size of
                // one.
                synchronized(tracker.c) {
                    // add returns false for a listener already in the set, so a duplicate neither
                    // restarts tracking nor receives the state again.
                    if ((tracker.d as LinkedHashSet<Any?>).add(listener)) {
                        // The first listener starts tracking and reads the initial state.
                        if ((tracker.d as LinkedHashSet<Any?>).size == 1) {
                            tracker.e = tracker.c()
                            k6.z_2.e().a(r6.f_2.a, "${tracker.javaClass.simpleName}: initial state = ${tracker.e}")
                            tracker.e()
                        }
                        // Every newly added listener, first or not, receives the current tracker.e
                        // at once.
                        listener.a(tracker.e)
                    }
                }
                sb.t_2.a(scope, a3.d_2(13, controller, listener))
                Unit
            }
            4 -> {
                val device = primary as PrinterDevice?
                val viewModel = secondary as PrinterSettingsViewModel
                // With no device, the target depends on the connection type: TCP uses the typed
                // address, INTERNAL the fixed name integrated, and any other type the name
                // default.
                val target = device?.id ?: when (viewModel.uiState.value.connectionType) {
                    ConnectionType.TCP -> viewModel.uiState.value.address
                    ConnectionType.INTERNAL -> "integrated"
                    else -> "default"
                }
                if (viewModel.uiState.value.connectionType == ConnectionType.TCP) {
                    val manager = viewModel.printerManager
                    val address = viewModel.uiState.value.address
                    // The trimmed address goes on the manager before the IO call, because kind 22
                    // connects TCP through manager.tcpAddress rather than through the target.
                    manager.tcpAddress = address.trim()
                }
                val manager = viewModel.printerManager
                // Connects on Dispatchers.IO through a new kind 22 instance holding the manager
                // and target, and casts its result to PrintResult.
                val result = withContext(Dispatchers.IO, SuspendTask(manager, target, 22)) as PrintResult
                when (result) {
                    is PrintSucceeded -> {
                        // On success the step moves to TEST, and the status names the device, or
                        // says printer when no device was given.
                        viewModel.uiState.update {
                            it.copy(
                                step = PrinterStep.TEST,
                                isConnecting = false,
                                isConnected = true,
                                statusMessage = "Connected to ${device?.name ?: "printer"}."
                            )
                        }
                        // refreshStatus is called only after the state already shows connected.
                        viewModel.refreshStatus()
                    }
                    is PermissionRequired -> viewModel.uiState.update {
                        // Every outcome other than success sets isConnecting and isConnected to
                        // false and sets an error message.
                        it.copy(
                            isConnecting = false,
                            isConnected = false,
                            errorMessage = "Permission required to connect.",
                            needsPermission = true
                        )
                    }
                    is PrintFailure -> viewModel.uiState.update {
                        // The failure's reason is turned into display text by
                        // ErrorMessages.describe.
                        it.copy(
                            isConnecting = false,
                            isConnected = false,
                            errorMessage = ErrorMessages.describe(result.reason)
                        )
                    }
                    // NotConfigured is a single object, so it is matched by equality rather than
                    // by type.
                    NotConfigured -> viewModel.uiState.update {
                        it.copy(isConnecting = false, isConnected = false, errorMessage = "No printer configured.")
                    }
                    else -> throw h6.c_2(0)
                }
                Unit
            }
            5 -> {
                val scope = input as CoroutineScope
                val owner = secondary as s1.b_2
                owner.X.a.collect(androidx.room.n_2(5, owner, scope))
                Unit
            }
            6 -> {
                val animatable = (primary as a3.a0_2).c as u0.d_2
                u0.d_2.c(animatable, 0.0f, secondary as u0.k_2)
                Unit
            }
            7 -> {
                val viewModel = primary as ShiftCloseViewModel
                val shiftReportBody = secondary as ShiftReportBody
                // Suspends until printZReport returns.
                viewModel.printZReport(shiftReportBody)
                Unit
            }
            8 -> {
                g2_2.c(input as a3.c0_2, x0_2(1, secondary as Function0<*>))
                Unit
            }
            9 -> {
                val snackbarData = primary as q6_2?
                if (snackbarData != null) {
                    val accessibility = secondary as h3.f_2?
                    val durationMillis = when (q.s_2.k(1)) {
                        0 -> 4000L
                        1 -> 10000L
                        2 -> Long.MAX_VALUE
                        else -> throw h6.c_2(0)
                    }
                    val delayMillis = if (accessibility != null) {
                        val manager = (accessibility as h3.g_2).a
                        // Only durations below Int.MAX_VALUE are passed on, and only on API 29 or
                        // later, since the value is narrowed with toInt; otherwise the base
                        // duration is used unchanged.
                        if (durationMillis < 2147483647L && Build.VERSION.SDK_INT >= 29) {
                            val recommended = h1_2.a(manager, durationMillis.toInt(), 3)
                            // A returned Int.MAX_VALUE is widened to Long.MAX_VALUE, so an
                            // unlimited time stays unlimited after conversion.
                            if (recommended != Int.MAX_VALUE) recommended.toLong() else Long.MAX_VALUE
                        } else {
                            durationMillis
                        }
                    } else {
                        durationMillis
                    }
                    delay(delayMillis)
                    // Runs only if the delay completes; cancelling during the delay skips it.
                    snackbarData.a()
                }
                Unit
            }
            10 -> {
                val flow = secondary as Flow<*>
                flow.collect(ce.z0_2(5, input as sb.v))
                Unit
            }
            11 -> {
                (secondary as ub.e_2).d(input as sb.v)
                Unit
            }
            12 -> {
                (secondary as ub.f_2).h(input as FlowCollector<Any?>)
                Unit
            }
            13 -> {
                val flow = primary as Flow<*>
                flow.collect(secondary as ub.x_2)
                Unit
            }
            14 -> {
                (secondary as FlowCollector<Any?>).emit(input)
                Unit
            }
            15 -> {
                val viewModel = primary as TerminalOptionViewModel
                val repository = viewModel.repository
                val option = secondary as TerminalOptionDto
                // saveTerminalOption runs on Dispatchers.IO, and the result's type selects success
                // or failure handling.
                val result: ApiResult = withContext(Dispatchers.IO) { repository.saveTerminalOption(option) }
                when (result) {
                    is ApiSuccess -> {
                        // The step is set to Verifying, notifier.onSuccess is called, and only
                        // then is the step set to Success.
                        viewModel.uiState.update { it.copy(step = VerificationStep.Verifying) }
                        viewModel.notifier.onSuccess()
                        viewModel.uiState.update { it.copy(step = VerificationStep.Success) }
                    }
                    is ApiFailure -> {
                        val error = result.error
                        // The absolute value of the attempt counter goes to UserMessages.forError,
                        // and blank text from it falls back to the error's own message.
                        var message = UserMessages.forError(error, abs(viewModel.attempts.counter.get())).text
                        if (message.isBlank()) {
                            message = error.message
                        }
                        viewModel.uiState.update {
                            val details = error.details
                            // Details, when present, follow the message after a blank line;
                            // message Timeout with details 504 becomes Timeout, an empty line,
                            // then 504.
                            it.copy(
                                step = VerificationStep.Failed,
                                errorMessage = if (details == null) message else "$message\n\n$details"
                            )
                        }
                        // onFailure is called after the state already shows Failed.
                        viewModel.notifier.onFailure(error)
                    }
                    else -> throw h6.c_2(0)
                }
                Unit
            }
            16 -> {
                (primary as z0.i_2).a(secondary as z0.f_2)
                Unit
            }
            17 -> {
                (primary as z0.i_2).a(secondary as z0.g_2)
                Unit
            }
            18 -> {
                // Kind 18 returns whatever the captured block returns for secondary.
                val block = primary as suspend (v5.v) -> Any?
                block(secondary as v5.v)
            }
            19 -> {
                val owner = secondary as b1_2
                val scope = input as CoroutineScope
                try {
                    // Loops while the scope is active, handling one event per pass; the finally
                    // block clears owner.g whether the loop ends by cancellation or by an
                    // exception.
                    while (scope.coroutineContext.isActive) {
                        val event = owner.e.g() as s0_2
                        val first = owner.d.A(r0_2.a)
                        val second = owner.d.A(r0_2.b)
                        b1_2.b(owner, owner.a, event, first, second)
                    }
                } finally {
                    owner.g = null
                }
                Unit
            }
            20 -> {
                val scheduler = primary as y1_2
                val block = secondary as Function2<Any?, Any?, Any?>
                // Hands the block to scheduler.f under MutatePriority.UserInput.
                scheduler.f(MutatePriority.UserInput, block)
                Unit
            }
            21 -> {
                val job = primary as Job
                val signal = secondary as f1_2
                // signal.d() runs only after the job completes; if this coroutine is cancelled
                // while waiting, join throws and d is skipped.
                job.join()
                signal.d()
                Unit
            }
            22 -> {
                val manager = primary as PrinterManager
                val target = secondary as String
                // The type comes from activeType, or from the saved config when that is null; with
                // neither, the result is NotConfigured.
                val type = manager.activeType ?: manager.configStore.load()?.connectionType
                when (type) {
                    null -> NotConfigured
                    ConnectionType.BLUETOOTH -> manager.bluetooth.connect(target)
                    ConnectionType.USB -> manager.connectUsb(target)
                    // TCP ignores the target and uses the stored tcpAddress, falling back to the
                    // saved address.
                    ConnectionType.TCP -> manager.connectTcp(manager.tcpAddress ?: manager.configStore.load()?.address)
                    // INTERNAL never attempts a connection; it always returns this fixed
                    // PrintFailure.
                    ConnectionType.INTERNAL -> PrintFailure(
                        4,
                        "No supported integrated-printer driver is installed for this device.",
                        false
                    )
                    else -> throw h6.c_2(0)
                }
            }
            23 -> {
                val database = primary as RoomDatabase
                // A new transaction is requested unless the database is both in compatibility mode
                // and already inside a transaction; that one combination gives false, and every
                // other gives true.
                val newTransaction = !database.inCompatibilityMode() || !database.inTransaction()
                val block = secondary as h0_2
                database.useConnection(false, y5.a_2(newTransaction, database, null, block))
            }
            24 -> {
                val database = primary as RoomDatabase
                val block = secondary as Function1<*, *>
                // Like kind 23, this calls useConnection with false, but it has no transaction
                // check.
                database.useConnection(false, y5.c_2(database, null, block, 1))
            }
            25 -> collectToList()
            26 -> {
                val loader = primary as z6.g_2
                val request = secondary as j7.i_2
                z6.g_2.a(loader, request, 1)
            }
            else -> {
                // Handles every unmatched kind: a form mode ordinal of 0 logs in, 1 registers, and
                // any other value throws.
                val form = primary as AuthState
                val viewModel = secondary as AuthViewModel
                val repository = viewModel.repository
                val result: ApiResult = when (form.mode.ordinal) {
                    0 -> {
                        val email = form.email
                        val password = form.password
                        withContext(Dispatchers.IO) { repository.login(email, password) }
                    }
                    1 -> {
                        val businessName = form.businessName
                        val ownerName = form.ownerName
                        val registerEmail = form.registerEmail
                        val registerPassword = form.registerPassword
                        val acceptedTerms = form.acceptedTerms
                        val phone = form.phone
                        val country = form.country
                        val city = form.city
                        val address = form.address
                        // The form fields are read into locals before switching to Dispatchers.IO,
                        // so the repository call sees the values from that moment.
                        withContext(Dispatchers.IO) {
                            repository.register(
                                businessName,
                                ownerName,
                                registerEmail,
                                registerPassword,
                                acceptedTerms,
                                phone,
                                country,
                                city,
                                address
                            )
                        }
                    }
                    else -> throw h6.c_2(0)
                }
                when (result) {
                    is ApiSuccess -> {
                        // Status is set to Success before notifier.onSuccess is called.
                        viewModel.uiState.update { it.copy(status = AuthStatus.Success) }
                        viewModel.notifier.onSuccess()
                    }
                    is ApiFailure -> viewModel.uiState.update { state ->
                        val error = result.error
                        // The error kind's ordinal picks the status: 0 network, 1 server, 2
                        // invalid credentials, 3 and 4 blocked, 5 validation, and anything else
                        // server error.
                        when (error.kind.ordinal) {
                            0 -> state.copy(status = AuthStatus.NetworkError, errorMessage = error.message)
                            1 -> state.copy(status = AuthStatus.ServerError, errorMessage = error.message)
                            // When logging in, the server's message is replaced by a fixed text,
                            // while registration shows the server's message.
                            2 -> state.copy(
                                status = AuthStatus.InvalidCredentials,
                                errorMessage = if (state.mode == AuthMode.Register) error.message else "Incorrect email or password."
                            )
                            3, 4 -> state.copy(status = AuthStatus.AccountBlocked, errorMessage = error.message)
                            5 -> {
                                val message = error.message
                                // Validation errors put the same text in both fieldError and
                                // errorMessage.
                                state.copy(status = AuthStatus.ValidationError, fieldError = message, errorMessage = message)
                            }
                            else -> state.copy(status = AuthStatus.ServerError, errorMessage = error.message)
                        }
                    }
                    else -> throw h6.c_2(0)
                }
                Unit
            }
        }
    }
}
