/*
 * Holds the suspend steps behind checkout and sale detail: settling a confirmed mobile payment
 * into the tender, searching products, building an offline sales-by-product report, sending or
 * queueing restaurant operations, requesting numbered reprints and sending receipts to a printer.
 * The network calls share one shape: a successful response with a body becomes Success, a
 * successful response without a body becomes an empty_success_body failure, and an error status or
 * thrown exception is mapped by ApiErrorMapper; each Result2 is then turned into a domain result.
 * Operations that cannot complete on the server are kept as RestaurantOpEntity rows in service.dao
 * for a later sync. printReceipt calls requestReprint first, then the view model's printer, and
 * writes each outcome into the detail screen state.
 */
package app.checkout2

import app.coroutine.SaleDetailViewModel
import app.db.ProductEntity
import app.db.RestaurantOpEntity
import app.network.ApiErrorMapper
import app.payments.PaymentKind
import app.payments.PaymentLine
import printer.NotConfigured
import printer.PermissionDenied
import printer.PrintFailure
import app.sync.PrintOutcome
import printer.PrintSuccess
import app.printer.PrinterDispatcher
import app.printer.PrinterType
import printer.ReceiptFormatter
import app.printing.PrinterErrorMessages
import app.sales.Sale
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Result2
import app.shared.Success
import app.sync.DoneResult
import app.sync.MobilePaymentConfirmed
import app.sync.MobilePaymentFailed
import app.sync.MobilePaymentPending
import app.sync.NetworkLostResult
import app.sync.OfflineReport
import app.sync.OfflineReportRepository
import app.sync.PaymentPollOptions
import app.sync.ProductSearchRepository
import app.sync.RefusedResult
import app.sync.ReprintApproved
import app.sync.ReprintDenied
import app.sync.ReprintNeedsApproval
import app.sync.ReprintReasonRequired
import app.sync.ReprintResult
import app.sync.ReprintService
import app.sync.ReprintUnavailable
import app.sync.SalePersistResult
import app.sync.TerminalUnlockService
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import zw.co.intuitone.pos.data.repository.ReprintRequestDto
import zw.co.intuitone.pos.data.repository.ReprintResponseDto
import java.io.IOException
import java.math.BigDecimal
import java.math.BigInteger
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.UUID

/**
 * Suspend logic of the sale flow: mobile payments, product search, the
 * offline sales report, queued operations, reprints and receipt printing.
 */
object SaleCoroutine {

    /** Charges a mobile payment and records the outcome in the checkout state. */
    suspend fun payMobile(
        viewModel: CheckoutViewModel,
        payment: MobilePaymentState,
        phone: String,
        payerName: String,
        description: String,
    ) {
        // The state is read once, and every change below goes through StateFlow.update, which
        // applies the lambda atomically even if other writers change the state at the same time.
        val state = viewModel.state
        // The outcome is one of the three types handled below. PaymentPollOptions is built with
        // its default values.
        val outcome = viewModel.mobilePayments.charge(
            payment.provider,
            phone,
            payment.amount,
            payerName,
            description,
            CheckoutCallback(viewModel, 1),
            PaymentPollOptions(),
        )
        when (outcome) {
            is MobilePaymentConfirmed -> {
                val reference = outcome.transaction.reference
                state.update { current ->
                    val tender = current.tender
                    // A line is added only when the tender has no payments yet and an amount is
                    // still due. For example, with 12.50 remaining and no lines, a 12.50 mobile
                    // line is added. If a line already exists, only the mobile dialog is cleared,
                    // so a repeated confirmation cannot add a second line.
                    if (tender.payments.isEmpty() && tender.remaining().signum() > 0) {
                        // The selected account is only linked when it belongs to the same provider.
                        val account = current.selectedAccount()
                            ?.takeIf { it.code.equals(payment.provider.code, ignoreCase = true) }
                        // The line is charged at the tender's remaining amount. The provider's own
                        // payment.amount goes into accountAmount, and only when a matching account
                        // was found.
                        val line = PaymentLine(
                            kind = PaymentKind.MOBILE,
                            method = payment.method,
                            amount = tender.remaining(),
                            reference = reference,
                            accountCode = account?.code,
                            accountAmount = if (account != null) payment.amount else null,
                            accountBalance = account?.balance,
                        )
                        // Clearing paymentError and mobilePayment together closes the mobile
                        // dialog and drops any earlier tender error.
                        current.copy(tender = tender.add(line), paymentError = null, mobilePayment = null)
                    } else {
                        current.copy(mobilePayment = null)
                    }
                }
                // This runs after the update so the view model sees the tender with the new line.
                viewModel.onTenderChanged()
            }
            is MobilePaymentFailed -> state.update { current ->
                current.copy(
                    mobilePayment = current.mobilePayment?.copy(
                        busy = false,
                        error = outcome.message + " Try again or use another payment type.",
                    )
                )
            }
            is MobilePaymentPending -> state.update { current ->
                current.copy(
                    mobilePayment = current.mobilePayment?.copy(
                        busy = false,
                        error = "No confirmation yet. Send again to check this same payment; the customer is not charged twice.",
                    )
                )
            }
        }
    }

