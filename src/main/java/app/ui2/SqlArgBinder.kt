/*
 * Binds an argument array to a statement by position, sending each Kotlin type to one call after
 * widening smaller numbers. Also loops over a window, ending groups until a required end fits.
 */
package app.ui2

import e6.c_2

internal object SqlArgBinder {

    fun bindArgs(statement: c_2, args: Array<Any?>?) {
        if (args == null) return
        for (i in args.indices) {
            // Positions start at 1, so args[0] binds at index 1; a null array binds nothing.
            val index = i + 1
            // Float widens to Double; Int, Short and Byte widen to Long; Boolean becomes 1 or 0.
            // Any other type throws.
            when (val arg = args[i]) {
                null -> statement.d(index)
                is Float -> statement.u(arg.toDouble(), index)
                is Double -> statement.u(arg, index)
                is Long -> statement.h(index, arg)
                is Int -> statement.h(index, arg.toLong())
                is Short -> statement.h(index, arg.toLong())
                is Byte -> statement.h(index, arg.toLong())
                is ByteArray -> statement.T(index, arg)
                is String -> statement.s(index, arg)
                is Boolean -> statement.h(index, if (arg) 1L else 0L)
                else -> throw IllegalArgumentException(
                    "Cannot bind $arg at index $index Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String",
                )
            }
        }
    }

    /**
     * Ends groups in [window] until [requiredEnd] lies inside the current parent group,
     * stepping [cursor] up for every node group that is left.
     */
    fun drainWindow(window: w1.h2_2, cursor: w1.c_2, requiredEnd: Int) {
        // The loop ends once requiredEnd lies strictly between v and u, or when v and requiredEnd
        // are both 0.
        while (
            !(requiredEnd > window.v && requiredEnd < window.u ||
                (window.v == 0 && requiredEnd == 0))
        ) {
            window.J()
            if (window.w(window.v)) {
                cursor.n()
            }
            window.i()
        }
    }
}
