/*
 * A one-argument function that ignores its input and always returns null.
 */
package fe

import kotlin.jvm.internal.Lambda

object NoOpLambda : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? = null
}