    /** Searches products and resolves each match, dropping duplicates by id. */
    suspend fun searchProducts(
        repository: ProductSearchRepository,
        query: String,
    ): List<ProductEntity> {
        // Trimming means surrounding spaces in the query do not change which rows the DAO returns.
        val matches = repository.dao.search(query.trim())
        // mapNotNull drops matches that resolve returns null for. distinctBy keeps the first
        // product for each id, in the DAO's result order.
        return matches
            .mapNotNull { repository.resolve(it) }
            .distinctBy { it.id }
    }

    /** Builds the offline "Sales by product" report from the local database. */
    suspend fun salesByProductReport(
        repository: OfflineReportRepository,
        from: String,
        to: String,
        filter: String,
    ): OfflineReport {
        // Only "sell" sales in the range for the session's business are read, and filterSales then
        // narrows them by the filter text.
        val sales = repository.filterSales(
            repository.dao.salesBetween(from, to, repository.session.businessId(), "sell"),
            filter,
        )
        // All lines are fetched in one call, using the ids of the sales that are left after
        // filtering.
        val lines = repository.dao.linesForSales(sales.map { it.id })
        // Grouping is by the pair of id and name, so the same product id sold under two names
        // gives two rows.
        val totals = lines
            .groupBy { Pair(it.productId, it.name) }
            .map { (key, productLines) ->
                val quantity = productLines.fold(BigDecimal.ZERO) { sum, line ->
                    sum.add(repository.parseAmount(line.quantity))
                }
                // Each text amount is parsed with parseAmount and summed as BigDecimal, so adding
                // many lines loses no precision.
                val netSales = productLines.fold(BigDecimal.ZERO) { sum, line ->
                    sum.add(repository.parseAmount(line.netTotal))
                }
                // The product id is dropped here. Rows carry the name, quantity and net sales, and
                // are then sorted by net sales from highest to lowest.
                Triple(key.second, quantity, netSales)
            }
            .sortedByDescending { it.third }
        // Quantities are shown without needless zeros. 2.500 becomes 2.5. 100.00 strips to 1E+2,
        // but toPlainString prints 100. A zero sum is rebuilt with scale 0, so it prints as 0.
        val rows = totals.map { (name, quantity, netSales) ->
            val shownQuantity = if (quantity.signum() == 0) BigDecimal(BigInteger.ZERO, 0)
            else quantity.stripTrailingZeros()
            listOf(name, shownQuantity.toPlainString(), repository.formatMoney(netSales))
        }
        // The count passed here is the number of sales, not the number of product rows.
        return repository.buildReport(
            "Sales by product (offline)",
            sales.size,
            rows,
            listOf("Item", "Qty", "Net sales"),
        )
    }

