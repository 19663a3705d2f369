/*
 * Keeps toolbar action content for report screens as stored composable lambdas: icons described as
 * print, close and filter, plus an ALL text label. The print and filter icons are tinted white,
 * while the close icon keeps the default tint.
 */
package app.ui.reports

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FilterAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui3.t9
import app.ui3.v8_2

val printReportToolbarAction: @Composable () -> Unit = {
    Icon(t9.a(), contentDescription = "Print report", tint = Color.White)
}

val closeToolbarAction: @Composable () -> Unit = {
    Icon(v8_2.a(), contentDescription = "Close")
}

val AllReportsToolbarAction: @Composable () -> Unit = {
    Text("ALL")
}

val filterReportToolbarAction: @Composable () -> Unit = {
    Icon(Icons.Outlined.FilterAlt, contentDescription = "Filter report", tint = Color.White)
}
