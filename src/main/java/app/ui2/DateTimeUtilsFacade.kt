package app.ui2

import java.time.Instant
import java.time.ZoneId

/** The date helpers of DateTimeUtils.kt, for the callers that reach them through this object. */
object DateTimeUtils {
    /** The date of [text], e.g. "Mar 4, 2025", or "Date unavailable". */
    @JvmStatic
    fun formatDate(text: String?, zoneId: ZoneId): String = text.formatTransactionDate(zoneId)

    /** The time of [text] on the 12-hour clock, or "" when it does not parse. */
    @JvmStatic
    fun formatTime(text: String?, zoneId: ZoneId): String = text.formatTransactionTime(zoneId)

    @JvmStatic
    fun parseInstant(text: String?, zoneId: ZoneId): Instant? = text.parseInstant(zoneId)
}
