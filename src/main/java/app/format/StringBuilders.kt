package app.format

/** The compiled build's outlined string building for toString texts. */
object StringBuilders {
    /** Appends the four parts in order. */
    @JvmStatic
    fun appendFields(builder: StringBuilder, a: String, b: String, c: String, d: String) {
        builder.append(a).append(b).append(c).append(d)
    }

    /** Appends the two parts and returns the whole text. */
    @JvmStatic
    fun finish(builder: StringBuilder, a: String, b: String): String = builder.append(a).append(b).toString()
}
