/*
 * Wraps the coroutine delay call as a suspend function value taking milliseconds.
 */
package app.sync

import kotlinx.coroutines.delay

val delayLambda: suspend (Long) -> Unit = { timeMillis -> delay(timeMillis) }
