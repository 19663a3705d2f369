/*
 * Implements one zero-argument callback whose behaviour is chosen by caseIndex, with four untyped
 * captured values cast back to whatever each case needs. Cases 0 and 1 act on checkout state:
 * choosing a payment method, and closing an edit dialog while re-deriving the rounded payable
 * total. Cases 2 to 6 send a receipt, refund lines, run a sheet action with a route change, and
 * adjust stock, mostly by launching coroutine blocks and then clearing dialog state. Case 7 steps
 * a date range picker and case 8 submits text. The last case moves work to the foreground.
 * Checkout and receipt state are changed through compareAndSet retry loops, so an update computed
 * from a stale value is retried rather than stored.
 */
package app.checkout2

import app.core.NavOptionsLambda
import p5.a
import android.content.Context
import android.content.Intent
import androidx.work.impl.foreground.SystemForegroundService
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import java.time.ZoneOffset
import java.util.UUID
import app.pos.ui.RefundLinesLambda
import app.pos.ui.RefundViewModel
import app.pos.ui.SheetActionLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.db.PaymentMethod
import app.db.SaleRecord
import app.orders.queue.StockEntry
import app.orders.queue.StockItem
import app.orders.queue.StockQuantityLambda
import app.orders.queue.StockViewModel
import app.coroutine.ReportUiState
import app.coroutine.ReportViewModel
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.SheetState
import app.json.PaymentPlan
import app.json.RoundingResult
import app.json.SaleStatus
import w1.MutableState
import w1.State
import app.receipt.Receipt
import androidx.navigation.NavHostController

/**
 * The four captured slots are positional and their meaning depends on caseIndex; passing them in
 * another order makes the casts in invoke throw ClassCastException.
 */