    /** Asks the server to authorise a duplicate receipt. */
    suspend fun requestReprint(
        service: ReprintService,
        saleId: Long?,
        reason: String?,
        approverId: Long?,
        saleUuid: String?,
    ): ReprintResult = withContext(service.dispatcher) {
        // A blank reason is sent as null. For example, "  " becomes null and " late " becomes
        // "late".
        val trimmedReason = reason?.trim()?.takeIf { it.isNotEmpty() }
        // The sale uuid is only sent when there is no server id yet.
        val request = ReprintRequestDto(
            saleId,
            trimmedReason,
            approverId,
            if (saleUuid != null && saleId == null) saleUuid else null,
        )
        val result: Result2<ReprintResponseDto> = try {
            val response = service.api.reprintReceipt(request)
            val responseBody = response.body()
            val status = response.code()
            // Only a successful status with a parsed body counts as Success.
            if (response.isSuccessful && responseBody != null) {
                Success(responseBody)
            } else if (response.isSuccessful) {
                // A successful status with no body is turned into a retryable UNKNOWN failure,
                // keeping the HTTP status for diagnostics.
                Failure(
                    ApiError(
                        kind = ErrorKind.UNKNOWN,
                        code = "empty_success_body",
                        message = "Something went wrong. Please try again.",
                        httpStatus = status,
                        retryable = true,
                        detail = "HTTP " + status +
                            " succeeded but the response body was null or did not match the expected shape.",
                    )
                )
            } else {
                // Error statuses are mapped by ApiErrorMapper, which sets the code, kind and
                // message used in the checks below.
                Failure(ApiErrorMapper.fromResponse(response))
            }
        } catch (e: Throwable) {
            // Any exception thrown by the call is mapped too, so this function returns a
            // ReprintResult instead of throwing.
            Failure(ApiErrorMapper.fromThrowable(e))
        }
        when (result) {
            is Success -> {
                val response = result.value
                val copyNumber = response.copyNumber
                // Approval needs both allowed and a copy number. An allowed response without a
                // copy number is treated as denied.
                if (response.allowed && copyNumber != null) {
                    // Without a server label, copy number 2 gives "DUPLICATE / COPY 2".
                    ReprintApproved(response.label ?: "DUPLICATE / COPY $copyNumber", copyNumber)
                } else {
                    ReprintDenied(response.denialCode, response.message ?: "This duplicate receipt is not allowed.")
                }
            }
            is Failure -> {
                val error = result.error
                val code = error.code
                val message = error.message
                // The order of these checks decides the result. A missing reason wins over
                // everything else.
                when {
                    code == "REASON_REQUIRED" -> ReprintReasonRequired(message)
                    // Approval codes ask for approval only when no approver was given. With an
                    // approver, the same code falls through to the checks after it.
                    approverId == null && code in ReprintService.approvalCodes ->
                        ReprintNeedsApproval(ReprintService.codeMessages[code] ?: message)
                    code in ReprintService.refusalCodes ->
                        ReprintDenied(code, ReprintService.codeMessages[code] ?: message)
                    // This case means the server does not know the sale yet, so the message asks
                    // the user to wait for sync.
                    code == "SALE_NOT_FOUND" ->
                        ReprintUnavailable("The original receipt was already printed. This sale is still syncing; a duplicate can be authorised once it has synced (a few seconds).")
                    // Network and server failures both get the connection message, whatever text
                    // the error carried.
                    error.kind == ErrorKind.NETWORK || error.kind == ErrorKind.SERVER ->
                        ReprintUnavailable("Reprints need a connection so the copy can be numbered. Try again when online.")
                    else -> ReprintUnavailable(message)
                }
            }
        }
    }

    /**
     * Sends an action for the current business. While older operations are
     * still pending, the action is only queued behind them.
     */
    suspend fun performAction(
        service: TerminalUnlockService,
        action: String,
        subPath: String?,
        payload: JsonObject,
    ): SalePersistResult {
        // The op is built before the send decision. Its opUuid is also sent as op_uuid, so the
        // direct call and a later replay share one id.
        val op = RestaurantOpEntity(
            opUuid = UUID.randomUUID().toString(),
            businessId = service.sessionExpiry(),
            type = action,
            targetUuid = subPath,
            dataJson = payload.toString(),
            operatorId = service.sessionStartTime(),
        )
        // If even one op is still pending, the network is skipped and this action is queued behind
        // it, which keeps the order of operations.
        if (service.dao.findPending(service.sessionExpiry(), 1).isEmpty()) {
            // Adding the map to the payload overrides any op_uuid or operator_id keys the payload
            // already had.
            val body = JsonObject(
                payload + mapOf(
                    "op_uuid" to JsonPrimitive(op.opUuid),
                    "operator_id" to JsonPrimitive(service.sessionStartTime()),
                )
            )
            val result: Result2<JsonObject> = try {
                // For example, action "close" with subPath "7" posts to "act/close/7". A null
                // subPath posts to "act/close".
                val response = service.api.postRestaurantPath("act/" + action + (subPath?.let { "/$it" } ?: ""), body)
                val responseBody = response.body()
                val status = response.code()
                if (response.isSuccessful && responseBody != null) {
                    Success(responseBody)
                } else if (response.isSuccessful) {
                    Failure(
                        ApiError(
                            kind = ErrorKind.UNKNOWN,
                            code = "empty_success_body",
                            message = "Something went wrong. Please try again.",
                            httpStatus = status,
                            retryable = true,
                            detail = "HTTP " + status +
                                " succeeded but the response body was null or did not match the expected shape.",
                        )
                    )
                } else {
                    Failure(ApiErrorMapper.fromResponse(response))
                }
            } catch (e: Throwable) {
                Failure(ApiErrorMapper.fromThrowable(e))
            }
            when (result) {
                is Success -> return DoneResult(result.value)
                is Failure -> {
                    val error = result.error
                    // A failure counts as retryable if it is a network or server error, if its
                    // code is contained in the text IN_PROGRESS, or if it has no HTTP status
                    // because no reply came.
                    val retryable = error.kind == ErrorKind.NETWORK ||
                        error.kind == ErrorKind.SERVER ||
                        error.code?.let { "IN_PROGRESS".contains(it) } == true ||
                        error.httpStatus == null
                    if (!retryable) {
                        // A refusal is returned without storing the op, so it is never replayed.
                        return RefusedResult(error)
                    }
                }
            }
            // Retryable failures are queued for a later attempt.
            service.dao.insert(op)
            return NetworkLostResult
        }
        // When ops are pending, the action is queued and the operator cache is refreshed without
        // any network call.
        service.dao.insert(op)
        service.refreshOperatorCache()
        return NetworkLostResult
    }

