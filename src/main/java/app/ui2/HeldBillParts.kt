package app.ui2

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cart.Cart
import java.math.RoundingMode

/**
 * A held bill's lines in its dialog (BillsScreen), each with a tick: ticked lines ([pastSelection], by line id)
 * are resumed on their own and the rest stay held; with none ticked the whole bill is resumed.
 */
@Composable
fun PaymentSheet(cart: Cart, pastSelection: MutableState<Set<String>>) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        cart.items.forEach { item ->
            val ticked = item.lineId in pastSelection.value
            Row(
                modifier = Modifier.fillMaxWidth().clickable {
                    pastSelection.value = if (ticked) pastSelection.value - item.lineId else pastSelection.value + item.lineId
                },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(checked = ticked, onCheckedChange = null)
                Text("${item.quantity.stripTrailingZeros().toPlainString()} x ${item.name}", modifier = Modifier.weight(1f))
                Text(item.discountedTotal.setScale(2, RoundingMode.HALF_UP).toPlainString())
            }
        }
    }
}

/**
 * A lazy list of [content] with [spacing] between its rows. A new [transitionKey] starts the list afresh
 * (scrolled to the top); [animateChange] animates its size as rows come and go.
 */
@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    spacing: Arrangement.Vertical,
    transitionKey: Any?,
    animateChange: Boolean,
    content: LazyListScope.() -> Unit,
) {
    key(transitionKey) {
        LazyColumn(
            modifier = if (animateChange) modifier.animateContentSize() else modifier,
            verticalArrangement = spacing,
            content = content,
        )
    }
}
