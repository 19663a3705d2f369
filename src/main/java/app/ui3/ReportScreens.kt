/*
 * Compose screens for viewing reports. ReportsScreen collects the view model's uiState, titles the
 * page by its kind, and shows ReportTabs above the loaded report, which is laid out as
 * ReportRowCard cards. The date-range action calls openFilter. While state.showFilter is true,
 * ReportFilterDialog is shown over the page. The dialog keeps its own draft of employee and dates,
 * then hands them to applyFilter on Apply, or calls closeFilter on Cancel or dismiss. Dates travel
 * as ISO strings and become UTC-midnight epoch millis only inside the picker.
 */
package app.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.reports.ReportKind
import app.ui.reports.ReportsViewModel
import app.ui.reports.StaffOption
import app.ui.theme.Accent
import app.ui2.PhaseContent
import app.ui2.ScreenScaffold
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Full-screen filter overlay: a date range picker preset from [from]/[to]
 * (ISO dates) plus an employee choice taken from [staffOptions].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReportFilterDialog(
    employeeId: String,
    employeeName: String,
    staffOptions: List<StaffOption>,
    from: String,
    to: String,
    onDismiss: () -> Unit,
    onApply: (String, String, String, String) -> Unit,
) {
    // The draft selection is seeded once from the parameters, since remember has no keys. The
    // dialog leaves the composition whenever showFilter is false, so each opening starts again
    // from the view model's current employee.
    var selectedEmployeeId by remember { mutableStateOf(employeeId) }
    var selectedEmployeeName by remember { mutableStateOf(employeeName) }
    var staffMenuExpanded by remember { mutableStateOf(false) }
    // A date that does not parse leaves that end of the range unselected.
    val startMillis = runCatching {
        // The parse and format both go through UTC, so a date read here and sent back by Apply
        // comes out as the same ISO string. Consecutive days differ by 86,400,000 ms.
        LocalDate.parse(from).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    }.getOrNull()
    val endMillis = runCatching {
        LocalDate.parse(to).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    }.getOrNull()
    // The picker state reads these values only when first remembered. Later changes to from or to
    // while the dialog is open do not move the selection.
    val rangeState = rememberDateRangePickerState(
        initialSelectedStartDateMillis = startMillis,
        initialSelectedEndDateMillis = endMillis,
    )
    // Turning off the platform default width lets the Surface below fill the whole window instead
    // of a centred dialog box.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        Surface(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.padding(16.dp)) {
                // weight(1f) gives the picker only the height left after the employee button and
                // the action row, so those stay on screen.
                DateRangePicker(state = rangeState, modifier = Modifier.weight(1f))
                // The Box anchors the dropdown to the employee button. An empty staffOptions opens
                // an empty menu and keeps the preset employee.
                Box {
                    TextButton(onClick = { staffMenuExpanded = true }) {
                        Text(selectedEmployeeName)
                    }
                    DropdownMenu(expanded = staffMenuExpanded, onDismissRequest = { staffMenuExpanded = false }) {
                        staffOptions.forEach { option ->
                            DropdownMenuItem(
                                text = { Text(option.name) },
                                onClick = {
                                    selectedEmployeeId = option.id
                                    selectedEmployeeName = option.name
                                    staffMenuExpanded = false
                                },
                            )
                        }
                    }
                }
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(onClick = onDismiss) { Text("Cancel") }
                    // Apply does not close the dialog itself; whether it closes is up to onApply's
                    // caller.
                    TextButton(
                        onClick = {
                            val start = rangeState.selectedStartDateMillis?.let {
                                // An end the user left unselected, such as after picking only a
                                // start, falls back to the incoming from or to string unchanged.
                                Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate().toString()
                            } ?: from
                            val end = rangeState.selectedEndDateMillis?.let {
                                Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate().toString()
                            } ?: to
                            onApply(selectedEmployeeId, selectedEmployeeName, start, end)
                        },
                    ) { Text("Apply") }
                }
            }
        }
    }
}

/** One white card row of a report. */
@Composable
fun ReportRowCard(title: String, subtitle: String, value: String) {
    // The value sits at the far right. Callers pass an empty value for table rows, leaving only
    // title and subtitle.
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column {
                Text(title)
                Text(subtitle, style = MaterialTheme.typography.bodySmall)
            }
            Text(value)
        }
    }
}

/**
 * Tab row for the three main report kinds; the remaining kinds are reached
 * through the overflow menu.
 */