    /** Persist an offline `finalize` op then call the finalize endpoint. */
    suspend fun finalizeSale(
        service: TerminalUnlockService,
        orderUuid: String,
        payments: List<JsonObject>,
    ): SalePersistResult {
        // payment_method is copied from the first payment's method when there is one. With an
        // empty list, the key is left out.
        val body = buildJsonObject {
            put("payments", JsonArray(payments))
            put("fiscalize", true)
            put("operator_id", service.sessionStartTime())
            payments.firstOrNull()?.get("method")?.let { put("payment_method", it) }
        }
        val dao = service.dao

        val op = RestaurantOpEntity(
            opUuid = UUID.randomUUID().toString(),
            businessId = service.sessionExpiry(),
            type = "finalize",
            targetUuid = orderUuid,
            dataJson = body.toString(),
            operatorId = service.sessionStartTime(),
            createdAt = System.currentTimeMillis(),
        )
        // The op is stored before the request, so if the call fails or the process dies it stays
        // queued for sync.
        dao.insert(op)

        val result: Result2<JsonObject> = try {
            val response = service.api.postRestaurantPath("orders/$orderUuid/finalize", body)
            val responseBody = response.body()
            val status = response.code()
            if (response.isSuccessful && responseBody != null) {
                Success(responseBody)
            } else if (response.isSuccessful) {
                Failure(
                    ApiError(
                        kind = ErrorKind.UNKNOWN,
                        code = "empty_success_body",
                        message = "Something went wrong. Please try again.",
                        httpStatus = status,
                        retryable = true,
                        detail = "HTTP " + status +
                            " succeeded but the response body was null or did not match the expected shape.",
                    )
                )
            } else {
                Failure(ApiErrorMapper.fromResponse(response))
            }
        } catch (e: Throwable) {
            Failure(ApiErrorMapper.fromThrowable(e))
        }

        return when (result) {
            is Success -> {
                // Marking the op done after success stops the sync from sending the finalize
                // again.
                dao.markDone(op.opUuid)
                DoneResult(result.value)
            }
            is Failure -> {
                val error = result.error
                // Retryable errors are checked first. After that, any HTTP status means the server
                // answered, so the op is closed as refused. Anything else stays queued.
                when {
                    // Retryable failures stay queued for the next sync.
                    error.kind == ErrorKind.NETWORK ||
                        error.kind == ErrorKind.SERVER ||
                        error.code?.let { "IN_PROGRESS".contains(it) } == true -> {
                        service.refreshOperatorCache()
                        NetworkLostResult
                    }
                    // The server answered with a refusal: the op is finished.
                    error.httpStatus != null -> {
                        dao.markDone(op.opUuid)
                        RefusedResult(error)
                    }
                    else -> {
                        service.refreshOperatorCache()
                        NetworkLostResult
                    }
                }
            }
        }
    }

