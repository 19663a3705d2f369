/*
 * Runs one two-argument suspend block whose work is picked by an integer kind fixed at
 * construction. Each call goes through invoke, which asks create for a fresh instance with the
 * same kind and then runs invokeSuspend on that copy, so captured fields are not shared between
 * runs. For kinds 0, 1, 3, 10, 14 and 17 both captured values are fixed up front; for the rest
 * create fills subject from the first call argument. Several kinds copy a business name from a
 * config entity into a view model's state; others format a total, start printing, guard a blocking
 * call, swap a job, list bonded printers or run code on a raw database connection.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.checkout2

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.os.Build
import androidx.lifecycle.viewModelScope
import androidx.room.RoomDatabase
import androidx.room.coroutines.RawConnectionAccessor
import androidx.sqlite.SQLiteConnection
import app.core.DispatchingFunction0
import app.core.SuspendTask
import app.coroutine.ManageSalesViewModel
import app.coroutine.ReceiptViewModel
import app.coroutine.RefundViewModel
import app.db.ConfigCacheEntity
import app.forms.EmptyValue
import app.forms.InputState
import app.inventory.InventoryDetailViewModel
import app.inventory.StockMovementLoadViewModel
import app.inventory.StockMovementViewModel
import app.loyalty.LoyaltyViewModel
import app.model.DocumentType
import app.receipt.ReceiptModel
import app.settings2.SettingsViewModel
import app.shift.ShiftReportViewModel
import app.shift.ShiftViewModel
import app.sync.LoginCoordinator
import app.ui.JobHolder
import app.ui.editor.ProductsViewModel
import app.ui.reports.ItemEvent
import app.ui.reports.ReportsViewModel
import printer.BluetoothPrinter
import printer.ConnectionType
import printer.DeviceInfo
import shop.ui.TerminalUiState
import shop.ui.TerminalViewModel
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

/**
 * Suspend block whose body is selected by [kind]; [subject] and [payload] carry its captured values.
 */
