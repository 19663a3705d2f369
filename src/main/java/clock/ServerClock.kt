package clock

import java.time.Instant
import java.time.OffsetDateTime
import java.util.concurrent.atomic.AtomicLong

/**
 * How far the back end's clock is ahead of this device's, in seconds. Request signing adds it to
 * the device time; sign-out resets it to 0.
 */
class ServerClock {
    val offsetSeconds = AtomicLong(0L)

    val offset: AtomicLong get() = offsetSeconds

    /** Takes the offset from a server_time the back end sent; a missing or unreadable time leaves it as it was. */
    fun sync(serverTime: String?) {
        if (serverTime.isNullOrBlank()) return
        val serverSeconds = runCatching { OffsetDateTime.parse(serverTime).toEpochSecond() }
            .recoverCatching { Instant.parse(serverTime).epochSecond }
            .getOrNull() ?: return
        offsetSeconds.set(serverSeconds - System.currentTimeMillis() / 1000)
    }
}
