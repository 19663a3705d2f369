package printer

import android.app.Application
import android.view.KeyEvent
import events.EventBus
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Scanning a barcode with a keyboard-wedge scanner (job 8): the keys MainActivity hands on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BarcodeWedgeTest {
    private val bus = EventBus()
    private val scanner = StatusParser(bus)

    /** Types [text] then Enter, [gapMs] apart, and returns what feed said for each key down. */
    private fun type(text: String, gapMs: Long, start: Long = 1_000): List<Boolean> {
        var time = start
        val keys = text.map { KeyEvent.KEYCODE_0 + (it - '0') } + KeyEvent.KEYCODE_ENTER
        return keys.map { code ->
            time += gapMs
            val down = scanner.feed(KeyEvent(time, time, KeyEvent.ACTION_DOWN, code, 0))
            scanner.feed(KeyEvent(time, time + 1, KeyEvent.ACTION_UP, code, 0))
            down
        }
    }

    @Test
    fun aFastBurstEndedByEnterIsOneScannedCode() = runBlocking {
        val scanned = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(2_000) { bus.events.first() } }

        val consumed = type("6001234567890", gapMs = 8)

        assertEquals("6001234567890", scanned.await())
        // Only the ending Enter is kept from the focused view.
        assertEquals(List(13) { false } + true, consumed)
    }

    @Test
    fun typingAtPersonSpeedIsLeftAlone() {
        val consumed = type("1234", gapMs = 250)

        assertFalse(consumed.any { it })
        assertEquals(0, bus.count.get())
        assertTrue(type("12", gapMs = 5, start = 10_000).none { it })
    }
}