    /**
     * Receipt reprint. Requests a numbered copy and, once approved, renders
     * it for the configured paper width and sends it to the printer; the
     * plain formatter is used when rendering fails or yields nothing.
     */
    suspend fun printReceipt(
        viewModel: SaleDetailViewModel,
        sale: Sale,
        reason: String?,
        approverId: Long?,
    ) {
        val state = viewModel.state
        try {
            // No sale uuid is passed, so the request names the sale only by its server id.
            when (val result = requestReprint(viewModel.reprints, sale.id, reason, approverId, null)) {
                is ReprintApproved -> {
                    // Clearing pendingReprint on approval means a later attempt starts a new
                    // request.
                    viewModel.pendingReprint = null
                    val receipt = viewModel.buildReceipt(sale).copy(copyLabel = result.label)
                    // 80mm is used when no printer settings are saved or no paper width is set.
                    val paperWidth = viewModel.printerSettings.current()?.paperWidth ?: "80mm"
                    // runCatching turns a rendering exception into null. A null or empty result
                    // falls back to ReceiptFormatter.formatReceipt(receipt, true).
                    val rendered = runCatching { viewModel.renderer.awaitReady(receipt, paperWidth).escpos }
                        .getOrNull()
                    val escpos = rendered?.takeIf { it.isNotEmpty() }
                        ?: ReceiptFormatter.formatReceipt(receipt, true)
                    // Every print outcome becomes an error flag and a user message, and busy is
                    // cleared with them below.
                    val (isError, message) = when (val outcome = viewModel.printer.print(escpos)) {
                        is PrintSuccess -> false to "Sent to printer."
                        is PermissionDenied ->
                            true to "Bluetooth permission is required — grant it in Settings › Printer."
                        is PrintFailure -> true to PrinterErrorMessages.friendlyMessage(outcome.message)
                        NotConfigured -> true to "No printer configured. Set one up in Settings › Printer."
                    }
                    // The state is replaced directly, so this write assumes no other writer
                    // changes the state at the same moment.
                    state.value = state.value.copy(busy = false, message = message, isError = isError)
                }
                is ReprintNeedsApproval -> {
                    state.value = state.value.copy(busy = false, approvalPrompt = result.message, approvalError = null)
                }
                is ReprintReasonRequired -> {
                    state.value = state.value.copy(busy = false, reasonRequired = true)
                }
                is ReprintDenied -> {
                    state.value = state.value.copy(busy = false, message = result.message, isError = true)
                }
                is ReprintUnavailable -> {
                    state.value = state.value.copy(busy = false, message = result.message, isError = true)
                }
            }
        } catch (e: Exception) {
            // Report on the root cause of the failure.
            var cause: Throwable = e
            // The loop walks to the deepest cause and stops at one that refers to itself. For
            // example, an ExecutionException wrapping an IOException yields the IOException.
            while (cause.cause != null && cause.cause !== cause) {
                cause = cause.cause!!
            }
            // UnknownHostException, ConnectException and SocketTimeoutException all extend
            // IOException, so any IOException root gets the connection message.
            val message = if (cause is UnknownHostException || cause is ConnectException ||
                cause is SocketTimeoutException || cause is IOException
            ) {
                "No connection. Check the network and try again."
            } else {
                "The receipt could not be prepared for printing. Retry or reprint later."
            }
            state.value = state.value.copy(busy = false, message = message, isError = true)
        }
    }

    /** Sends a payload to the printer type currently configured, one job at a time. */
    suspend fun print(dispatcher: PrinterDispatcher, payload: ByteArray): PrintOutcome {
        // An empty payload is rejected before the lock is taken, so it never waits behind another
        // job.
        if (payload.isEmpty()) {
            return PrintFailure(4, "Print payload is empty", false)
        }
        // The dispatcher's mutex lets only one job reach a printer at a time. Other callers
        // suspend until it is free.
        return dispatcher.mutex.withLock {
            // A type picked on the dispatcher takes precedence over the saved settings. With
            // neither, the result is NotConfigured.
            val type = dispatcher.selectedType ?: dispatcher.settings.current()?.printerType
            when (type) {
                null -> NotConfigured
                PrinterType.BLUETOOTH -> dispatcher.bluetooth.print(payload)
                PrinterType.NETWORK -> dispatcher.printNetwork(null, payload)
                PrinterType.USB -> dispatcher.printUsb(null, payload)
                // The INTEGRATED type always returns a failure, without sending anything.
                PrinterType.INTEGRATED -> PrintFailure(4, "Integrated printer driver unavailable", false)
            }
        }
    }
}
