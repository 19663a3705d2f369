package events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.util.concurrent.atomic.AtomicInteger

/** Codes read by the keyboard-wedge barcode scanner, handed to whichever screen collects [events]. */
class EventBus {
    /** How many codes have been posted. */
    val count = AtomicInteger()

    private val codes = MutableSharedFlow<String>(extraBufferCapacity = 16)

    val events: SharedFlow<String> = codes.asSharedFlow()

    fun post(code: String) {
        count.incrementAndGet()
        codes.tryEmit(code)
    }
}
