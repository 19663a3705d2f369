package bindings

/** A click bound to its item: runs [callback] with [value] (the category list's row click). */
class BoundCallback<T>(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val callback: (T) -> Unit,
    private val value: T,
) : () -> Unit {
    override fun invoke() = callback(value)
}
