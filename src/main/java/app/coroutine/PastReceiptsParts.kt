/*
 * Shows past receipts over a chosen day range and lets the user change that range.
 * PastReceiptsActions and PastReceiptsContent share one state, pickerOpenedAt: the bar button
 * writes into it, the content opens the range dialog while it is non-null, and every way out of
 * the dialog sets it back to null. The range goes from the view model's from and to strings into
 * picker millis at UTC midnight. On Apply it goes back to yyyy-MM-dd strings through setDateRange.
 * Each listed sale is passed on as a SaleHistoryDetail built by toDetail.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.coroutine

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.model.SaleHistoryDetail
import app.model.SaleHistoryRow
import app.ui2.MoneyFormat
import app.ui2.RenderPhase
import app.ui2.formatTransactionDate
import app.ui2.formatTransactionTime
import app.ui3.DateRangeIcon
import app.ui3.ReceiptSummaryRow
import app.ui3.SectionTitle
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset

/** The past receipts bar's action: opens the date-range picker ([pickerOpenedAt] set). */
@Composable
fun PastReceiptsActions(pickerOpenedAt: MutableState<Long?>) {
    // Any non-null value opens the dialog; the stored time itself is not read here.
    IconButton(onClick = { pickerOpenedAt.value = System.currentTimeMillis() }) { Icon(DateRangeIcon, "Date range") }
}

/**
 * The past receipts list: the chosen days, then one row a sale (newest first) that opens it; the
 * date-range picker while [pickerOpenedAt] is set.
 */
@Composable
fun PastReceiptsContent(
    viewModel: ManageSalesViewModel,
    state: ManageSalesUiState,
    pickerOpenedAt: MutableState<Long?>,
    onOpenSale: (SaleHistoryDetail) -> Unit,
) {
    // The system zone is used only for the rows' date and time text; the picker works in UTC
    // millis.
    val zone = ZoneId.systemDefault()
    LazyColumn {
        item { SectionTitle(state.from + " – " + state.to) }
        item { RenderPhase(state.phase, viewModel::refresh) {} }
        // Keying by id keeps each row's state with its sale across refreshes, so ids must be
        // unique in the list. A sale with no receiptNo shows its id, and a null customer or
        // cashier is dropped from the joined line, leaving just the other name.
        items(state.sales, key = { it.id }) { row ->
            ReceiptSummaryRow(
                "Receipt " + (row.receiptNo ?: row.id.toString()),
                MoneyFormat.formatAmount(state.currencySymbol, row.total),
                row.date.formatTransactionDate(zone) + " " + row.date.formatTransactionTime(zone),
                row.type == "sell_return",
                listOfNotNull(row.customerName, row.cashierName).joinToString(" · "),
                row.localSyncStatus,
            ) { onOpenSale(row.toDetail()) }
            HorizontalDivider()
        }
    }
    // The picker state is remembered only while the dialog is in composition, so reopening seeds
    // it again from the current from and to.
    if (pickerOpenedAt.value != null) {
        val picker = rememberDateRangePickerState(
            initialSelectedStartDateMillis = LocalDate.parse(state.from).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
            initialSelectedEndDateMillis = LocalDate.parse(state.to).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
        )
        // When only a start day is picked, end falls back to it and the range is that single day;
        // with no start nothing is set, but the dialog still closes.
        DatePickerDialog(
            onDismissRequest = { pickerOpenedAt.value = null },
            confirmButton = {
                TextButton(onClick = {
                    val start = picker.selectedStartDateMillis
                    val end = picker.selectedEndDateMillis ?: start
                    if (start != null && end != null) viewModel.setDateRange(start.toIsoDate(), end.toIsoDate())
                    pickerOpenedAt.value = null
                }) { Text("Apply") }
            },
            dismissButton = { TextButton(onClick = { pickerOpenedAt.value = null }) { Text("Cancel") } },
        ) { DateRangePicker(picker) }
    }
}

/** The picker's day (UTC midnight millis) as yyyy-MM-dd. */
private fun Long.toIsoDate(): String = Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDate().toString()

/** The row's sale as the detail screen is opened with; its lines load there. */
private fun SaleHistoryRow.toDetail() = SaleHistoryDetail(
    id, receiptNo, date, type, customerName, total, paymentMethod, fiscalStatus, false, null, null, null, null,
    paymentStatus, cashierName, total, localSyncStatus, id < 0, java.math.BigDecimal.ZERO, ArrayList(),
)
