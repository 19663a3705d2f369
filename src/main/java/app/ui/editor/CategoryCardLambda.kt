/*
 * Draws one product summary in one of two layouts chosen by kind: 0 gives a single list row, and
 * any other value gives a grid card with a fixed-height image or initial tile. Both layouts format
 * the price the same way with the currency symbol given at construction. Both also pass the
 * summary to ProductStockBadge.
 */
package app.ui.editor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.model.ProductSummary

import compose.ui.lambdas.ThemeColors

import app.ui2.ProductStockBadge

import coil3.compose.AsyncImage

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/**
 * The constructor fixes the layout, the summary and the symbol; invoke reads nothing else apart
 * from theme values.
 */
class CategoryCardLambda(
    private val kind: Int,
    private val category: ProductSummary,
    private val symbol: String
) {
    @Composable
    operator fun invoke(
        cardScope: ColumnScope
    ) {
        // Any kind other than 0, including negatives, falls through to the grid card.
        if (kind == 0) {
            // List row: name, SKU and category on the left, price on the right.
            Row(
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 13.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Taking the weight leaves the price text its natural width, and the name
                // ellipsizes instead of pushing the price off the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(
                        category.name,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // Missing values fall back to a fixed placeholder character and to the words
                    // No category.
                    Text(
                        "SKU ${category.sku ?: "\u2014"} \u00b7 ${category.categoryName ?: "No category"}",
                        color = ThemeColors.MutedText,
                        style = MaterialTheme.typography.bodySmall
                    )
                    ProductStockBadge(category)
                }
                // A null price shows as zero; the value is rounded half up to two places, then
                // printed with US grouping, so 1234.565 with symbol "$" prints $1,234.57.
                Text(
                    symbol + String.format(
                        Locale.US,
                        "%,.2f",
                        (category.price ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
                    ),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        } else {
            // Grid card: image or initial placeholder, name, price and stock.
            Column(
                modifier = Modifier.padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Any non-null URL takes the image branch; the crop fills the 112 dp box whatever
                // the image's shape.
                if (category.imageUrl != null) {
                    AsyncImage(
                        model = category.imageUrl,
                        contentDescription = category.name,
                        modifier = Modifier.fillMaxWidth().height(112.dp),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Box(
                        modifier = Modifier.fillMaxWidth().height(112.dp).background(ThemeColors.PlaceholderBackground),
                        contentAlignment = Alignment.Center
                    ) {
                        // The tile shows the name's first character upper-cased with the root
                        // locale, so the result does not depend on the device language; an empty
                        // name leaves it blank.
                        Text(
                            category.name.take(1).uppercase(Locale.ROOT),
                            color = ThemeColors.PlaceholderText,
                            style = MaterialTheme.typography.headlineSmall
                        )
                    }
                }
                // Unlike the list row, the card allows two lines of name.
                Text(
                    category.name,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleSmall
                )
                // Same price formatting as the list row; only the colour and style differ.
                Text(
                    symbol + String.format(
                        Locale.US,
                        "%,.2f",
                        (category.price ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
                    ),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleSmall
                )
                ProductStockBadge(category)
            }
        }
    }
}
