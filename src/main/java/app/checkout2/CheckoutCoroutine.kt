/*
 * Runs one checkout submission from start to finish. It validates the current cart against fresh
 * Room data, the shop's stock policy and the shift settings, then builds the sale request, the
 * receipt and best-effort receipt and kitchen print jobs. It hands all of these to
 * SaleCheckoutCoroutine inside a single Room transaction. Results reach the screen only through
 * manager._uiState: FAILED with a message before the commit, COMPLETED after it. A local committed
 * flag keeps any failure after the commit from being shown as a failed payment, and cancellation
 * is rethrown at every catch so it is never reported as a failure.
 */
package app.checkout2

import android.database.sqlite.SQLiteDatabaseCorruptException
import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteFullException
import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.room.withTransaction
import app.db.PrintJobEntity
import app.json.LoadStatus
import app.receipt.DateFormats
import app.receipt.FiscalInfo
import app.receipt.FiscalStatus
import app.receipt.SaleRecord
import cursormap.CartValidator
import kitchen.KitchenTicketBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sync.NoShift
import sync.OpenOffline
import sync.RegisterShift
import sync.Shift
import zw.co.intuitone.pos.data.sync.SyncWorker
import zw.co.intuitone.pos.hardware.PrintJobWorker
import java.math.BigDecimal
import java.time.Instant
import java.time.LocalTime
import java.util.concurrent.CancellationException
import app.receipt.ReceiptModel
import app.receipt.create
import app.receipt.localReceiptNo
import kitchen.typeValue
import kotlin.jvm.internal.Ref
import pos.render.renderKitchenTicket
import pos.render.renderRecord
import zw.co.intuitone.pos.core.session.*

