package app.checkout2

import java.math.BigDecimal
import kotlin.text.toBigDecimalOrNull
import androidx.compose.runtime.MutableState as z0_2

/** Passes the values of two states to [action]; `kind` picks how they are read. */
class ActionCallback(
    val action: (Any, Any) -> Unit,
    val first: z0_2<*>,
    val second: z0_2<*>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Kind 0 passes both values as strings. Any other kind parses the first value as a
        // decimal, so "12.50" gives 12.50 and unparseable text such as "abc" gives zero.
        when (kind) {
            0 -> action((first.value as String), (second.value as String))
            else -> action(
                ((first.value as String).toBigDecimalOrNull() ?: BigDecimal.ZERO),
                second.value as Boolean
            )
        }
    }
}
