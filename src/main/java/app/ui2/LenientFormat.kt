package app.ui2

import java.util.logging.Level
import java.util.logging.Logger

import kotlin.reflect.KClass

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Returns the [KClass] captured by this [SerialDescriptor], following a
 * wrapped descriptor where there is one. Returns `null` for any other
 * descriptor kind.
 */
fun SerialDescriptor.toKClass(): KClass<*>? = when (this) {
    is cc.b_2 -> b
    is ec.o1 -> a.toKClass()
    else -> null
}

/**
 * Replaces each `%s` in [template] with the next argument; arguments left
 * over are appended in square brackets. The arguments are replaced in place
 * by their string forms. An argument whose `toString()` throws is rendered
 * as `<class@hash threw ExceptionClass>` and the failure is logged.
 */
fun lenientFormat(template: String, vararg args: Any?): String {
    // Every slot of args is overwritten with its rendered string before the template is filled.
    @Suppress("UNCHECKED_CAST")
    val strings = args as Array<Any?>
    for (index in strings.indices) {
        val arg = strings[index]
        strings[index] = if (arg == null) {
            "null"
        } else {
            // Only Exception is caught, so an Error thrown by toString propagates.
            try {
                arg.toString()
            } catch (e: Exception) {
                val objString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings")
                    .logp(
                        Level.WARNING,
                        "com.google.common.base.Strings",
                        "lenientToString",
                        "Exception during lenientFormat for $objString",
                        e,
                    )
                "<$objString threw ${e.javaClass.name}>"
            }
        }
    }
    // Assumes about 16 characters per argument, e.g. a 20-character template with 3 arguments
    // reserves 68.
    val builder = StringBuilder(template.length + 16 * strings.size)
    var templateStart = 0
    var i = 0
    while (i < strings.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        // With fewer %s than arguments the loop stops early, and the rest go in the bracketed
        // tail, e.g. "a %s" with 1, 2 gives "a 1 [2]".
        if (placeholderStart == -1) break
        builder.append(template, templateStart, placeholderStart)
        builder.append(strings[i++])
        templateStart = placeholderStart + 2
    }
    builder.append(template, templateStart, template.length)
    if (i < strings.size) {
        builder.append(" [").append(strings[i++])
        while (i < strings.size) {
            builder.append(", ").append(strings[i++])
        }
        builder.append(']')
    }
    return builder.toString()
}
