/*
 * Renders one sale receipt in Compose, with the layout chosen by which public constructor built
 * the instance. The body mode casts its argument to a Modifier and passes the phase, the sale and
 * the retry action to PhaseContent. For the detail that PhaseContent supplies, it builds a
 * summary-mode instance inside a single LazyColumn item. The summary mode draws the total, the
 * sale metadata, the fiscal status with a retry button and the header of the line-item table. Both
 * modes read uiState.value during composition, so changes to the retry flag, the message or the
 * phase redraw the content.
 */
package app.coroutine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkout2.ReceiptExtras
import app.ui.theme.AppColors
import app.forms.BannerKind
import app.model.SaleHistoryDetail
import app.model.*
import app.ui2.PhaseContent
import app.ui3.StatusBanner
import app.ui3.formatSaleDate
import app.ui3.formatSaleTime
import app.ui3.parseSaleDateTime
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.ZoneId
import java.util.Locale

/**
 * Receipt screen content. Built with (sale, currency, viewModel, uiState) it renders the
 * receipt summary item of the list; built with (sale, viewModel, uiState, currency) it
 * renders the screen body inside the given modifier.
 */
internal class ReceiptScreenContent private constructor(
    private val mode: Int,
    private val sale: SaleHistoryDetail,
    private val currency: String,
    private val viewModel: ReceiptViewModel,
    private val uiState: State<ReceiptUiState>,
) {
    /**
     * Passing currency second selects the summary layout (mode 0), which draws the total, the
     * metadata and the table header.
     */
    constructor(
        sale: SaleHistoryDetail,
        currency: String,
        viewModel: ReceiptViewModel,
        uiState: State<ReceiptUiState>,
    ) : this(0, sale, currency, viewModel, uiState)

    /**
     * Passing currency last selects the body layout (mode 1); only the argument order differs from
     * the other constructor, so swapping arguments switches the layout.
     */
    constructor(
        sale: SaleHistoryDetail,
        viewModel: ReceiptViewModel,
        uiState: State<ReceiptUiState>,
        currency: String,
    ) : this(1, sale, currency, viewModel, uiState)

    /**
     * The summary layout ignores receiver; the body layout requires it to be a Modifier and fails
     * with a ClassCastException otherwise.
     */
    @Composable
    operator fun invoke(receiver: Any) {
        // Only modes 0 and 1 are ever constructed; any value other than 0 takes the body branch.
        when (mode) {
            0 -> {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A null total shows as 0.00. Locale.US fixes comma grouping and a dot decimal
                    // whatever the device locale, so 1234.5 becomes "1,234.50".
                    val total = String.format(
                        Locale.US,
                        "%,.2f",
                        (sale.total ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP),
                    )
                    Text(total, color = AppColors.Accent, fontSize = 30.sp)
                    Text(currency, color = AppColors.TextMuted, style = MaterialTheme.typography.bodyMedium)
                }
                HorizontalDivider(color = AppColors.Divider)
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    val status = sale.status
                    val fiscalNumber = sale.fiscalReceiptNumber
                    // Falls back to the sale id when there is no receipt number.
                    Text("Receipt: ${sale.receiptNumber ?: sale.id}", style = MaterialTheme.typography.bodyMedium)
                    Text("Employee: " + (sale.employeeName ?: "\u2014"), style = MaterialTheme.typography.bodyMedium)
                    Text("Customer: " + (sale.customerName ?: "Walk-in"), style = MaterialTheme.typography.bodyMedium)
                    val createdAt = sale.createdAt
                    val zone = ZoneId.systemDefault()
                    // The date formatters run only when parseSaleDateTime returns a value;
                    // otherwise the line reads "Date unavailable".
                    val dateText = if (parseSaleDateTime(createdAt, zone) != null) {
                        formatSaleDate(createdAt, zone) + " " + formatSaleTime(createdAt, zone)
                    } else {
                        "Date unavailable"
                    }
                    Text("Date: " + dateText, style = MaterialTheme.typography.bodyMedium)
                    // The row is left out when there is no payment method; "cash" shows as
                    // "Payment: Cash".
                    sale.paymentMethod?.let { method ->
                        Text(
                            "Payment: " + method.replaceFirstChar { it.uppercase() },
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    // Either the fiscalised flag or a fiscal number shows this block; with the
                    // flag but no number it reads "issued". The verification and device lines
                    // appear only inside this block.
                    if (sale.fiscalised || fiscalNumber != null) {
                        Text(
                            "Fiscal receipt: " + (fiscalNumber ?: "issued"),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        sale.verificationCode?.let {
                            Text("Verification: " + it, style = MaterialTheme.typography.bodyMedium)
                        }
                        sale.deviceId?.let {
                            Text("Device: " + it, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                    if (status != null) {
                        // Known codes are matched case-insensitively through uppercase(). Unknown
                        // codes keep their original case with underscores turned into spaces, so
                        // "partially_paid" shows as "partially paid".
                        val statusLabel = when (status.uppercase()) {
                            "PENDING_FDMS" -> "Awaiting fiscalisation"
                            "FDMS_MANUAL_REVIEW" -> "Needs manual review"
                            "FDMS_FAILED_RETRYABLE" -> "Fiscalisation failed \u2014 can retry"
                            "SUBMITTING_FDMS" -> "Submitting to ZIMRA\u2026"
                            "FDMS_SUCCESS" -> "Fiscalised"
                            else -> status.replace('_', ' ')
                        }
                        Text(statusLabel, color = AppColors.TextMuted, style = MaterialTheme.typography.labelMedium)
                    }
                    // Failed or manually reviewed fiscalisation can be retried from here.
                    if (status != null && (status.contains("FAILED") ||
                            status.contains("FDMS_MANUAL_REVIEW") ||
                            status.contains("failed"))
                    ) {
                        // The button is disabled while a retry is running, which stops a second
                        // retryFiscal call until isRetryingFiscal clears.
                        Button(
                            onClick = viewModel::retryFiscal,
                            modifier = Modifier.padding(top = 8.dp),
                            enabled = !uiState.value.isRetryingFiscal,
                        ) {
                            Text(if (uiState.value.isRetryingFiscal) "Retrying\u2026" else "Retry fiscalisation")
                        }
                    }
                    // Any fiscal message is shown whatever the status, so a result stays visible
                    // after the retry button disappears.
                    uiState.value.fiscalMessage?.let { message ->
                        Text(
                            message,
                            modifier = Modifier.padding(top = 4.dp),
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    // Only the exact lower-case type "sell_return" shows the refund banner.
                    if (sale.type == "sell_return") {
                        StatusBanner("Refund transaction", BannerKind.WARNING)
                    }
                    ReceiptExtras(sale)
                }
                HorizontalDivider(color = AppColors.Divider)
                // The weights 1 : 0.3 : 0.5 split the row width into about 56%, 17% and 28% for
                // the product, quantity and total columns.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColors.HeaderBackground)
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                ) {
                    Text(
                        "Product Price",
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.labelLarge,
                    )
                    Text(
                        "Qty",
                        modifier = Modifier.weight(0.3f),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelLarge,
                    )
                    Text(
                        "Total (" + currency + ")",
                        modifier = Modifier.weight(0.5f),
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }
            }
            else -> {
                // The receiver is the modifier the caller passes for the body, and here it is
                // applied to the LazyColumn.
                val mod = receiver as Modifier
                PhaseContent(uiState.value.phase, sale, viewModel::retry) { detail ->
                    LazyColumn(modifier = mod) {
                        // The whole summary is emitted as one lazy item; the LazyItemScope is
                        // passed as the receiver, which the summary mode ignores.
                        item { ReceiptScreenContent(detail, currency, viewModel, uiState)(this) }
                    }
                }
            }
        }
    }
}
