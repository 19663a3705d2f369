/*
 * Runs one of many zero-argument actions, chosen by the integer J, against the bound receiver, so
 * one function-reference class can serve as the callback for database, dismiss, checkout,
 * document, focus, pager and sales actions. Each branch casts receiver to the type it needs, so J
 * and the receiver must be paired when the object is built; a mismatch throws ClassCastException
 * on invoke. Most branches change view-model state or call a view-model method and return Unit,
 * while branches 20 and 22 return a value to the caller. Several J values run the same action,
 * such as 2 and 3, 4 and 5, or 8 and 9.
 */
package androidx.room

import android.os.Build
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import androidx.lifecycle.viewModelScope
import capture.CaptureSessionHandle
import common.Dismissable
import compat.ViewApi30
import app.settlement.CreditViewModel
import app.diagnostics.DiagnosticsViewModel
import app.model.DocumentType
import errors.InvalidBranchException
import app.inventory.CheckoutViewModel
import app.inventory.DocLineDraft
import app.inventory.PaymentViewModel
import app.inventory.StockMovementLoadViewModel
import app.inventory.StockMovementViewModel
import app.onboarding.CounterState
import platform.FocusHost
import app.checkout2.ReprintViewModel
import app.pos.ui.SalesViewModel
import app.ui2.SqlHelpers
import viewapi.ViewApi29
import zw.co.intuitone.pos.data.sync.SyncWorker
import kotlin.concurrent.withLock
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.util.Locale
import java.util.UUID

/**
 * The first six parameters go unchanged to FunctionReferenceImpl; J is fixed at construction and
 * is the only value that picks the branch in invoke.
 */
