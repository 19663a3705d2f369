package app.pos.remotecalls

/**
 * The key function that a lazy list's items(list, key) hands the list: the key [selector] gives the
 * item at an index. kind tells the lists apart.
 */
class ItemKeyProvider(
    private val kind: Int,
    private val selector: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = selector(items[index])!!
}
