/*
 * Parses loosely formatted date strings into instants and formats them for display, plus a helper
 * that builds SQL placeholder lists.
 */
package app.ui2

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

// Appends `count` comma-separated "?" placeholders.
internal fun appendPlaceholders(builder: StringBuilder, count: Int) {
    // A count of 3 gives "?,?,?"; zero or a negative count appends nothing.
    for (i in 0 until count) {
        builder.append("?")
        if (i < count - 1) {
            builder.append(",")
        }
    }
}

public fun String?.formatTransactionDate(zoneId: ZoneId): String {
    val instant = this.parseInstant(zoneId) ?: return "Date unavailable"

    return instant
        .atZone(zoneId)
        .format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.getDefault()))
}

internal fun String?.parseInstant(zoneId: ZoneId): Instant? {
    val value = this
    if (value == null || value.isBlank()) {
        return null
    }

    // Formats are tried in order: UTC instant, offset date-time, local date-time with a space or T
    // separator, then a bare date at start of day; zoneId applies only to the last two.
    return runCatching { Instant.parse(value) }.getOrNull()
        ?: runCatching { OffsetDateTime.parse(value).toInstant() }.getOrNull()
        ?: runCatching {
            LocalDateTime.parse(value.replace(' ', 'T'))
                .atZone(zoneId)
                .toInstant()
        }.getOrNull()
        ?: runCatching {
            LocalDate.parse(value)
                .atStartOfDay(zoneId)
                .toInstant()
        }.getOrNull()
}

internal fun String?.formatTransactionTime(zoneId: ZoneId): String {
    // Unlike the date formatter, a parse failure yields an empty string; "hh" gives 12-hour time.
    return this.parseInstant(zoneId)
        ?.atZone(zoneId)
        ?.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.getDefault()))
        .orEmpty()
}
