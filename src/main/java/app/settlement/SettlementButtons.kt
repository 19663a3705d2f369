package app.settlement

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** The settlement buttons' labels under the names ComposableSingletons reads them by; each pair shares one label. */
object SettlementButtonContent {
    @JvmField val SETTLE_BUTTON: @Composable RowScope.() -> Unit = SettleButtonContent
    @JvmField val SETTLE_BUTTON_ALT: @Composable RowScope.() -> Unit = SettleButtonContent
    @JvmField val RECORD_SETTLEMENT_TEXT_BUTTON: @Composable RowScope.() -> Unit = RecordSettlementButtonContent
    @JvmField val RECORD_SETTLEMENT_TEXT_BUTTON_ALT: @Composable RowScope.() -> Unit = RecordSettlementButtonContent
    @JvmField val CANCEL_TEXT_BUTTON: @Composable RowScope.() -> Unit = CancelButtonContent
    @JvmField val CANCEL_TEXT_BUTTON_ALT: @Composable RowScope.() -> Unit = CancelButtonContent
}
