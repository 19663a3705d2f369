/*
 * Renders parts of a ShiftReportBody as LabeledValue rows, with one subclass for each list in the
 * body. Money is formatted through formatMoney against the shared currency state. A caller
 * constructs the subclass for the section it wants and invokes it inside its own layout. Each
 * subclass emits one row per entry and nothing for an empty list.
 */
package app.shift

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.common.CurrencyState
import app.common.formatMoney
import app.ui2.LabeledValue
import zw.co.intuitone.pos.data.remote.dto.ShiftReportBody

sealed class ShiftReportRows(
    protected val body: ShiftReportBody,
    protected val currency: MutableState<CurrencyState>,
) {
    @Composable
    abstract operator fun invoke()

    class PaymentTypes(
        body: ShiftReportBody,
        currency: MutableState<CurrencyState>,
    ) : ShiftReportRows(body, currency) {
        @Composable
        override fun invoke() {
            for ((name, amount) in body.paymentTypeWise) {
                // Payment type keys are shown with an upper-case first letter
                LabeledValue(
                    label = name.replaceFirstChar { it.uppercase() },
                    value = formatMoney(currency, amount.toDouble()),
                )
            }
        }
    }

    class SalesByUser(
        body: ShiftReportBody,
        currency: MutableState<CurrencyState>,
    ) : ShiftReportRows(body, currency) {
        @Composable
        override fun invoke() {
            for (row in body.salesByUser) {
                // Rows without a user name still render, with a placeholder as the label.
                val name = row.userName ?: "\u2014"
                // The value joins the receipt count and the formatted total with a separator, so
                // 12 receipts totalling 340 show the count 12 followed by the formatted 340.
                LabeledValue(label = name, value = "${row.receiptCount} \u00b7 ${formatMoney(currency, row.total)}")
            }
        }
    }

    class DrawerEvents(
        body: ShiftReportBody,
        currency: MutableState<CurrencyState>,
    ) : ShiftReportRows(body, currency) {
        @Composable
        override fun invoke() {
            for (event in body.drawerEvents) {
                val kind = event.kind ?: "\u2014"
                // A note is appended in parentheses, so kind PAY_IN with note float gives the
                // label "PAY_IN (float)". Without a note, only the kind shows.
                val note = event.note?.let { " ($it)" } ?: ""
                LabeledValue(label = kind + note, value = formatMoney(currency, event.amount))
            }
        }
    }
}
