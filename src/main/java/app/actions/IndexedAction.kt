package app.actions

/** Callbacks that capture nothing, picked by [index]. */
class IndexedAction(private val index: Int) : () -> Unit {
    override fun invoke() {
        // 15: the terminal settings screen's change needs nothing more done.
    }
}
