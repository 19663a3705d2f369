package screens

import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import app.model.ProductSummary
import app.ui.editor.CategoryCardLambda

/** A product of the catalogue list as a row ([productEntry]) or a grid card ([productEntryCard]); a tap runs [onClick]. */
object ProductEntryScreens {
    /** The list row: name, SKU and category, price and stock (CategoryCardLambda kind 0). */
    @JvmStatic
    @Composable
    fun productEntry(product: ProductSummary, currencySymbol: String, onClick: () -> Unit) {
        Card(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
            CategoryCardLambda(0, product, currencySymbol)(this)
        }
    }

    /** The grid card: image or initial, name, price and stock (CategoryCardLambda's other kind). */
    @JvmStatic
    @Composable
    fun productEntryCard(product: ProductSummary, currencySymbol: String, onClick: () -> Unit) {
        Card(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(6.dp)) {
            CategoryCardLambda(1, product, currencySymbol)(this)
        }
    }
}