internal class CheckoutCoroutine(
    private val manager: CheckoutManager,
    private val state: CheckoutUiState,
) {
    // Every pre-commit rejection goes through here in one state update that sets FAILED and the
    // message together, and each caller returns right after.
    private fun fail(message: String) {
        manager._uiState.update { it.copy(paymentState = LoadStatus.FAILED, error = message) }
    }

    suspend fun run() {
        // The outer catch reads this flag to tell a sale that was never saved from one that was
        // saved and then hit a failing follow-up step.
        var committed = false
        try {
            val cart = manager.cartRepository.cartFlow.value
            // An empty cart is rejected before anything is read from or written to the database.
            if (cart.isEmpty()) {
                fail("The cart is empty.")
                return
            }
            if (!manager.cartRepository.belongsToContext(cart)) {
                fail("This cart belongs to another shop or an earlier activation. Review it in its original shop or start a new sale.")
                return
            }
            // When the rules are null or carry no policy, stock checks fall back to the
            // "ALLOW_NEGATIVE" policy.
            val rules = manager.catalog.refreshCustomers()
            val stockPolicy = rules?.negativeStockPolicy ?: "ALLOW_NEGATIVE"

            // Re-check stock at the moment of submission from fresh Room data.
            val freshVariations = manager.productDao
                .findByVariationIds(cart.items.map { it.variationId }.distinct()).associateBy { it.variationId }
            // One cart line with no fresh variation, or one that resolveVariation turns into null,
            // fails the whole checkout.
            if (cart.items.any { item ->
                    freshVariations[item.variationId]?.let { variation -> manager.catalog.resolveVariation(variation) } == null
                }
            ) {
                fail("A cart product is unavailable in this shop. Refresh the catalogue and review the cart.")
                return
            }
            // Quantities are stored as text, and text that does not parse counts as zero stock, so
            // "abc" becomes 0.
            val availability = freshVariations
                .mapValues { (_, variation) -> variation.qtyAvailable.toBigDecimalOrNull() ?: BigDecimal.ZERO }
            // Only variations with enableStock set are passed as tracked, so the other variations
            // are not treated as stock-tracked.
            val tracking = freshVariations.filterValues { it.enableStock }.keys
            // The validator returns messages, and any message at all blocks the sale; two messages
            // are shown on two lines.
            val validation = CartValidator.validate(cart, availability, tracking, stockPolicy)
            if (validation.isNotEmpty()) {
                fail(validation.joinToString("\n"))
                return
            }

            // With shifts off the sale carries NoShift. With shifts on, a stored shift id wins,
            // then an offline shift code, and with neither the sale is refused.
            val shift: Shift = when {
                !state.features.shiftsEnabled -> NoShift
                else -> {
                    val openShiftId = manager.prefs.settings.openShiftId
                    if (openShiftId != null) {
                        RegisterShift(openShiftId.toLong())
                    } else {
                        val openShiftCode = manager.prefs.settings.openShiftCode
                        if (openShiftCode == null) {
                            fail("Open a shift before completing a sale.")
                            return
                        }
                        OpenOffline(openShiftCode)
                    }
                }
            }

            // The totals are taken once here and passed into the transaction together with the
            // cart they came from.
            val totalsSnapshot = cart.computeTotals()
            // The drawer opens when any tender's methodKey matches a configured method that opens
            // the cash drawer, ignoring case, so a tender "cash" matches method "CASH". An unknown
            // key never opens it.
            val openDrawer = state.plan.tenders.any {
                val payment = state.methods.find { method -> method.methodKey.equals(it.methodKey, ignoreCase = true) }
                payment?.opensCashDrawer == true
            }
            // The same number goes into the request as deviceReceiptNo, into the receipt and into
            // saleIdRef as its starting value.
            val receiptNo = DateFormats.localReceiptNo(manager.session.terminalUuid)
            // For localProductUuids only negative variation ids are queried, and products with no
            // clientUuid are dropped from the map.
            val requestBody = manager.queueItemBuilder.buildSaleRequest(
                cart = cart,
                plan = state.plan,
                locationId = manager.session.locationId,
                fiscalize = state.fiscalize,
                operatorId = manager.session.userId,
                roundOffAmount = state.roundingAdjustment,
                typesOfServiceId = state.orderType?.id,
                tableId = state.table?.id,
                shift = shift,
                deviceReceiptNo = receiptNo,
                localProductUuids = manager.productDao
                    .findByVariationIds(cart.items.map { it.variationId }.filter { it < 0 }.distinct())
                    // Variations with a negative id are keyed to their client UUID.
                    .mapNotNull { product ->
                        product.clientUuid?.let { product.variationId to it }
                    }
                    .toMap(),
            )

            // A null result leaves the receipt without a tax label.
            val rulesForReceipt = manager.catalog.refreshCustomers()
            var receipt = SaleRecord.create(
                cart, state.plan, receiptNo, Instant.now().toString(),
                state.roundingAdjustment,
                shopName = manager.session.businessName,
                taxLabel = rulesForReceipt?.taxLabel1,
                cashier = manager.session.terminalName,
                username = manager.session.userName,
                currencySymbol = state.currencySymbol,
            ).let { record ->
                if (state.fiscalize) {
                    /**
                     * A fiscalized sale starts with four empty fiscal fields and PENDING status.
                     */
                    record.copy(fiscal = FiscalInfo(null, null, null, null, FiscalStatus.PENDING))
                } else {
                    record
                }
            }

            // The receipt print job is written inside the sale's transaction. It is
            // best effort: any failure merely skips the row.
            val receiptJob: PrintJobEntity? = runCatching {
                // With no config, or with auto-print off, this yields null without logging. A
                // blank terminal id throws inside runCatching and is logged as a skipped job.
                manager.printerConfig.currentConfig?.takeIf { it.isAutoPrint }?.let { config ->
                    val terminalUuid = checkNotNull(manager.session.terminalUuid?.takeIf { it.isNotBlank() }) {
                        "A terminal identity is required to queue receipt printing"
                    }
                    // The key is "AUTO:" followed by business id, terminal id and sale UUID, so
                    // one sale on one terminal gives one key.
                    PrintJobEntity(
                        idempotencyKey = "AUTO:${manager.session.businessId}:$terminalUuid:${cart.clientUuidValue}",
                        businessId = manager.session.businessId,
                        terminalUuid = terminalUuid,
                        saleUuid = cart.clientUuidValue,
                        printerTransport = config.transportType.name,
                        printerAddress = config.addressText,
                        payload = manager.receiptEngine.renderRecord(
                            receipt,
                            paperWidthMm = config.paperWidthText,
                            autoCut = config.isAutoCut,
                        ),
                    )
                }
            }.getOrElse { failure ->
                Log.w("Checkout", "receipt print job skipped: ${failure.javaClass.simpleName}")
                null
            }

            // Kitchen tickets are best effort too: any failure queues none of them.
            val kitchen = runCatching { manager.printerConfig.currentConfig }.getOrNull()
            // Kitchen jobs reuse the same current printer config as the receipt and are built only
            // when kitchen groups are set up.
            val kotJobs = if (kitchen != null && state.restaurant.kotGroups.isNotEmpty()) {
                runCatching {
                    // A blank terminal id empties the whole list, not just one ticket.
                    val terminalUuid = checkNotNull(manager.session.terminalUuid?.takeIf { uuid -> uuid.isNotBlank() }) {
                        "A terminal identity is required to queue kitchen tickets"
                    }
                    // A variation missing from the fresh lookup gives a null type. The time label
                    // keeps hours and minutes, so "14:05:33.120" becomes "14:05".
                    val tickets = KitchenTicketBuilder.build(
                        items = cart.items,
                        typeOf = { variationId: Long -> freshVariations[variationId]?.typeValue() },
                        mapping = state.restaurant,
                        isKds = state.features.kdsEnabled,
                        receiptNo = receiptNo,
                        orderType = state.orderType,
                        table = state.table,
                        cashierName = manager.session.userName,
                        printedAtLabel = LocalTime.now().toString().take(5),
                    )
                    // One job is made per ticket. The group is appended to the key, so each
                    // kitchen group gets its own key for the same sale.
                    tickets.map { ticket ->
                        PrintJobEntity(
                            idempotencyKey = "KOT:${manager.session.businessId}:$terminalUuid:${cart.clientUuidValue}:${ticket.group}",
                            businessId = manager.session.businessId,
                            terminalUuid = terminalUuid,
                            saleUuid = cart.clientUuidValue,
                            printerTransport = kitchen.transportType.name,
                            printerAddress = kitchen.addressText,
                            payload = manager.receiptEngine.renderKitchenTicket(
                                ticket = ticket,
                                shopName = manager.session.businessName,
                                cashier = manager.session.terminalName,
                                paperWidthMm = kitchen.paperWidthText,
                                autoCut = kitchen.isAutoCut,
                            ),
                        )
                    }
                }.getOrElse { failure ->
                    Log.w("Checkout", "kitchen tickets skipped: ${failure.javaClass.simpleName}")
                    emptyList()
                }
            } else {
                emptyList()
            }

            // The sale and its receipt and kitchen print jobs commit together. If this throws,
            // committed stays false and the payment is reported as failed.
            // A checkout retried after its outbox row was queued keeps the stored receipt number.
            val saleIdRef = Ref.ObjectRef<String?>().apply { element = receiptNo }
            // These refs let SaleCheckoutCoroutine replace the receipt number and receipt while
            // inside the transaction.
            val receiptRef = Ref.ObjectRef<ReceiptModel>().apply { element = receipt }
            // Room rolls the whole block back if it throws, so the sale and its print jobs are
            // either all written or none are.
            manager.database.withTransaction {
                SaleCheckoutCoroutine(
                    manager,
                    requestBody,
                    cart,
                    saleIdRef,
                    receiptRef,
                    totalsSnapshot,
                    state,
                    receiptJob,
                    kotJobs,
                ).run()
            }
            // Picks up the receipt as SaleCheckoutCoroutine left it, which may differ from the one
            // built above.
            receipt = receiptRef.element
            // The sale is committed: nothing that fails from here on may be
            // reported as a payment failure.
            committed = true

            // A failed save is logged by exception class only and not rethrown, so the later
            // follow-up steps still run.
            try {
                manager.receiptStore.save(receipt)
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (cause: Throwable) {
                Log.w("Checkout", "post-commit receipt failed: ${cause.javaClass.simpleName}")
            }
            try {
                // Reloading the cart follows the committed sale; a failure is logged and does not
                // stop the steps after it.
                manager.cartRepository.reloadCart()
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (cause: Throwable) {
                Log.w("Checkout", "post-commit cart failed: ${cause.javaClass.simpleName}")
            }
            // COMPLETED is set even if the receipt save or cart reload above failed, because the
            // sale itself is stored.
            manager._uiState.update { it.copy(paymentState = LoadStatus.COMPLETED, error = null, receipt = receipt) }

            // The print worker is scheduled only when at least one print job went into the
            // transaction.
            if (receiptJob != null || kotJobs.isNotEmpty()) {
                try {
                    PrintJobWorker.schedule(manager.appContext)
                } catch (cancellation: CancellationException) {
                    throw cancellation
                } catch (cause: Throwable) {
                    Log.w("Checkout", "post-commit print scheduling failed: ${cause.javaClass.simpleName}")
                }
            }
            try {
                // The outbox view is refreshed even when offline; sync work is scheduled only
                // while the network is reported online.
                manager.outboxMonitor.refresh()
                if (manager.networkMonitor.isOnline()) {
                    SyncWorker.schedule(manager.appContext)
                }
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (cause: Throwable) {
                Log.w("Checkout", "post-commit sync scheduling failed: ${cause.javaClass.simpleName}")
            }
            if (openDrawer) {
                // The drawer runs in viewModelScope on the IO dispatcher without being awaited, so
                // its failures never reach the catch below.
                manager.viewModelScope.launch(Dispatchers.IO) {
                    manager.openCashDrawer(cart)
                }
            }
        } catch (cancellation: CancellationException) {
            // Cancellation propagates unchanged at every level rather than being shown as a
            // failure.
            throw cancellation
        } catch (submissionFailure: Throwable) {
            // The type checks below test the value returned by manager.rootCause, not the
            // exception as thrown.
            val cause = manager.rootCause(submissionFailure)
            // After the commit, any failure still ends in COMPLETED with no error, after one more
            // try at reloading the cart.
            if (committed) {
                Log.w("Checkout", "post-commit follow-up failed: ${cause.javaClass.simpleName}")
                try {
                    manager.cartRepository.reloadCart()
                } catch (cancellation: CancellationException) {
                    throw cancellation
                } catch (cartFailure: Throwable) {
                    Log.w("Checkout", "post-commit cart failed: ${cartFailure.javaClass.simpleName}")
                }
                manager._uiState.update { it.copy(paymentState = LoadStatus.COMPLETED, error = null) }
            } else if (cause is SQLiteFullException) {
                // Only the pre-commit path reaches the storage-specific messages.
                fail("This device is out of storage. The sale was not saved. Free space before retrying the payment.")
            } else if (cause is SQLiteDiskIOException || cause is SQLiteDatabaseCorruptException) {
                fail("Local POS storage is unavailable. The sale was not saved. Stop trading on this terminal and contact support.")
            } else {
                // The shown detail is cut to 120 characters, or is the exception class name when
                // the message is null.
                fail(
                    "The sale was not saved (" +
                        (cause.message?.take(120) ?: cause.javaClass.simpleName) +
                        "). Please retry. If this continues, contact support before taking payment.",
                )
            }
        }
    }
}
