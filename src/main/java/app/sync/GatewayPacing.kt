/*
 * Bundles a polling interval, a timeout, a clock and a suspending sleep, with replaceable
 * defaults.
 */
package app.sync

import kotlinx.coroutines.delay

data class GatewayPacing(
    val intervalMs: Long = 3_000L,
    val timeoutMs: Long = 180_000L,
    val now: () -> Long = System::currentTimeMillis,
    val sleep: suspend (Long) -> Unit = { millis -> delay(millis) },
)
