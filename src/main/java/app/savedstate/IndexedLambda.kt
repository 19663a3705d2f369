package app.savedstate

/** Small bodies that capture nothing, picked by [index]. */
class IndexedLambda(private val index: Int) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        // The saved-state owner local read where no owner was provided.
        0 -> error("CompositionLocal LocalSavedStateRegistryOwner not present")
        // The time clock route is open to every signed-in user.
        2 -> true
        // Estimate saved: nothing more to do.
        3 -> Unit
        else -> throw IllegalArgumentException("IndexedLambda($index)")
    }
}
