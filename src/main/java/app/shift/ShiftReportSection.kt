/*
 * Defines the blocks a shift report screen can place, each as a subclass that captures its data or
 * callbacks at construction and draws itself when invoked. The callers decide which blocks to
 * build and in what order. Blocks that hold State or MutableState read its value during
 * composition, so they redraw when that state changes.
 */
package app.shift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import app.common.CurrencyState
import app.common.formatMoney
import app.common.purchaseRows
import app.inventory.BulkValidateCallbacks
import app.inventory.BulkValidateContent
import app.inventory.BulkValidateResult
import app.labels.OpenLinkLabel
import app.links.LinkInfo
import app.sales.CartViewModel
import app.ui2.CustomerScreens
import app.ui2.LabeledValue
import zw.co.intuitone.pos.data.remote.dto.ShiftReportSales

sealed class ShiftReportSection {
    @Composable
    abstract operator fun invoke()

    class Sales(
        private val sales: ShiftReportSales,
        private val currency: MutableState<CurrencyState>,
    ) : ShiftReportSection() {
        @Composable
        override fun invoke() {
            // Every figure comes straight from the ShiftReportSales DTO, and none is computed
            // here.
            LabeledValue(label = "Sales count", value = sales.salesCount.toString())
            LabeledValue(label = "Gross sales", value = formatMoney(currency, sales.grossSales))
            // The refund count goes into the label and the refund amount into the value.
            LabeledValue(label = "Refunds (${sales.refundCount})", value = formatMoney(currency, sales.refunds))
            // Net sales is the only emphasized row, which marks it as the summary figure.
            LabeledValue(label = "Net sales", value = formatMoney(currency, sales.netSales), emphasize = true)
        }
    }

    class Purchases(
        private val viewModel: CartViewModel,
        private val purchases: State<List<*>>,
    ) : ShiftReportSection() {
        @Composable
        override fun invoke() {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                CustomerScreens.ValueText(viewModel)
                // Reading purchases.value here makes the block switch between the empty message
                // and the list whenever the state changes.
                if (purchases.value.isEmpty()) {
                    Text("No purchases found.")
                } else {
                    LazyColumn { purchaseRows(purchases) }
                }
            }
        }
    }

    class LinkAction(
        private val uriHandler: UriHandler,
        private val link: LinkInfo,
    ) : ShiftReportSection() {
        @Composable
        override fun invoke() {
            // The button only shows when there is something to open
            if (link.url != null) {
                // The url is null-checked again inside onClick, so the click opens whatever
                // link.url holds at click time.
                TextButton(onClick = { link.url?.let { uriHandler.openUri(it) } }, content = OpenLinkLabel)
            }
        }
    }

    class BulkValidate(
        private val result: MutableState<BulkValidateResult>,
        private val callbacks: BulkValidateCallbacks,
    ) : ShiftReportSection() {
        @Composable
        override fun invoke() {
            // Reading result.value here means storing a new BulkValidateResult redraws the content
            // with the same callbacks.
            BulkValidateContent(result.value, callbacks)
        }
    }
}
