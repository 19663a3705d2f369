/*
 * Draws two Compose lists from observed State holders. CategoryCard shows one text row per
 * category entity, keyed by its code. ProductContent shows one row per stock movement line: the
 * item name on the left and the on-hand quantity with the currency symbol on the right. Both read
 * `.value` during composition, so a new value in the State recomposes the list.
 */
package app.inventory

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Category list; each row shows the category name. */
@Composable
internal fun CategoryCard(
    categories: State<List<CategoryEntity>>,
    modifier: Modifier = Modifier,
) {
    LazyColumn(modifier = modifier) {
        // Compose needs lazy-list keys to be unique, so two categories with the same code cannot
        // be shown together; the key also keeps each row's state tied to its category when the
        // list order changes.
        items(categories.value, key = { it.code }) { c ->
            Text(text = c.s_name)
        }
    }
}

/** Stock movement rows with their on-hand quantity. */
@Composable
internal fun ProductContent(
    state: State<StockMovementUi>,
) {
    // The list fills the screen and leaves 96dp of empty space below the last row.
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(bottom = 96.dp),
        contentPadding = PaddingValues(top = 8.dp),
    ){
        // Rows are keyed by position and itemName, so several rows may share the same name.
        itemsIndexed(state.value.rows,key = { index, it -> "$index#${it.itemName}" }, itemContent = {
                _, inv -> Row(
            Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // With weight(1f) the name takes all width the quantity column leaves over, which
            // pushes the quantity to the right edge; maxLines = 1 keeps every row one line high.
            Text(
                text = inv.itemName,
                color = Color.Black,
                maxLines = 1,
                modifier = Modifier.weight(1f),
            )
            Column(horizontalAlignment = Alignment.End) {
                // The symbol is read from the whole state, not from the line, so every row shows
                // the same symbol.
                Text("${inv.qty_on_hand} ${state.value.currencySymbol}")
            }
        }
        })
    }

}