@Composable
fun ReportTabs(selected: ReportKind, onSelect: (ReportKind) -> Unit) {
    // This list also decides the overflow menu, which offers every kind not in it. Adding a kind
    // here removes it from the menu.
    val tabs = listOf(ReportKind.SALES_SUMMARY, ReportKind.BY_PRODUCT, ReportKind.BY_CATEGORY)
    var menuExpanded by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        tabs.forEach { kind ->
            val isSelected = selected == kind
            // weight(1f) splits the row evenly among the three tabs, with the overflow button
            // taking its own width. Tabs show the enum constant's name, not the screen title.
            Surface(
                modifier = Modifier.weight(1f).clickable { onSelect(kind) },
                shape = MaterialTheme.shapes.small,
                color = if (isSelected) Accent else Color.White,
                tonalElevation = if (isSelected) 0.dp else 1.dp,
            ) {
                Text(
                    text = kind.name,
                    modifier = Modifier.padding(vertical = 8.dp),
                    textAlign = TextAlign.Center,
                    color = if (isSelected) Color.White else Color.Unspecified,
                )
            }
        }
        Box {
            IconButton(onClick = { menuExpanded = true }) {
                Icon(Icons.Default.MoreVert, contentDescription = "More reports")
            }
            DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
                // Given the six kinds ReportsScreen titles, this lists INCOME_PAYMENTS,
                // DAILY_SALES and BY_CASHIER, in the enum's declared order.
                ReportKind.entries.filter { it !in tabs }.forEach { kind ->
                    DropdownMenuItem(
                        text = { Text(kind.name) },
                        onClick = {
                            menuExpanded = false
                            onSelect(kind)
                        },
                    )
                }
            }
        }
    }
}

/**
 * The reports page. Tab, filter and reload actions go straight to the view model; this function
 * only renders uiState.
 */
@Composable
fun ReportsScreen(
    onBack: () -> Unit,
    initialKind: ReportKind? = null,
    viewModel: ReportsViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    // Keyed on initialKind, so it runs on first composition and when the argument changes, but not
    // on every recomposition. Tabs the user picks afterwards are not overridden. Null leaves the
    // view model's kind as it is.
    LaunchedEffect(initialKind) {
        initialKind?.let { viewModel.selectKind(it) }
    }
    // There is no else branch, so a new ReportKind fails to compile until it gets a title here.
    val title = when (state.kind) {
        ReportKind.SALES_SUMMARY -> "Sales summary"
        ReportKind.INCOME_PAYMENTS -> "Income / payments"
        ReportKind.BY_PRODUCT -> "Sales by product"
        ReportKind.BY_CATEGORY -> "Sales by category"
        ReportKind.DAILY_SALES -> "Daily sales"
        ReportKind.BY_CASHIER -> "Sales by cashier"
    }
    ScreenScaffold(
        title = title,
        onBack = onBack,
        actions = {
            IconButton(onClick = { viewModel.openFilter() }) {
                Icon(Icons.Default.DateRange, contentDescription = null)
            }
        },
    ) {
        Column {
            ReportTabs(selected = state.kind, onSelect = viewModel::selectKind)
            // PhaseContent receives the phase, the result and loadReport. The trailing lambda
            // renders a loaded report.
            PhaseContent(state.phase, state.result, viewModel::loadReport) { report ->
                Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 12.dp)) {
                    // The report's own title where it says more, such as where its figures come from ("… (offline)").
                    if (report.title != title) Text(report.title, style = MaterialTheme.typography.titleMedium)
                    // A KPI without a hint gets an empty subtitle line.
                    report.kpis.forEach { ReportRowCard(it.label, it.hint.orEmpty(), it.value) }
                    // Each table row is a card: its first cell, the other cells under their column names.
                    report.table?.let { table ->
                        table.rows.forEach { row ->
                            ReportRowCard(row.first(), table.columns.zip(row).drop(1).joinToString(" \u00b7 ") { (c, v) -> "$c $v" }, "")
                        }
                    }
                }
            }
        }
    }
    // The dialog is composed after the scaffold so it draws over the page. A null employeeId is
    // passed as an empty string.
    if (state.showFilter) {
        ReportFilterDialog(
            employeeId = state.employeeId.orEmpty(),
            employeeName = state.employeeName,
            staffOptions = state.staffOptions,
            from = state.from,
            to = state.to,
            onDismiss = viewModel::closeFilter,
            onApply = viewModel::applyFilter,
        )
    }
}

/** The reports route: [ReportsScreen] opened on [preAggregate], or on the view model's kind when null. */
@Composable
fun ReportScreen(onBack: () -> Unit, preAggregate: ReportKind? = null, viewModel: ReportsViewModel = hiltViewModel()) =
    ReportsScreen(onBack, preAggregate, viewModel)
