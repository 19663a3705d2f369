/*
 * Builds the body of a dropdown menu with one item per cached payment method. An empty list gives
 * an empty body.
 */
package app.checkout2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.db.PaymentMethodCacheEntity

internal fun PaymentMethodMenuContent(
    menuItems: List<PaymentMethodCacheEntity>,
    selectedValue: MutableState<Any?>,
    selectedIndex: Int,
    onSelectCallback: (Int, Any?) -> Unit,
    onDismissCallback: MutableState<Any?>
): @Composable ColumnScope.() -> Unit = {
    for (item in menuItems) {
        DropdownMenuItem(
            text = { Text(item.name) },
            onClick = {
                selectedValue.value = item
                onDismissCallback.value = null
                onSelectCallback(selectedIndex, null)
            }
        )
    }
}
