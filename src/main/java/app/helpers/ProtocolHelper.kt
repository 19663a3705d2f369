/*
 * Collects unrelated helpers in one mode-tagged class that implements several factory interfaces.
 * Instances create objects from a container, wrap byte arrays with a byte order and obtain
 * KeyPairGenerator instances; two constructors read camera quirks and characteristics. The
 * companion runs a deadline-sorted timeout queue stored on TimeoutNode: scheduleTimeout inserts
 * nodes and signals when the head changes, and awaitTimeout waits on TimeoutNode.condition, then
 * removes an expired node or reports an idle watchdog. Because both methods await or signal that
 * condition, callers need the lock it belongs to. The companion also encodes protocol id lists and
 * deletes marked spans around a collapsed text selection.
 */
package app.helpers

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.hardware.camera2.CameraCharacteristics
import android.text.Editable
import android.text.Selection
import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk
import bytes.OrderedBytes
import bytes.ProtocolBuffers
import characteristics.CameraCharacteristicsHolder
import common.Tasks
import components.CartItemSource
import components.InventoryLine
import crypto.ProtocolSource
import editing.BatchEditor
import factories.ModeFactory
import http.Protocol
import java.nio.ByteOrder
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import androidx.compose.ui.graphics.vector.PathBuilder
import signing.CallbackSource
import spans.SpanMarker
import support.CameraSpec
import tasks.ModeRunnable
import io.ByteWriter
import io.TimeoutNode
import timeout.Watchdog
import video.OutputOptions
import video.QualityRule

/**
 * mode picks what create returns; the two secondary constructors set modes 17 and 12.
 */
class ProtocolHelper(@JvmField val mode: Int) : CartItemSource, ProtocolSource, CallbackSource, ProtocolBuffers {

