/*
 * Builds dropdown menu entries for report screens. The first lists a fixed set of revenue options
 * and reports the chosen option's label string. The second lists every InventoryLabel value and
 * reports the enum value itself. Both report the choice first and then set the shared expanded
 * flag to false, so the caller's state closes the menu.
 */
package app.ui.reports

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import inventory.InventoryLabel

@Composable
fun TimeMenuItems(onSelected: (String) -> Unit, expanded: MutableState<Boolean>) {
    // Only these three options appear, in this order, and the callback gets the label text rather
    // than the option.
    listOf(RevenueMenuItems.INCOME, RevenueMenuItems.DAILY, RevenueMenuItems.BY_CASHIER).forEach { timeOption ->
        DropdownMenuItem(
            text = {
                Text(
                    timeOption.label,
                    fontSize = 12.sp,
                )
            },
            onClick = {
                onSelected(timeOption.label)
                expanded.value = false
            },
        )
    }
}

@Composable
fun InventoryLabelMenu(onSelected: (InventoryLabel) -> Unit, expanded: MutableState<Boolean>) {
    // Long display names are cut to one line with an ellipsis, so narrow menus stay one row per
    // entry.
    InventoryLabel.entries.forEach { option ->
        DropdownMenuItem(
            text = {
                Text(
                    text = option.displayName,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            },
            onClick = {
                onSelected(option)
                expanded.value = false
            },
        )
    }
}
