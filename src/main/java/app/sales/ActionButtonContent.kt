/*
 * Supplies button labels as reusable row-slot content. Each instance holds a variant number, and
 * invoke builds a composable lambda that shows that variant's Text, then calls it with the
 * caller's composer and change flags. The companion builds one shared instance per label.
 */
package app.sales

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

internal class ActionButtonContent(
    private val variant: Int,
) : Function3<RowScope, Composer, Int, Unit> {

    /** Draws the label in the compiled call form a composable row slot invokes it with. */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
        when (variant) {
            0 -> Text("COLLECTED")
            1 -> Text("YES")
            2 -> Text("SELL")
            3 -> Text("CANCEL ORDER")
            4 -> Text("SAVE ORDER")
            5 -> Text("CLOSE")
            6 -> Text("SAVE")
            7 -> Text("CANCEL")
            8 -> Text("CANCEL")
            else -> Text("NO")
        }
        }
        // A composable lambda runs as a two-argument function of composer and change flags, which
        // is why this cast is needed.
        @Suppress("UNCHECKED_CAST") val call = body as Function2<Composer, Int, Unit>
        call(composer, changed)
    }

    companion object {
        val buttonCollected = ActionButtonContent(0)
        val buttonYes = ActionButtonContent(1)
        val buttonSell = ActionButtonContent(2)
        val buttonCancelOrder = ActionButtonContent(3)
        val buttonSaveOrder = ActionButtonContent(4)
        val buttonClose = ActionButtonContent(5)
        val buttonSave = ActionButtonContent(6)
        val buttonCancelAction = ActionButtonContent(7)
        val buttonCancelDialog = ActionButtonContent(8)
        val buttonNo = ActionButtonContent(9)
    }
}
