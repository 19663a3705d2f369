package app.animation

// Returns its argument unchanged.
class IdentityLambda : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = p1

    companion object {
        /**
         * Shared instance. The class holds no state, so one serves every caller.
         */
        val IDENTITY = IdentityLambda()
    }
}
