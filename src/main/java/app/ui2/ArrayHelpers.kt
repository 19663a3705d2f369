package app.ui2

const val ZERO_INDEX: Int = 0

/**
 * Render `size` entries starting at [offset] as `[a, b, …]`, with a literal token for the
 * self-reference.
 */
internal fun tag(
    buf: Array<out Any?>,
    offset: Int,
    size: Int,
    self: Collection<*>,
): String {
    val sb = StringBuilder(2 + size * 3)
    sb.append('[')
    var i = 0
    while (i < size) {
        if (i > 0) sb.append(", ")
        val e = buf[offset + i]
        // The identity check stops a collection that contains itself from recursing into its own
        // toString.
        if (e === self) sb.append("(this Collection)") else sb.append(e)
        i++
    }
    sb.append(']')
    return sb.toString()
}

/** Null out [from, to). */
internal fun clearRange(
    buf: Array<Any?>,
    from: Int,
    to: Int,
) {
    var i = from
    // Nothing is cleared when from is not below to.
    while (i < to) {
        buf[i] = null
        i++
    }
}