class l_2(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val J: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Values 0 through 28 have their own branches; any other J, including a negative one,
        // falls to the last branch and sets the sales customerPanelMode to 2.
        when (J) {
            0 -> {
                val tracker = receiver as InvalidationTracker
                // The whole step runs while holding the monitor of tracker.k, so two invocations
                // of this branch on the same tracker do not interleave.
                synchronized(tracker.k) {
                    val client = tracker.j
                    if (client != null) {
                        // The keys of tracker.d are copied to a list while tracker.e is held, so
                        // the loop below reads a snapshot and does not touch the map after that
                        // lock is released.
                        val observers = tracker.e.withLock {
                            tracker.d.keys.toList()
                        }
                        val remaining = ArrayList<r_2>()
                        for (observer in observers) {
                            // no observer is kept, so the list stays empty
                        }
                        if (remaining.isEmpty()) client.b()
                    }
                    // clear every table flag and mark that a sync is needed
                    val states = tracker.c.h
                    // Both writes happen under states.a, so another holder of that lock never sees
                    // the flags in c cleared without d already set; this reset runs even when
                    // tracker.j is null.
                    states.a.withLock {
                        states.c.fill(false)
                        states.d = true
                    }
                }
                return Unit
            }
            1 -> {
                (receiver as RoomDatabase).onClosed()
                return Unit
            }
            2 -> {
                (receiver as Dismissable).dismiss()
                return Unit
            }
            3 -> {
                (receiver as Dismissable).dismiss()
                return Unit
            }
            4 -> {
                (receiver as ReprintViewModel).clearError()
                return Unit
            }
            5 -> {
                (receiver as ReprintViewModel).clearError()
                return Unit
            }
            // update retries the copy if another writer changes uiState at the same time, so only
            // the dialog flag is turned off and other fields keep their latest values.
            6 -> {
                (receiver as ReprintViewModel).uiState.update { it.copy(showReprintDialog = false) }
                return Unit
            }
            7 -> {
                // Drops the held pendingSale and, in one state update, both the selected sale and
                // its receipt preview, so no preview is left for a sale that is no longer
                // selected.
                val viewModel = receiver as ReprintViewModel
                viewModel.pendingSale = null
                viewModel.uiState.update { it.copy(selectedSale = null, receiptPreview = null) }
                return Unit
            }
            8 -> {
                (receiver as CreditViewModel).reset()
                return Unit
            }
            9 -> {
                (receiver as CreditViewModel).reset()
                return Unit
            }
            10 -> {
                val viewModel = receiver as DiagnosticsViewModel
                // syncStatus is cleared first, then a SyncWorker run is enqueued with the view
                // model's context.
                viewModel.syncStatus.clear()
                SyncWorker.enqueue(viewModel.context)
                return Unit
            }
            11 -> {
                // Adds the selected product as a draft line, or replaces the line already held for
                // the same product, then resets the entry fields; with no selected product or an
                // invalid quantity the state is left unchanged.
                val state = (receiver as CheckoutViewModel).uiState
                val value = state.value
                val product = value.selectedProduct
                val lines = value.lines
                if (product != null) {
                    val quantity = value.quantityInput.toBigDecimalOrNull()
                    // Accepts only a parsable, non-negative quantity, and zero only when
                    // allowZeroQuantity is set: "2.5" passes, "-1" and "abc" are ignored, and "0"
                    // passes only with the flag on.
                    if (quantity != null && quantity.signum() >= 0 && (quantity.signum() != 0 || value.allowZeroQuantity)) {
                        // Transfers always carry a unit cost of zero; for other document types a
                        // blank or unparsable cost becomes zero rather than blocking the line.
                        val unitCost = if (value.documentType == DocumentType.TRANSFER) {
                            BigDecimal.ZERO
                        } else {
                            value.unitCostInput.toBigDecimalOrNull() ?: BigDecimal.ZERO
                        }
                        // An unparsable stockOnHand is recorded as zero.
                        val stock = product.stockOnHand.toBigDecimalOrNull() ?: BigDecimal.ZERO
                        val line = DocLineDraft(product.remoteId, product.id, product.name, stock, quantity, unitCost)
                        // Finds the position of the first existing line with the same product id;
                        // index stays -1 when there is none.
                        var index = -1
                        var position = 0
                        for (existing in lines) {
                            if (existing.productId == product.id) {
                                index = position
                                break
                            }
                            position++
                        }
                        // Keeps one line per product: with lines [A, B], adding B again gives [A,
                        // B'] at the same position, while adding C gives [A, B, C].
                        val updated = if (index >= 0) {
                            val copy = lines.toMutableList()
                            copy[index] = line
                            copy
                        } else {
                            lines + line
                        }
                        // Clears the selection, both inputs and the search query and results so
                        // the next product starts from an empty form, while the updated lines are
                        // kept.
                        state.value = value.copy(
                            selectedProduct = null,
                            quantityInput = "",
                            unitCostInput = "",
                            lines = updated,
                            productQuery = "",
                            productResults = emptyList()
                        )
                    }
                }
                return Unit
            }
            12 -> {
                val viewModel = receiver as CheckoutViewModel
                val state = viewModel.uiState
                val value = state.value
                // Nothing happens unless canSave() allows it; when offline, only an error message
                // is set and no save is started.
                if (value.canSave()) {
                    if (!value.isOnline) {
                        state.value = value.copy(
                            errorMessage = "No connection. An inventory document has to reach the server as it is saved, so it cannot be held on the device. Reconnect and save again \u2014 nothing you have captured is lost."
                        )
                    } else {
                        // isSaving is set and any old error cleared before the block is launched,
                        // but value, the snapshot handed to it, is the one read before this
                        // change.
                        state.value = value.copy(isSaving = true, errorMessage = null)
                        // A new random requestId is made on every save attempt and handed to the
                        // launched block together with the view model.
                        val requestId = UUID.randomUUID().toString()
                        viewModel.viewModelScope.launch(
                            block = p_2(value, viewModel, requestId, null, 9) as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
                return Unit
            }
            13 -> {
                val state = (receiver as CheckoutViewModel).uiState
                state.value = state.value.copy(errorMessage = null)
                return Unit
            }
            14 -> {
                // Builds a title and a list of label/value rows for the loaded document and
                // launches a block with them; it does nothing if detail, currentDoc or the
                // document type is null.
                val viewModel = receiver as PaymentViewModel
                val state = viewModel.uiState
                val detail = state.value.detail
                if (detail != null) {
                    val lines = detail.lines
                    val summary = detail.summary
                    val current = viewModel.currentDoc
                    if (current != null) {
                        val type = current.first
                        if (type != null) {
                            val symbol = state.value.currencySymbol
                            // The title follows the type's ordinal; an ordinal outside 0..3 throws
                            // InvalidBranchException.
                            val title = when (type.ordinal) {
                                0 -> "GOODS RECEIVED NOTE"
                                1 -> "STOCK ADJUSTMENT"
                                2 -> "TRANSFER OF GOODS"
                                3 -> "PURCHASE ORDER"
                                else -> throw InvalidBranchException(0)
                            }
                            // The reference row and the "Items" row have a null value and carry
                            // only a label; optional fields are added only when present, and a
                            // missing date shows as an em dash.
                            val rows = buildList<Pair<String, String?>> {
                                add(Pair(summary.reference, null))
                                val reason = detail.reason
                                if (reason != null) {
                                    add(Pair("Reason", reason))
                                }
                                val counterparty = summary.counterparty
                                if (counterparty != null) {
                                    // The counterparty is labelled "To shop" for transfers and
                                    // "Supplier" for every other type.
                                    add(Pair(if (type == DocumentType.TRANSFER) "To shop" else "Supplier", counterparty))
                                }
                                val fromShop = summary.fromShop
                                if (fromShop != null) {
                                    add(Pair("From Shop", fromShop))
                                }
                                val createdBy = detail.createdBy
                                if (createdBy != null) {
                                    add(Pair("Created By", createdBy))
                                }
                                add(Pair("Date", summary.date ?: "\u2014"))
                                val paymentType = detail.paymentType
                                if (paymentType != null) {
                                    add(Pair("Payment type", paymentType))
                                }
                                add(Pair("Items", null))
                                for (line in lines) {
                                    val quantity = line.quantity
                                    // Transfer lines show the bare quantity; other types show
                                    // quantity and unit price, both formatted through SqlHelpers.
                                    val text = when (type) {
                                        DocumentType.TRANSFER -> {
                                            val amount = quantity ?: BigDecimal.ZERO
                                            // Zero is replaced by a scale-0 zero so it prints "0";
                                            // otherwise trailing zeros are stripped, and a
                                            // negative scale is reset to 0 so the text has no
                                            // exponent: 2.500 gives "2.5", and 100 strips to 1E+2
                                            // and is printed as "100".
                                            var plain = if (amount.signum() == 0) {
                                                BigDecimal(BigInteger.ZERO, 0)
                                            } else {
                                                amount.stripTrailingZeros()
                                            }
                                            if (plain.scale() < 0) {
                                                plain = plain.setScale(0)
                                            }
                                            plain.toPlainString()
                                        }
                                        else -> SqlHelpers.formatQuantity(quantity) + " @ " + SqlHelpers.formatMoney(symbol, line.unitPrice)
                                    }
                                    add(Pair(line.name, text))
                                }
                                val totalLabel = if (type == DocumentType.TRANSFER) "Total qty" else "Total"
                                // For transfers the total is the sum of line quantities, formatted
                                // the same way as each line; otherwise summary.total, zero when
                                // null, is rounded half-up to two places and printed with US
                                // grouping after the currency symbol, so 1234.567 with "$" gives
                                // "$1,234.57".
                                val totalText = if (type == DocumentType.TRANSFER) {
                                    var sum = BigDecimal.ZERO
                                    for (line in lines) {
                                        sum = sum.add(line.quantity)
                                    }
                                    val plain = if (sum.signum() == 0) {
                                        BigDecimal(BigInteger.ZERO, 0)
                                    } else {
                                        sum.stripTrailingZeros()
                                    }
                                    (if (plain.scale() < 0) plain.setScale(0) else plain).toPlainString()
                                } else {
                                    val total = summary.total
                                    symbol + String.format(
                                        Locale.US,
                                        "%,.2f",
                                        (total ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
                                    )
                                }
                                add(Pair(totalLabel, totalText))
                            }
                            viewModel.viewModelScope.launch(
                                block = p_2(viewModel, title, rows, null, 10) as suspend CoroutineScope.() -> Unit
                            )
                        }
                    }
                }
                return Unit
            }
            15 -> {
                val viewModel = receiver as PaymentViewModel
                // Reloads the current document with its stored type and second value; nothing
                // happens when there is no current document.
                val current = viewModel.currentDoc
                if (current != null) {
                    viewModel.loadDocument(current.first, current.second)
                }
                return Unit
            }
            16 -> {
                val viewModel = receiver as StockMovementViewModel
                // Re-applies the filter already held in uiState, leaving the filter value itself
                // unchanged.
                viewModel.applyFilter(viewModel.uiState.value.filter)
                return Unit
            }
            17 -> {
                val viewModel = receiver as StockMovementViewModel
                viewModel.applyFilter(viewModel.uiState.value.filter)
                return Unit
            }
            18 -> {
                (receiver as StockMovementLoadViewModel).retry()
                return Unit
            }
            19 -> {
                (receiver as StockMovementLoadViewModel).retry()
                return Unit
            }
            20 -> {
                // Returns a CaptureSessionHandle wrapping the view's content capture session, or
                // null below API 29 or when the view has no session; on API 30 and above the view
                // is first marked important for content capture, so API 28 gives null and API 29
                // with a session gives a handle without marking.
                val view = receiver as View
                var handle: CaptureSessionHandle? = null
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 30) {
                    ViewApi30.markImportantForContentCapture(view)
                }
                if (sdk >= 29) {
                    val session: ContentCaptureSession? = ViewApi29.getContentCaptureSession(view)
                    if (session != null) {
                        handle = CaptureSessionHandle(7, session, view)
                    }
                }
                return handle
            }
            21 -> {
                val host = receiver as FocusHost
                // Focus is cleared when the host is focused itself or has focus somewhere inside
                // it; otherwise nothing changes.
                if (!host.isFocused && !host.hasFocus()) {
                    if (host.hasFocus()) {
                        val view = host.findFocus()
                        if (view != null) {
                            view.clearFocus()
                        }
                        host.clearFocus()
                    }
                } else {
                    host.clearFocus()
                }
                return Unit
            }
            22 -> {
                // Hands back whatever requestFocusForOwner reports, as the result of invoke.
                return (receiver as FocusHost).requestFocusForOwner()
            }
            23 -> {
                val counter = receiver as CounterState
                // Steps back one page but never below page 0: page 3 goes to 2, while page 0
                // stays.
                if (counter.currentPage() != 0) {
                    val page = counter.currentPage() - 1
                    counter.currentPageState.setValue(page)
                }
                return Unit
            }
            24 -> {
                val counter = receiver as CounterState
                // Steps forward one page, stopping at the last page: with pageCount 4, page 2 goes
                // to 3 and page 3 stays.
                if (counter.currentPage() != counter.pageCount - 1) {
                    val page = counter.currentPage() + 1
                    counter.currentPageState.setValue(page)
                }
                return Unit
            }
            25 -> {
                (receiver as SalesViewModel).uiState.update { it.copy(showCustomerResults = false) }
                return Unit
            }
            26 -> {
                (receiver as SalesViewModel).disarmClearSale()
                return Unit
            }
            27 -> {
                (receiver as SalesViewModel).disarmClearSale()
                return Unit
            }
            28 -> {
                (receiver as SalesViewModel).clearOrderError()
                return Unit
            }
            else -> {
                (receiver as SalesViewModel).uiState.update { it.copy(customerPanelMode = 2) }
                return Unit
            }
        }
    }
}
