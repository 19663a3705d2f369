package app.text

/** The compiled build's outlined string building for toString texts. */
object Messages {
    /** A builder holding the five parts in order. */
    @JvmStatic
    fun startBuilder(a: String, b: String, c: String, d: String, e: String): StringBuilder =
        StringBuilder(a).append(b).append(c).append(d).append(e)

    /** [prefix] followed by [value]. */
    @JvmStatic
    fun concat(prefix: String, value: String): String = prefix + value
}
