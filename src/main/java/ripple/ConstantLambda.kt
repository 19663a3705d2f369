/*
 * Zero-argument function object whose every call returns RippleDefaults.defaultValue.
 */
package ripple

internal object ConstantLambda : Function0<Any?> {
    override fun invoke(): Any? {
        return RippleDefaults.defaultValue
    }
}
