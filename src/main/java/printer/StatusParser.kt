package printer

import android.view.KeyEvent
import events.EventBus

class StatusParser(
    private val bus: EventBus,
) {
    companion object {
        val IGNORED_POS_DATA = setOf(0x42, 0xA0, 0x3D)
    }

    private val buf = StringBuilder()
    private var pendingPollAtMs = 0L
    private var latestRevision = Int.MIN_VALUE
    private var lastPayload: String? = null
    private var lastUpdateAtMs = 0L
    private val seenCodes = HashSet<Int>()

    /**
     * Reads key events from a keyboard-wedge barcode scanner: characters that arrive in one fast
     * burst and end with Enter or Tab are posted to [bus] as one code. Only that ending key (down
     * and up) is consumed; every other key still reaches the focused view.
     */
    fun feed(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        if (event.action == KeyEvent.ACTION_UP) return seenCodes.remove(keyCode)
        if (event.action != KeyEvent.ACTION_DOWN) return false
        if (keyCode in IGNORED_POS_DATA) {
            val scanned = buf.toString()
            buf.setLength(0)
            // Slow typing or a short burst is a person at the keyboard, so the key goes on.
            if (scanned.length < MIN_CODE_LENGTH || event.eventTime - lastUpdateAtMs > MAX_KEY_GAP_MS) return false
            seenCodes.add(keyCode)
            lastPayload = scanned
            bus.post(scanned)
            return true
        }
        val char = event.unicodeChar
        if (char == 0 || Character.isISOControl(char)) return false
        // A pause longer than a scanner leaves between keys starts a new code.
        if (event.eventTime - lastUpdateAtMs > MAX_KEY_GAP_MS) buf.setLength(0)
        buf.appendCodePoint(char)
        lastUpdateAtMs = event.eventTime
        return false
    }
}

private const val MIN_CODE_LENGTH = 3

/** Scanners type a code in well under this many milliseconds per key; people do not. */
private const val MAX_KEY_GAP_MS = 50L