class SuspendBlock : SuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Chooses both the constructor create uses and the branch invokeSuspend runs; any value
     * outside 0 to 19 runs the final else branch.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable because create assigns it after construction for kinds that take it from the call
     * argument; for kind 17 it holds the done flag.
     */
    @JvmField
    var subject: Any? = null

    /**
     * Captured value the branch acts on, usually a view model, a printer or a function.
     */
    @JvmField
    val payload: Any?

    constructor(subject: Any?, payload: Any?, continuation: Continuation<Any?>?, kind: Int) : super(2, continuation) {
        // Used for kinds whose subject and payload are both captured up front; create reuses it
        // for kinds 0, 1, 3, 10 and 14.
        this.kind = kind
        this.subject = subject
        this.payload = payload
    }

    /**
     * Leaves subject null; create sets it from the call-time argument right after building the
     * copy.
     */
    constructor(payload: Any?, continuation: Continuation<Any?>?, kind: Int) : super(2, continuation) {
        this.kind = kind
        this.payload = payload
    }

    /**
     * Stores the function itself as payload; the else branch of invokeSuspend later calls it with
     * a raw connection.
     */
    constructor(continuation: Continuation<Any?>?, function: Function1<*, *>, kind: Int) : super(2, continuation) {
        this.kind = kind
        this.payload = function
    }

    /**
     * Fixes kind at 17, with the terminal view model as payload and the flag that branch sets to
     * true as subject.
     */
    constructor(viewModel: TerminalViewModel, done: w1.z0_2<Boolean>, continuation: Continuation<Any?>?) : super(2, continuation) {
        this.kind = 17
        this.payload = viewModel
        this.subject = done
    }

    /**
     * The completion passed in becomes the new copy's continuation, so each run has its own state
     * while kind and captured values carry over.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (kind) {
            0, 1, 3, 10, 14 -> SuspendBlock(subject, payload, continuation, kind)
            17 -> SuspendBlock(payload as TerminalViewModel, subject as w1.z0_2<Boolean>, continuation)
            // These kinds read subject from value, the first argument of invoke, which is why
            // subject is a var.
            2, 4, 5, 6, 7, 8, 9, 11, 12, 13, 15, 16, 18, 19 ->
                SuspendBlock(payload, continuation, kind).also { it.subject = value }
            else -> SuspendBlock(continuation, payload as Function1<*, *>, 20).also { it.subject = value }
        }
    }

    /**
     * Routing through create puts value into subject where needed, and the body always starts with
     * a successful Unit result.
     */
    override fun invoke(value: Any?, continuation: Any?): Any? =
        (create(value, continuation as Continuation<*>) as SuspendBlock).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failure passed in on resume before any branch touches its fields.
        result.getOrThrow()
        return when (kind) {
            0 -> {
                val state = subject as w1.z0_2<CheckoutUiState>
                // Only a positive plan total is written; a zero or negative total leaves the input
                // as it was.
                if (state.value.plan.planTotal().signum() > 0) {
                    val total0 = payload as w1.z0_2<InputState>
                    val current = total0.value
                    val decimal: BigDecimal? = state.value.plan.planTotal()
                    // US locale with grouping and two decimals rounded half up, so 1234.565
                    // becomes "1,234.57" whatever the device locale.
                    val formatted = String.format(
                        Locale.US,
                        "%,.2f",
                        (decimal ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
                    )
                    total0.value = current.copy(formatted, true)
                }
                Unit
            }

            1 -> {
                val viewModel = subject as ReprintViewModel
                val receipt = payload as ReceiptModel
                val session = viewModel.sessionStore
                val businessId = session.businessId()
                val footerText = session.footerText()
                val receiptNo = receipt.serverReceiptNo
                // The job key joins four parts with colons, so business 42, footer Thanks and
                // receipt 1007 give "AUTO:42:Thanks:1007".
                viewModel.startPrinting("AUTO:$businessId:$footerText:$receiptNo")
                Unit
            }

            2 -> {
                // A null config or a null business name leaves the state unchanged; same pattern
                // in kinds 4, 9, 11, 12 and 16.
                val config = subject as ConfigCacheEntity?
                if (config != null) {
                    val businessName = config.businessName
                    if (businessName != null) {
                        val value = (payload as InventoryDetailViewModel).state
                        // copy keeps every other field; this plain assignment does not retry on a
                        // concurrent change, unlike kinds 5, 6 and 15.
                        value.value = value.value.copy(businessName = businessName)
                    }
                }
                Unit
            }

            3 -> {
                val vm = subject as StockMovementViewModel
                var kind0 = payload as DocumentType?
                if (kind0 == null) {
                    // A null requested type falls back to GRN.
                    kind0 = DocumentType.GRN
                }
                val uiState = vm.uiState
                // Nothing happens when the tab already matches and the phase is EmptyValue;
                // otherwise the load is launched in the view model scope before selectKind runs.
                if (uiState.value.tab != kind0 || uiState.value.phase != EmptyValue) {
                    vm.viewModelScope.launch(
                        block = androidx.lifecycle.k0_2(kind0, vm, null, 4) as suspend CoroutineScope.() -> Unit
                    )
                    vm.selectKind(kind0)
                }
                Unit
            }

            4 -> {
                val config = subject as ConfigCacheEntity?
                if (config != null) {
                    val businessName = config.businessName
                    if (businessName != null) {
                        val value = (payload as StockMovementViewModel).uiState
                        value.value = value.value.copy(businessName = businessName)
                    }
                }
                Unit
            }

            5 -> {
                val config = subject as ConfigCacheEntity?
                if (config != null) {
                    val businessName = config.businessName
                    if (businessName != null) {
                        val value = (payload as StockMovementLoadViewModel).state
                        // Retries compareAndSet until no other update lands between read and
                        // write, so fields changed concurrently are not lost.
                        while (true) {
                            val current = value.value
                            val next = current.copy(businessName = businessName)
                            if (value.compareAndSet(current, next)) {
                                break
                            }
                        }
                    }
                }
                Unit
            }

            6 -> {
                val config = subject as ConfigCacheEntity?
                if (config != null) {
                    val businessName = config.businessName
                    if (businessName != null) {
                        val value = (payload as LoyaltyViewModel).state
                        // Same retry loop as kind 5, applied to the loyalty state.
                        while (true) {
                            val current = value.value
                            val next = current.copy(businessName = businessName)
                            if (value.compareAndSet(current, next)) {
                                break
                            }
                        }
                    }
                }
                Unit
            }

            7 -> {
                // Runs the blocking block so that cancelling the parent job interrupts its thread.
                val coroutineContext = (subject as CoroutineScope).coroutineContext
                val exec = payload as DispatchingFunction0
                try {
                    val threadState = kotlinx.coroutines.e1_2()
                    // Registers threadState as a completion handler on the parent job and keeps
                    // the returned handle in K.
                    threadState.K = coroutineContext.job.invokeOnCompletion(handler = threadState)
                    val updater: AtomicIntegerFieldUpdater<kotlinx.coroutines.e1_2> = kotlinx.coroutines.e1_2.L
                    while (true) {
                        val state = updater.get(threadState)
                        // A nonzero state other than 2 or 3 is passed to e before the call goes
                        // ahead.
                        if (state != 0) {
                            if (state != 2 && state != 3) {
                                kotlinx.coroutines.e1_2.e(state)
                            }
                        } else if (!updater.compareAndSet(threadState, state, 0)) {
                            continue
                        }
                        try {
                            // The blocking function's result becomes the result of the whole
                            // block.
                            return exec.invoke()
                        } finally {
                            // d runs whether the blocking call returns or throws.
                            threadState.d()
                        }
                    }
                } catch (e: InterruptedException) {
                    // An interrupt during the call surfaces as cancellation, with the original
                    // exception kept as cause.
                    throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
                }
            }

            8 -> {
                val scope = subject as CoroutineScope
                val holder = payload as JobHolder
                // Takes the current job out, leaving null, and hands it to the new task as the
                // previous job.
                val previous = holder.job.getAndSet(null)
                val atomic = holder.job
                val task = SuspendTask(previous, holder, null, 17)
                val next = scope.launch(block = task as suspend CoroutineScope.() -> Unit)
                var success = false
                // Installs the new job unless another one was set in the meantime.
                while (true) {
                    if (atomic.compareAndSet(null, next)) {
                        success = true
                    } else if (atomic.get() == null) {
                        continue
                    }
                    break
                }
                // True only when the newly launched job was installed in the holder.
                success
            }

            9 -> {
                val config = subject as ConfigCacheEntity?
                if (config != null) {
                    val businessName = config.businessName
                    if (businessName != null) {
                        val value = (payload as ProductsViewModel).state
                        value.value = value.value.copy(businessName = businessName)
                    }
                }
                Unit
            }

            10 -> {
                // A null event leaves the reports kind unchanged.
                val kind0 = subject as ItemEvent?
                if (kind0 != null) {
                    (payload as ReportsViewModel).setKind(kind0)
                }
                Unit
            }

            11 -> {
                val config = subject as ConfigCacheEntity?
                if (config != null) {
                    val businessName = config.businessName
                    if (businessName != null) {
                        val value = (payload as ManageSalesViewModel).state
                        value.value = value.value.copy(businessName = businessName)
                    }
                }
                Unit
            }

            12 -> {
                val config = subject as ConfigCacheEntity?
                if (config != null) {
                    val businessName = config.businessName
                    if (businessName != null) {
                        val value = (payload as RefundViewModel).state
                        value.value = value.value.copy(businessName = businessName)
                    }
                }
                Unit
            }

            13 -> {
                val config = subject as ConfigCacheEntity?
                val viewModel = payload as ReceiptViewModel
                // The receipt is stored even when config is null, while the name update needs both
                // config and name non-null.
                viewModel.receipt = config
                if (config != null) {
                    val businessName = config.businessName
                    if (businessName != null) {
                        val value = viewModel.mutableState
                        value.value = value.value.copy(businessName = businessName)
                    }
                }
                Unit
            }

            14 -> {
                // Login state is reset before the captured callback runs.
                LoginCoordinator.reset((subject as SettingsViewModel).loginState)
                (payload as Function0<*>).invoke()
                Unit
            }

            15 -> {
                val config = subject as ConfigCacheEntity?
                if (config != null) {
                    val businessName = config.businessName
                    if (businessName != null) {
                        val value = (payload as ShiftReportViewModel).state
                        // Same retry loop as kind 5, applied to the shift report state.
                        while (true) {
                            val current = value.value
                            val next = current.copy(businessName = businessName)
                            if (value.compareAndSet(current, next)) {
                                break
                            }
                        }
                    }
                }
                Unit
            }

            16 -> {
                val config = subject as ConfigCacheEntity?
                if (config != null) {
                    val businessName = config.businessName
                    if (businessName != null) {
                        val value = (payload as ShiftViewModel).state
                        value.value = value.value.copy(businessName = businessName)
                    }
                }
                Unit
            }

            17 -> {
                val viewModel = payload as TerminalViewModel
                // Replaces the UI state with defaults, then reloads, then sets the done flag to
                // true.
                viewModel.uiState.value = TerminalUiState()
                viewModel.reload()
                (subject as w1.z0_2<Boolean>).value = true
                Unit
            }

            18 -> {
                val printer = payload as BluetoothPrinter
                var granted = false
                // Below API 31 no connect permission is checked; from 31 on, only a check result
                // of 0 counts as granted.
                if (Build.VERSION.SDK_INT < 31) {
                    granted = true
                } else if (v8.rf.a(printer.context, "android.permission.BLUETOOTH_CONNECT") == 0) {
                    granted = true
                }
                if (!granted) {
                    emptyList<DeviceInfo>()
                } else {
                    // A missing manager or adapter, or a disabled adapter, gives an empty list
                    // rather than an error.
                    val manager = printer.context.getSystemService("bluetooth") as? BluetoothManager
                    val adapter: BluetoothAdapter? = manager?.adapter
                    if (adapter == null) {
                        emptyList<DeviceInfo>()
                    } else if (!adapter.isEnabled) {
                        emptyList<DeviceInfo>()
                    } else {
                        // Any exception while reading bonded devices also gives an empty list; a
                        // device without a name is listed under its address.
                        runCatching {
                            (adapter.bondedDevices ?: emptySet<BluetoothDevice>()).map { device ->
                                DeviceInfo(device.address, device.name ?: device.address, ConnectionType.BLUETOOTH)
                            }
                        }.getOrDefault(emptyList())
                    }
                }
            }

            19 -> {
                // Kinds 19 and 20 both take the raw connection from the subject that create set
                // from the call argument.
                val connection: SQLiteConnection = (subject as RawConnectionAccessor).rawConnection
                RoomDatabase.a((payload as androidx.room.h0_2).K, connection)
            }

            else -> {
                // Runs the captured function on the raw connection and returns whatever it
                // returns.
                val conn: SQLiteConnection = (subject as RawConnectionAccessor).rawConnection
                (payload as Function1<SQLiteConnection, Any?>).invoke(conn)
            }
        }
    }
}
