package app.ui.editor

import java.util.ArrayList

class ListItemInvoker(
    val transform: (Any?) -> Any?,
    val items: ArrayList<Any?>,
    val variant: Int
) : (Int) -> Any? {
    // Every variant reads the item at the index and passes it to transform.
    override fun invoke(index: Int): Any? {
        // index must lie within items, or ArrayList get throws IndexOutOfBoundsException.
        val item = items[index]
        return transform(item)
    }
}
