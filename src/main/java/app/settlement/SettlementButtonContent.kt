/*
 * Fixed button labels, each a composable lambda on RowScope so it can be passed directly as a
 * button's content slot.
 */
package app.settlement

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val RecordSettlementButtonContent: @Composable RowScope.() -> Unit = { Text("Record settlement") }

internal val SettleButtonContent: @Composable RowScope.() -> Unit = { Text("Settle") }

internal val CancelButtonContent: @Composable RowScope.() -> Unit = { Text("Cancel") }