class PaymentActionLambda(
    val capturedFourth: Any?,
    val capturedFirst: Any?,
    val capturedSecond: Any?,
    val capturedThird: Any?,
    val caseIndex: Int,
) : Function0<Any?> {
    /**
     * Builds case 1 with the arguments reordered: editing goes into capturedFourth and viewModel
     * into capturedFirst, matching the casts in case 1.
     */
    constructor(
        viewModel: CheckoutViewModel,
        dialogVisible: MutableState<*>,
        input: MutableState<*>,
        editing: MutableState<*>,
    ) : this(editing, viewModel, dialogVisible, input, 1)

    /**
     * Builds case 8 with expanded stored as capturedFirst, input as capturedSecond and submitted
     * as capturedThird, the slots case 8 reads them back from.
     */
    constructor(
        onSubmit: Function1<*, *>,
        input: MutableState<*>,
        submitted: MutableState<*>,
        expanded: MutableState<*>,
    ) : this(onSubmit, expanded, input, submitted, 8)

    /**
     * Returns Unit for cases 0 to 8 and null for the last case; each early return leaves invoke
     * entirely, not just its branch.
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val pay = capturedFourth as PaymentMethod
                val state = capturedFirst as CheckoutViewModel
                val plan = capturedSecond as MutableState<CheckoutUiState>
                val method = capturedThird as MutableState<PaymentMethod?>
                val current0 = plan.value
                val method0 = pay.code
                // Methods the captured UI state reports as having a gateway go through the gateway
                // prompt. Otherwise a code containing "card" only records the selection, and any
                // other method is added as a tender for the full plan total.
                if (current0.hasGateway(method0)) {
                    val stateHolder = state.stateHolder
                    // Reads the live view-model state rather than the captured plan snapshot, so
                    // status, tenders and total reflect the latest update.
                    val live = stateHolder.value
                    val isSuspended = live.status == SaleStatus.PROCESSING
                    val payable = live.plan.planTotal()
                    // Nothing happens while the sale is PROCESSING or when the total is zero or
                    // negative, and no message is shown in either case.
                    if (!isSuspended && payable.signum() > 0) {
                        val emit: (String) -> Unit = { message: String -> state.showMessage(message) }
                        // A gateway payment must be the sale's only tender, so an existing tender
                        // stops the flow with a message.
                        if (live.plan.tenders.isNotEmpty()) {
                            emit("Mobile money through the payment gateway " + "must be the only payment on the sale. Remove the other payments first.")
                        } else {
                            // The gateway must settle in the selected tender currency, or the primary one.
                            val selected = live.selectedCurrency()
                            val targetCode = selected?.code ?: live.primaryCode
                            // Takes the first gateway for this method whose currency contains the
                            // target code. With neither a selected nor a primary code, any gateway
                            // for the method matches.
                            val match = live.gateways.firstOrNull { gateway ->
                                gateway.paymentMethod == method0 &&
                                    (targetCode == null || targetCode in gateway.currency)
                            }
                            // No matching gateway and no connectivity each end the flow with a
                            // message; the connectivity check runs only once a gateway was found.
                            if (match == null) {
                                emit(
                                    "Switch the tender currency to one this payment gateway " +
                                        "settles in.",
                                )
                            } else if (!state.networkMonitor.isOnline()) {
                                emit(
                                    "The payment gateway needs an internet connection. " +
                                        "Use another payment type.",
                                )
                            } else {
                                // The due amount is the plan total converted into the selected
                                // currency, or the plan total itself when no tender currency is
                                // selected.
                                val dueAmount = if (selected != null) {
                                    val code = selected.code
                                    val converter = state.converter
                                    val currency = converter.find(code)
                                    // A base currency converts at rate 1. Other currencies need a
                                    // positive rate; a missing currency or a zero or negative rate
                                    // gives null.
                                    val rate: BigDecimal? = if (currency != null) {
                                        if (currency.isBase) {
                                            BigDecimal.ONE
                                        } else {
                                            currency.rate.takeIf { it.signum() > 0 }
                                        }
                                    } else {
                                        null
                                    }
                                    var converted: Pair<BigDecimal, String>? = null
                                    if (rate != null) {
                                        val target = converter.find(code)
                                        if (target != null) {
                                            // Pairs the converted amount, rounded half-up to two
                                            // places, with the found currency code. Example:
                                            // payable 10.00 at rate 25.5 gives 255.00.
                                            converted = Pair(
                                                payable.multiply(rate).setScale(2, RoundingMode.HALF_UP),
                                                target.code,
                                            )
                                        }
                                    }
                                    // Without a usable rate the user is told and invoke returns
                                    // without opening a prompt.
                                    converted?.first ?: run {
                                        emit("No exchange rate for $code.")
                                        return Unit
                                    }
                                } else {
                                    payable
                                }
                                // Open the gateway prompt; no charge starts here.
                                while (true) {
                                    val it = stateHolder.value
                                    // The prompt starts not busy and with no status. The due
                                    // amount is forced to two decimals even when it is the
                                    // unconverted total.
                                    val newPrompt = GatewayPrompt(
                                        paymentMethodCode = method0,
                                        gateway = match,
                                        dueAmount = dueAmount.setScale(2, RoundingMode.HALF_UP),
                                        busy = false,
                                        status = null,
                                    )
                                    // Clearing errorMessage in the same copy removes any earlier
                                    // message as the prompt appears.
                                    val c = it.copy(errorMessage = null, gatewayPrompt = newPrompt)
                                    // Retries with a freshly read state when another update landed
                                    // in between.
                                    if (stateHolder.compareAndSet(it, c)) break
                                }
                            }
                        }
                    }
                } else if (method0.contains("card")) {
                    // Card methods only set the selected method here; no tender is added and the
                    // sale is not completed.
                    method.value = pay
                } else {
                    // Adds a tender equal to the whole plan total from the captured state, then
                    // attempts to finish the sale.
                    state.addTender(pay, plan.value.plan.planTotal())
                    state.tryCompleteSale()
                }
                return Unit
            }
            1 -> {
                val viewModel = capturedFirst as CheckoutViewModel
                val dialogVisible = capturedSecond as MutableState<Boolean>
                val input = capturedThird as MutableState<String>
                val editing = capturedFourth as MutableState<Boolean>
                // The dialog is hidden before the state is recomputed.
                dialogVisible.value = false
                val stateHolder = viewModel.stateHolder
                while (true) {
                    val current = stateHolder.value
                    var updated = current
                    // Without tenders, recompute the payable total rounded to the configured step.
                    if (current.plan.tenders.isEmpty()) {
                        val exact = current.exactTotal
                        val step = viewModel.roundingStep
                        val rounding = if (step != null && step.signum() > 0) {
                            val mode = RoundingMode.HALF_UP
                            // Rounds to the nearest multiple of step, half-up. Example: exact
                            // 12.37 with step 0.05 gives 247.4, rounded to 247, times 0.05 is
                            // 12.35, adjustment -0.02.
                            val rounded = exact.divide(step, 0, mode).multiply(step).setScale(2, mode)
                            val adjustment = rounded.subtract(exact).setScale(2, mode)
                            RoundingResult(rounded, adjustment)
                        } else {
                            // With no step or a non-positive one, the total is only rounded to
                            // cents and the adjustment is zero.
                            val rounded = exact.setScale(2, RoundingMode.HALF_UP)
                            val adjustment = BigDecimal.ZERO.setScale(2)
                            RoundingResult(rounded, adjustment)
                        }
                        val rounded = rounding.rounded
                        // The plan is replaced by a fresh PaymentPlan of the rounded total, and
                        // any manual rounding override is cleared.
                        updated = current.copy(
                            payableTotal = rounded,
                            roundingAdjustment = rounding.adjustment,
                            roundingOverridden = false,
                            plan = PaymentPlan(rounded),
                        )
                    }
                    // When tenders exist, updated is the unchanged current value, so the swap
                    // succeeds at once and nothing is recomputed.
                    if (stateHolder.compareAndSet(current, updated)) break
                }
                // The input text and editing flag are reset only after the state update has been
                // stored.
                input.value = ""
                editing.value = false
                return Unit
            }
            2 -> {
                val viewModel = capturedFourth as ReceiptViewModel
                val receipt = capturedFirst as Receipt
                val address = (capturedSecond as MutableState<String>).value
                val selectedId = (capturedThird as State<Long?>).value
                val uiState = viewModel.uiState
                // The id selected in the UI takes precedence over the receipt's remoteId; with
                // neither, nothing is sent.
                val receiptId = selectedId ?: receipt.remoteId ?: return Unit
                // A send already in progress blocks a second one.
                if (!uiState.value.sending) {
                    while (true) {
                        val current = uiState.value
                        // Marks sending and resets the error, sent and failed flags before the
                        // coroutine starts, so progress shows immediately.
                        val updated = current.copy(
                            sending = true,
                            errorMessage = null,
                            sent = false,
                            failed = false,
                        )
                        if (uiState.compareAndSet(current, updated)) break
                    }
                    androidx.lifecycle.t0_2.j(viewModel).launch(
                        block = ReceiptSendLambda(address, viewModel, receiptId, null, 0),
                    )
                }
                return Unit
            }
            3 -> {
                val viewModel = capturedFourth as RefundViewModel
                val sale = capturedFirst as SaleRecord
                val selectedLines = capturedSecond as MutableState<Set<*>>
                val dialog = capturedThird as MutableState<Any?>
                val uuid = sale.uuid
                // The selected line ids are read when invoked, not when captured, so the latest
                // selection is refunded.
                val lineIds = selectedLines.value
                val reference = sale.reference
                androidx.lifecycle.t0_2.j(viewModel).launch(
                    block = RefundLinesLambda(viewModel, uuid, lineIds, reference, null),
                )
                // The dialog is cleared right after launching, without waiting for the refund to
                // finish.
                dialog.value = null
                return Unit
            }
            4 -> {
                val route = capturedFourth as String
                val scope = capturedFirst as CoroutineScope
                val navController: NavHostController = capturedSecond as NavHostController
                val sheetState = capturedThird as SheetState
                // The sheet action is only launched, not awaited, before the route is passed on
                // with NavOptionsLambda(22).
                scope.launch(block = SheetActionLambda(sheetState, null, 3))
                navController.a(route, NavOptionsLambda(22))
                return Unit
            }
            5 -> {
                val viewModel = capturedFourth as StockViewModel
                val entry = capturedFirst as StockEntry
                val quantityText = capturedSecond as MutableState<String>
                val dialog = capturedThird as MutableState<Any?>
                // Text that does not parse as an Int, including empty text, falls back to 1. Zero
                // and negative numbers parse and pass through unchanged.
                val quantity = quantityText.value.toIntOrNull() ?: 1
                androidx.lifecycle.t0_2.j(viewModel).launch(
                    block = StockQuantityLambda(entry, viewModel, quantity, null),
                )
                // The dialog closes immediately; the quantity change runs in the launched
                // coroutine.
                dialog.value = null
                return Unit
            }
            6 -> {
                val viewModel = capturedFourth as StockViewModel
                val item = capturedFirst as StockItem
                val reasonText = capturedSecond as MutableState<String>
                val dialog = capturedThird as MutableState<Any?>
                val itemUuid = item.itemUuid
                // The reason is passed exactly as typed, untrimmed and possibly empty.
                val reason = reasonText.value
                androidx.lifecycle.t0_2.j(viewModel).launch(
                    block = androidx.lifecycle.k0_2(viewModel, itemUuid, reason, null, 11),
                )
                dialog.value = null
                return Unit
            }
            7 -> {
                val datePicker = capturedFourth as DatePickerState
                val viewModel = capturedFirst as ReportViewModel
                val editing = capturedSecond as MutableState<String?>
                val reportState = capturedThird as State<ReportUiState>
                val millis = datePicker.c()
                // A null selection sets no range and only ends editing.
                if (millis != null) {
                    // The "from" date is picked first, then the picker moves on to "to".
                    val date = Instant.ofEpochMilli(millis.toLong()).atZone(ZoneOffset.UTC).toLocalDate()
                        .toString()
                    // Example: millis 0 becomes 1970-01-01 in UTC. While editing is "from", that
                    // date replaces fromDate, toDate is kept, and editing moves to "to" instead of
                    // closing.
                    if (editing.value == "from") {
                        viewModel.setRange(date, reportState.value.toDate)
                        editing.value = "to"
                        return Unit
                    }
                    // Any other editing value, including "to", sets toDate and keeps fromDate.
                    viewModel.setRange(reportState.value.fromDate, date)
                }
                editing.value = null
                return Unit
            }
            8 -> {
                val onSubmit = capturedFourth as Function1<String, Any?>
                val input = capturedSecond as MutableState<String>
                val submitted = capturedThird as MutableState<String>
                val expanded = capturedFirst as MutableState<Boolean>
                // onSubmit receives the untrimmed input while submitted stores the trimmed copy.
                // Both read input before it is cleared, so this order must be kept.
                onSubmit.invoke(input.value)
                submitted.value = input.value.trim()
                input.value = ""
                expanded.value = false
                return Unit
            }
            else -> {
                val updater = capturedFourth as u6.n_2
                val id = capturedFirst as UUID
                val foregroundInfo = capturedSecond as k6.p_2
                val context = capturedThird as Context
                val workSpecId = id.toString()
                val workSpec = updater.c.l(workSpecId)
                // Throws when no work spec is found for the id, or when the check on it succeeds.
                // The message states the rule that foreground calls must finish before the worker
                // returns its Result.
                if (workSpec == null || workSpec.b.a()) {
                    throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                }
                // Move the enqueued work to the foreground, then have the service show its notification.
                val processor = updater.b
                // Under the lock, the entry for this id moves from processor.g to processor.f.
                // Only when an entry existed is the object tagged "ProcessorForegroundLck" created
                // and acquired (once, while processor.a is null), and the foreground service
                // started.
                synchronized(processor.k) {
                    k6.z_2.e().f(l6.e_2.l, "Moving WorkSpec (" + workSpecId + ") to the foreground")
                    val wrapper = processor.g.remove(workSpecId) as l6.f0_2?
                    if (wrapper != null) {
                        if (processor.a == null) {
                            processor.a = u6.k_2.a(processor.b, "ProcessorForegroundLck")
                            processor.a.acquire()
                        }
                        processor.f.put(workSpecId, wrapper)
                        val startIntent = s6.a_2.a(processor.b, v8.e1_2.a(wrapper.a), foregroundInfo)
                        processor.b.startForegroundService(startIntent)
                    }
                }
                val generationalId = v8.e1_2.a(workSpec)
                // ACTION_NOTIFY is sent with the notification id, service type, notification, spec
                // id and generation, whether or not an entry was moved above.
                val intent = Intent(context, SystemForegroundService::class.java)
                intent.setAction("ACTION_NOTIFY")
                intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.a)
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.b)
                intent.putExtra("KEY_NOTIFICATION", foregroundInfo.c)
                intent.putExtra("KEY_WORKSPEC_ID", generationalId.a)
                intent.putExtra("KEY_GENERATION", generationalId.b)
                context.startService(intent)
                return null
            }
        }
    }
}
