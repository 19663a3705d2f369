package app.format

import java.text.SimpleDateFormat
import java.util.Date

/** [at] (epoch millis) in [format]; an em dash when there is no time yet. */
fun formatTimestamp(format: SimpleDateFormat, at: Long?): String = at?.let { format.format(Date(it)) } ?: "\u2014"
