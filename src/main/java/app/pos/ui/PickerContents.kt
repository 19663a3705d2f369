/*
 * Two picker panels that keep no state of their own: the caller owns the query, the typed amount
 * and the unit flag, and decides what each callback does. DiscountRowContent edits a discount
 * amount and a fixed-or-percent flag, and hands both to onApply as strings when Apply is pressed.
 * SalesScreenComposable puts a query field over a height-capped scrolling list of results. It
 * reports a row tap, or the optional second action, with the item and its index.
 */
package app.pos.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.db.CustomerCacheEntity

/** The amount of a discount, [value], as a fixed amount or (with [isPercent]) a percentage; Apply passes both. */
@Composable
fun DiscountRowContent(
    isPercent: MutableState<Boolean>,
    value: MutableState<String>,
    onApply: (String, String) -> Unit,
    currencySymbol: String,
    onDismiss: () -> Unit,
) {
    Surface(shape = MaterialTheme.shapes.medium) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Total discount", style = MaterialTheme.typography.titleMedium)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The amount stays raw text; nothing here parses or checks it, so onApply can
                // receive an empty or non-numeric string.
                OutlinedTextField(
                    value = value.value, onValueChange = { value.value = it }, singleLine = true,
                    modifier = Modifier.weight(1f), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                )
                // These two only flip the unit flag and leave the typed amount as it is, so 10 can
                // go out as 10 currency units or as 10%.
                TextButton(onClick = { isPercent.value = false }) { Text(currencySymbol) }
                TextButton(onClick = { isPercent.value = true }) { Text("%") }
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onDismiss) { Text("Cancel") }
                // The unit goes out as a string tag: isPercent true gives PERCENT, otherwise
                // FIXED.
                TextButton(onClick = { onApply(value.value, if (isPercent.value) "PERCENT" else "FIXED") }) { Text("Apply") }
            }
        }
    }
}

/** A search box over [results]; tapping a row picks it (with its index), [extra] is a second action on a row. */
@Composable
fun SalesScreenComposable(
    query: String,
    onQueryChange: (String) -> Unit,
    onPick: (Any, Int) -> Unit,
    onClear: (() -> Unit)?,
    results: List<Any>,
    extra: ((Any, Int) -> Unit)?,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(value = query, onValueChange = onQueryChange, singleLine = true, modifier = Modifier.fillMaxWidth())
        // The Clear button appears only when the caller supplies onClear.
        if (onClear != null) TextButton(onClick = onClear) { Text("Clear") }
        // Capped at 320dp, so a long result list scrolls within that height.
        LazyColumn(modifier = Modifier.heightIn(max = 320.dp)) {
            itemsIndexed(results) { index, item ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { onPick(item, index) }.padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        // Customers show their name and, when present, their mobile; any other
                        // result falls back to its toString.
                        if (item is CustomerCacheEntity) {
                            Text(item.name)
                            item.mobile?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                        } else {
                            Text(item.toString())
                        }
                    }
                    // The info button shows only when extra is given, and passes the same item and
                    // index that a row tap would.
                    if (extra != null) IconButton(onClick = { extra(item, index) }) { Icon(Icons.Outlined.Info, contentDescription = null) }
                }
            }
        }
    }
}
