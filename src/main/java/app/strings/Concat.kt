package app.strings

/** The compiled build's outlined string concatenation. */
object Concat {
    @JvmStatic
    fun join(prefix: String, value: String): String = prefix + value
}
