/*
 * Renders a category action button's content based on arity. Arity 0 shows the name alone. Arity 1
 * shows the name with a small "new" label. Arity 2 shows an assign-products icon. Any other arity
 * shows a delete icon.
 */
package app.pos.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.db.CategoryCacheEntity
import app.theme.AccentColor
import app.theme.ErrorColor
import app.theme.PrimaryColor
import app.ui3.DeleteIcon
import app.ui3.Inventory2Icon

@Composable
fun ActionButtonContent(
    item: CategoryCacheEntity,
    arity: Int
) =
    when (arity) {
        0 -> {
            Text(item.name)
        }

        1 -> {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(item.name)
                // The accent "new" label appears only while the entry is still waiting to sync;
                // otherwise the column holds just the name.
                if (item.pendingSync) {
                    val typography = MaterialTheme.typography.labelSmall
                    val accent = AccentColor
                    Text("new", style = typography, color = accent)
                }
            }
        }

        2 -> {
            Icon(
                imageVector = Inventory2Icon,
                contentDescription = "Assign products to ${item.name}",
                tint = PrimaryColor
            )
        }

        else -> {
            // Every other arity, including negative values and values above 2, lands here.
            Icon(
                imageVector = DeleteIcon,
                contentDescription = "Delete ${item.name}",
                tint = ErrorColor
            )
        }
    }
