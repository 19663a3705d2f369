/*
 * Turns protobuf bytes into readable escaped text, and runs a suspend block on the calling thread
 * even if that thread has a pending interrupt.
 */
package app.ui2

import com.google.crypto.tink.shaded.protobuf.ByteString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

fun escapeBytes(input: ByteString): String {
    val sb2 = StringBuilder(input.size())
    for (i in 0 until input.size()) {
        // byteAt gives a signed byte, so values above 127 become negative here and always fall
        // through to the octal branch.
        val value = input.byteAt(i).toInt()
        when (value) {
            34 -> sb2.append("\\\"")
            39 -> sb2.append("\\'")
            92 -> sb2.append("\\\\")
            7 -> sb2.append("\\a")
            8 -> sb2.append("\\b")
            9 -> sb2.append("\\t")
            10 -> sb2.append("\\n")
            11 -> sb2.append("\\v")
            12 -> sb2.append("\\f")
            13 -> sb2.append("\\r")
            else -> if (value >= 32 && value <= 126) {
                sb2.append(value.toChar())
            } else {
                // Non-printable bytes become a three-digit octal escape.
                sb2.append('\\')
                // Each three-bit group plus 48 yields one octal digit, and the unsigned shift with
                // masking uses only the low eight bits. A byte of -1 gives "\377", and a byte of 1
                // gives "\001".
                sb2.append(((value ushr 6 and 3) + 48).toChar())
                sb2.append(((value ushr 3 and 7) + 48).toChar())
                sb2.append(((value and 7) + 48).toChar())
            }
        }
    }
    return sb2.toString()
}

fun <T> runBlockingUninterruptible(block: suspend CoroutineScope.() -> T): T {
    // Clears the thread's interrupted flag before blocking.
    Thread.interrupted()
    // With the flag cleared, a pending interrupt does not cause runBlocking to give up with
    // InterruptedException. The flag is not restored afterwards.
    return runBlocking { block() }
}
