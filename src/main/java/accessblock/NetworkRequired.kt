/*
 * Builds the hard-stop block shown when the device must reach the server, wording it by whether it
 * has ever connected.
 */
package accessblock

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * whatFor is placed after "to" in both sentences, so it has to read as a verb phrase.
 */
data class NetworkRequired(
    val whatFor: String,
    val lastConnectedMillis: Long?
) : AccessState(
    slug = "network_required",
    severity = Severity.HARD_STOP,
    headline = "Connection needed",
    explanation = if (lastConnectedMillis == null) {
        "This device needs to reach TILLWORKS to $whatFor. " +
                "It has never connected, so it can't start offline yet."
    } else {
        // The stamp is always shown in the Africa/Harare zone, whatever the device's zone, with
        // month names from the default locale.
        val stamp = DateTimeFormatter.ofPattern("d MMM yyyy, HH:mm")
            .format(Instant.ofEpochMilli(lastConnectedMillis)
                .atZone(ZoneId.of("Africa/Harare")))
        "This device last confirmed its licence with TILLWORKS on $stamp. " +
                "It needs to reach TILLWORKS once to $whatFor again. " +
                "Your sales are safe on this device."
    },
    remedy = "Connect to the internet and retry.",
    canRetry = true,
    canInstall = true
)