    // 64 is the signatures flag of getPackageInfo.
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and the
        // signatures field may be null.
        return manager.getPackageInfo(packageName, 64).signatures
    }

    /**
     * Mode 1 fetches a CategoryAdapter and returns ModeFactory(0); any other mode fetches
     * Callbacks and returns ProtocolHelper(0). Each cast throws ClassCastException if the
     * container returns another type.
     */
    override fun create(container: InventoryLine): Any = when (mode) {
        1 -> {
            container.get(CategoryAdapter::class.java) as CategoryAdapter
            ModeFactory(0)
        }
        else -> {
            container.get(Callbacks::class.java) as Callbacks
            ProtocolHelper(0)
        }
    }

    override fun wrap(bytes: ByteArray, order: ByteOrder): OrderedBytes = OrderedBytes(bytes, order)

    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(algorithm: String, provider: Provider?): Any = if (provider == null) {
        KeyPairGenerator.getInstance(algorithm)
    } else {
        KeyPairGenerator.getInstance(algorithm, provider)
    }

    /**
     * Sets mode 17 and looks up UseTorchAsFlashQuirk in the given quirks.
     */
    constructor(quirks: PathBuilder) : this(17) {
        quirks.find(UseTorchAsFlashQuirk::class.java)
    }

    /**
     * Sets mode 12. It reads the supported hardware level, builds a mode-17 helper from the
     * quirks, and submits a ModeRunnable carrying the characteristics to Tasks.
     */
    constructor(
        spec: CameraSpec,
        characteristics: CameraCharacteristicsHolder,
        quirks: PathBuilder,
        rule: QualityRule,
        options: OutputOptions,
    ) : this(12) {
        characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) as Int?
        ProtocolHelper(quirks)
        Tasks.submit(ModeRunnable(12, characteristics))
    }

    companion object {
        // Waits for the first queued node to time out; returns the head node when the watchdog has been idle long enough.
        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitTimeout(): TimeoutNode? {
            // The !! requires scheduleTimeout to have run first, since that is where the sentinel
            // head is created.
            val watchdogNode = TimeoutNode.head!!
            val next = watchdogNode.next

            val removedNode: TimeoutNode?

            if (next == null) {
                val startNanos = System.nanoTime()
                TimeoutNode.condition.await(TimeoutNode.idleTimeoutMillis, TimeUnit.MILLISECONDS)
                removedNode = if (TimeoutNode.head!!.next == null && System.nanoTime() - startNanos >= TimeoutNode.idleTimeoutNanos) {
                    TimeoutNode.head
                } else {
                    null
                }
                return removedNode
            }

            // For example, timeoutAt 5000 with now 3000 waits 2000 ns and returns null so the
            // caller retries. A value of 0 or less means the first node has expired.
            val waitNanos = next.timeoutAt - System.nanoTime()

            if (waitNanos > 0L) {
                TimeoutNode.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }

            // Unlinks the expired node from the head, clears its next, marks state 2 and hands it
            // back.
            TimeoutNode.head!!.next = next.next
            next.next = null
            next.state = 2
            removedNode = next
            return removedNode
        }

        @JvmStatic
        fun scheduleTimeout(node: TimeoutNode, timeoutNanos: Long, hasDeadline: Boolean) {
            // The sentinel head and the daemon watchdog thread are created once, on the first
            // schedule; as a daemon, the thread does not keep the JVM alive.
            if (TimeoutNode.head == null) {
                TimeoutNode.head = TimeoutNode()
                Watchdog("Okio Watchdog").apply { isDaemon = true }.start()
            }
            val now = System.nanoTime()
            // With both a timeout and a deadline, the earlier one wins. For example, now 100,
            // timeout 50 and deadline 120 give 100 + min(50, 20) = 120. A timeout alone gives now
            // + timeout, and a deadline alone gives the deadline. Having neither throws
            // AssertionError.
            when {
                timeoutNanos != 0L && hasDeadline -> {
                    node.timeoutAt = now + min(timeoutNanos, node.deadlineNanoTime() - now)
                }

                timeoutNanos != 0L -> {
                    node.timeoutAt = now + timeoutNanos
                }

                hasDeadline -> {
                    node.timeoutAt = node.deadlineNanoTime()
                }

                else -> {
                    throw AssertionError()
                }
            }
            // Timeouts are compared as offsets from now, which is how System.nanoTime values have
            // to be compared.
            val remainingNanos = node.timeoutAt - now

            // The queue stays sorted by remaining time; find the insertion point.
            var current: TimeoutNode? = TimeoutNode.head
            while (true) {
                val next = current!!.next

                if (next == null) {
                    break
                }
                // The strict less-than puts a node after any queued node with an equal remaining
                // time, so ties keep their scheduling order.
                if (remainingNanos < next.timeoutAt - now) {
                    break
                }
                current = current!!.next
            }

            node.next = current!!.next
            current!!.next = node

            // Only a new head can shorten the watchdog's current wait, so a signal is sent only in
            // that case.
            if (current === TimeoutNode.head) {
                TimeoutNode.condition.signal()
            }
        }

        @JvmStatic
        fun toProtocolIds(protocols: List<Protocol>): ArrayList<String> {
            // The capacity matches the input size; the filtered list drops HTTP_1_0 but keeps the
            // order of the remaining protocols.
            val result = ArrayList<String>(protocols.size)
            val filtered = protocols.filter { ephemeral_protocol ->
                ephemeral_protocol != Protocol.HTTP_1_0
            }
            filtered.mapTo(result) { ephemeral_protocol ->
                ephemeral_protocol.id
            }
            return result
        }

        // Each id is written as its length byte followed by its UTF-8 text.
        @JvmStatic
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            val result = ByteWriter()
            for (protocolId in toProtocolIds(protocols = protocols)) {
                result.writeByte(protocolId.length)
                result.writeUtf8(protocolId)
            }
            // Reads back all bytes written so far as one array.
            return result.readByteArray(result.size)
        }

        @JvmStatic
        fun deleteSpansAtSelection(
            batchEditor: BatchEditor,
            text: Editable?,
            startCount: Int,
            endCount: Int,
            naturalDirection: Boolean,
        ): Boolean {
            // A null text or a negative count returns false without editing anything.
            if (
                text == null ||
                startCount < 0 ||
                endCount < 0
            ) return false

            val selectionStart = Selection.getSelectionStart(text)
            val selectionEnd = Selection.getSelectionEnd(text)
            // Only a collapsed cursor proceeds. A missing selection or a selected range returns
            // false.
            if (
                selectionStart == -1 ||
                selectionEnd == -1 ||
                selectionStart != selectionEnd
            ) {
                return false
            }

            val rangeStart: Int
            val rangeEnd: Int
            // The natural direction counts code points through the helpers and fails on a broken
            // surrogate pair. The other path counts chars and clamps to the text. For example,
            // cursor 5 with counts 10 and 2 on length 6 gives 0..6.
            if (naturalDirection) {
                rangeStart = findNaturalRangeStart(
                    text = text,
                    offset = selectionStart,
                    charCount = max(startCount, 0),
                )
                rangeEnd = findNaturalRangeEnd(
                    text = text,
                    offset = selectionEnd,
                    charCount = max(endCount, 0),
                )
                if (rangeStart == -1 || rangeEnd == -1) return false
            } else {
                rangeStart = max(selectionStart - startCount, 0)
                rangeEnd = min(selectionEnd + endCount, text.length)
            }

            // Only SpanMarker spans overlapping the range count; with none, nothing is deleted.
            val spans = text.getSpans(rangeStart, rangeEnd, SpanMarker::class.java)
            if (spans == null || spans.isEmpty()) return false

            // The deletion widens to cover each found span entirely. For example, range 4..6 with
            // a span 2..8 deletes 2..8.
            var spanStart = rangeStart
            var spanEnd = rangeEnd
            for (span in spans) {
                spanStart = min(text.getSpanStart(span), spanStart)
                spanEnd = max(text.getSpanEnd(span), spanEnd)
            }

            val safeStart = max(spanStart, 0)
            val safeEnd = min(spanEnd, text.length)
            // The delete is wrapped in a batch edit so the editor receives it as one change.
            batchEditor.beginBatchEdit()
            text.delete(safeStart, safeEnd)
            batchEditor.endBatchEdit()
            return true
        }

        // Walks back charCount code points, counting a surrogate pair as one; -1 on a broken pair.
        private fun findNaturalRangeStart(text: Editable, offset: Int, charCount: Int): Int {
            var pos = offset
            var remaining = charCount
            val len = text.length
            if (pos < 0 || len < pos || remaining < 0) return -1

            var traverseAscending = false
            // For example, with "a" followed by a pair at 1..2, offset 3 and charCount 1: pos 2 is
            // the low half and sets the flag, then pos 1 is the high half, which ends the count
            // and returns 1. Running past the start returns 0 unless it happens inside a pair.
            while (remaining != 0) {
                pos--
                if (pos < 0) {
                    if (traverseAscending) return -1
                    pos = 0
                    break
                }
                val character = text[pos]
                if (traverseAscending) {
                    if (!Character.isHighSurrogate(character)) return -1
                    remaining--
                    traverseAscending = false
                } else if (!Character.isSurrogate(character)) {
                    remaining--
                    continue
                } else if (Character.isHighSurrogate(character)) {
                    return -1
                } else {
                    traverseAscending = true
                }
            }
            return pos
        }

        // Walks forward charCount code points, counting a surrogate pair as one; -1 on a broken pair.
        private fun findNaturalRangeEnd(text: Editable, offset: Int, charCount: Int): Int {
            var pos = offset
            var remaining = charCount
            val len = text.length
            if (pos < 0 || len < pos || remaining < 0) return -1

            var traverseAscending = false
            // For example, with "a" followed by a pair at 1..2, offset 1 and charCount 1: pos 1 is
            // the high half and moves to 2, then pos 2 is the low half, which moves to 3 and
            // returns 3. Reaching the end early stops at len.
            while (remaining != 0) {
                if (pos >= len) {
                    if (traverseAscending) return -1
                    break
                }
                val character = text[pos]
                if (traverseAscending) {
                    if (!Character.isLowSurrogate(character)) return -1
                    pos++
                    remaining--
                    traverseAscending = false
                } else if (!Character.isSurrogate(character)) {
                    pos++
                    remaining--
                } else if (Character.isLowSurrogate(character)) {
                    return -1
                } else {
                    pos++
                    traverseAscending = true
                }
            }
            return pos
        }

        @JvmStatic
        fun isDalvikRuntime(): Boolean {
            // A missing java.vm.name property compares unequal, so the result is false.
            return "Dalvik" == System.getProperty("java.vm.name")
        }
    }
}
