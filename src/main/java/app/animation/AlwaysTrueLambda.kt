/*
 * A single shared instance serves any caller that needs a no-argument function whose result is
 * constant.
 */
package app.animation

// Always returns true.
class AlwaysTrueLambda : Function0<Any?> {
    override fun invoke(): Any? = java.lang.Boolean.TRUE

    companion object {
        val INSTANCE_TRUE = AlwaysTrueLambda()
    }
}
