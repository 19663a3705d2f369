package app.text

/** The string-concatenation helper the compiled build outlined: the text followed by the number. */
object ObjectHelper {
    @JvmStatic
    fun append(value: Int, text: String): String = text + value
}
