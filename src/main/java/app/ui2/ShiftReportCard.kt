/*
 * Shows the X or Z shift report as a scrolling card. The report's rows come from buildReportRows.
 * A row with no value is drawn as a bold section header, and a row with a value is drawn as a
 * label and value pair. The footer is shown in every state, including while the report is still
 * loading.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.camera2.buildReportRows
import zw.co.intuitone.pos.data.remote.dto.ShiftReportBody

/**
 * The X (open shift) or Z ([closed]) report as labelled rows, section headers in bold, with a
 * print button above the [footer]. Until the report has come, a loading line is shown.
 */
@Composable
fun ShiftReportCard(
    closed: Boolean,
    report: ShiftReportBody?,
    onPrint: () -> Unit,
    currencySymbol: String = "$",
    footer: @Composable () -> Unit,
) {
    // The scroll modifier comes before the padding, so the 16 dp inset is part of the scrolled
    // content and moves with it.
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // A null report means the data has not arrived yet. Only the loading line and the footer
        // are shown then, with no title and no print button.
        if (report == null) {
            Text("Loading shift report…")
        } else {
            // Only the closed flag picks the title; the rows come from the same builder for both
            // kinds of report.
            Text(if (closed) "Z-REPORT — SHIFT END" else "X-REPORT — MID-SHIFT", style = MaterialTheme.typography.titleMedium)
            // Each pair is read as (label, value). For example, ("Sales", null) becomes a bold
            // header with 8 dp of space above it, and ("Cash", "$10.00") becomes a LabeledValue
            // row.
            buildReportRows(report, currencySymbol).forEach { (label, value) ->
                if (value == null) Text(label, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 8.dp))
                else LabeledValue(label, value)
            }
            // The print button appears only after the report has loaded, below the last row.
            Button(onClick = onPrint, modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) { Text("Print report") }
        }
        footer()
    }
}
