/*
 * Renders the customer-facing view from the view model's cartState. While the sale is open, it
 * lists each cart line with its extended price, followed by the grand total. Once thankYou is set,
 * a thank-you line replaces them. Amounts are the currency string followed by formatAmount's
 * output.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import components.formatAmount
import fe.CustomerDisplayState
import fe.CustomerDisplayViewModel

/** The customer display route's screen (job 16): the live cart and its total, thanks once the sale is done, and Exit. */
@Composable
fun CustomerDisplayScreen(onExit: () -> Unit, viewModel: CustomerDisplayViewModel = hiltViewModel()) {
    val state by viewModel.cartState.collectAsState()
    val display = state as CustomerDisplayState
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The thanks and the cart are shown one at a time; Exit stays below either.
        if (display.thankYou) {
            Text("Thank you!", style = MaterialTheme.typography.headlineMedium)
        } else {
            for (item in display.cart.items) {
                Row(Modifier.fillMaxWidth()) {
                    Text(item.quantity.stripTrailingZeros().toPlainString() + " × " + item.name, Modifier.weight(1f))
                    // The line amount is the unit price including tax times the quantity, e.g.
                    // 1.50 × 2 gives 3.00, with the currency put in front and no space.
                    Text(display.currency + formatAmount(item.unitPriceIncTax * item.quantity))
                }
            }
            // The total comes from computeTotals on the cart at every recomposition, not from
            // adding up the line amounts shown above.
            Text("Total " + display.currency + formatAmount(display.cart.computeTotals().grandTotalIncTax),
                style = MaterialTheme.typography.titleLarge)
        }
        TextButton(onClick = onExit) { Text("Exit") }
    }
}
