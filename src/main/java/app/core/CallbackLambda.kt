package app.core

import kotlin.jvm.internal.Lambda

class CallbackLambda(
    @JvmField val mode: Int,
    @JvmField val callback: () -> Any?,
) : Lambda<Any?>(0), () -> Any? {
    // Mode 0 passes the callback's result through; any other mode reports true.
    override fun invoke(): Any? {
        // The callback runs in every mode; only the returned value differs.
        return when (mode) {
            0 -> callback.invoke()
            else -> callback.invoke().let { true }
        }
    }
}
