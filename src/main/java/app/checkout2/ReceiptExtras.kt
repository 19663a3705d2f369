package app.checkout2

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.model.SaleHistoryDetail
import components.formatAmount

/** The amount the customer paid and the change given, when the sale recorded them. */
@Composable
fun ReceiptExtras(sale: SaleHistoryDetail) {
    if (sale.totalPaid.signum() > 0) {
        Text("Paid: " + formatAmount(sale.totalPaid), style = MaterialTheme.typography.bodyMedium)
    }
    if (sale.changeGiven.signum() > 0) {
        Text("Change: " + formatAmount(sale.changeGiven), style = MaterialTheme.typography.bodyMedium)
    }
}
