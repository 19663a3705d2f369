package printer

/** What became of bytes sent to a receipt printer. */
sealed class PrintResult

/** Every byte reached the printer. */
data object PrintSuccess : PrintResult()

/** The app lacks the permission the transport needs (Bluetooth connect, USB access). */
data object PermissionDenied : PrintResult()

/** No printer is set up for the transport. */
data object NotConfigured : PrintResult()

/**
 * The bytes did not all reach the printer. [recoverable]: sending again may work. [requiresUser]:
 * part of the job may already be on paper, so a person checks before it goes out again.
 */
data class PrintFailure(
    val message: String,
    val recoverable: Boolean,
    val requiresUser: Boolean = false,
) : PrintResult() {
    /** The form with a failure code first; the code only tells callers apart and is not kept. */
    constructor(code: Int, message: String, retryable: Boolean) : this(message, retryable)

    val retryable: Boolean get() = recoverable

    val reason: String get() = message

    val value: String get() = message
}
