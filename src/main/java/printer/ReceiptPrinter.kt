package printer

/**
 * Sends ready ESC/POS bytes to the receipt printer. [print] and [send] are the same call under the
 * two names callers use; an implementation overrides one of them.
 */
interface ReceiptPrinter {
    suspend fun print(bytes: ByteArray): PrintResult = send(bytes)

    suspend fun send(bytes: ByteArray): PrintResult = print(bytes)
}
