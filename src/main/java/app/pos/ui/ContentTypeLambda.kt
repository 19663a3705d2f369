package app.pos.ui

/**
 * The content type items(list) gives each item of the POS home's catalogue when none is named: none,
 * in the list (LIST) and in the grid (GRID).
 */
class ContentTypeLambda private constructor() : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null

    companion object {
        @JvmField
        val LIST = ContentTypeLambda()

        @JvmField
        val GRID = ContentTypeLambda()
    }
}
