package app.inventory

/** Function that ignores its argument and always yields null. */
class NullLambda(private val kind: Int): Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Both kinds return null; kind only tells the two shared instances apart.
        return when (kind) {
            0 -> null
            else -> null
        }
    }
    companion object {
        val instance: Function1<Any?, Any?> = NullLambda(0)
        val instance2: Function1<Any?, Any?> = NullLambda(1)
    }
}
