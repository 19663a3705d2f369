package printer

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
}
