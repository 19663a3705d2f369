/*
 * Builds click handlers for the reports UI. One turns the date range picker's selection into ISO
 * date strings and passes them, with the chosen times, to a callback. The other creates a customer
 * through the cart view model and then signals completion.
 */
package app.ui.reports

import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.sales.CartViewModel
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.launch

/**
 * The returned lambda reads the picker state when clicked, not when built; with no selection, both
 * dates fall back to fromDate and toDate.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun applyDateRangeAction(
    state: DateRangePickerState,
    fromDate: String,
    toDate: String,
    onApply: (String, String, String, String) -> Unit,
    fromTime: MutableState<String>,
    toTime: MutableState<String>,
): () -> Unit = {
    val startMillis = state.selectedStartDateMillis
    // A range with only a start date ends on that same day
    val endMillis = state.selectedEndDateMillis ?: startMillis
    val fromDateText = startMillis?.let {
        // Picker millis mark UTC midnight, so converting in UTC keeps the picked day and yields
        // yyyy-MM-dd text.
        Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate().toString()
    } ?: fromDate
    val toDateText = endMillis?.let {
        Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate().toString()
    } ?: toDate
    onApply(fromTime.value, toTime.value, fromDateText, toDateText)
}

/**
 * Field values are read before launching, so later edits to these states don't change what is
 * submitted.
 */
fun submitInventoryOrderAction(
    viewModel: CartViewModel,
    onCreated: () -> Unit,
    first: MutableState<String>,
    last: MutableState<String>,
    mobile: MutableState<String>,
    email: MutableState<String>,
): () -> Unit = {
    val firstValue = first.value
    val lastValue = last.value
    val mobileValue = mobile.value
    val emailValue = email.value
    viewModel.viewModelScope.launch {
        viewModel.createCustomer(firstValue, lastValue, mobileValue, emailValue)
        // Runs only after createCustomer returns; if it throws, onCreated is skipped.
        onCreated()
    }
}
