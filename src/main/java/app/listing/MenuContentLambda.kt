package app.listing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.coroutine.ReceiptMenuItems
import app.coroutine.ReceiptViewModel

/**
 * A menu's items as the compiled DropdownMenu content (its scope, composer, changed); [kind] 18
 * is the sale detail screen's receipt menu over the view model [first] and the expanded flag
 * [second].
 */
class MenuContentLambda(private val kind: Int, private val first: Any?, private val second: Any?) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val items: @Composable () -> Unit = { ReceiptMenuItems(first as ReceiptViewModel, second as MutableState<Any?>) }
        (items as (Composer, Int) -> Unit)(composer as Composer, 0)
        return Unit
    }
}
