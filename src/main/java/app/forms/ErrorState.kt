/*
 * A CreditPhase for a failure, with a message, an optional detail and a retry flag.
 */
package app.forms

data class ErrorState(
    val message: String,
    val technicalDetail: String?,
    val retryable: Boolean,
) : CreditPhase {
    /**
     * A null detail adds 0, and the hash uses the same three fields that the data-class equals
     * compares.
     */
    override fun hashCode(): Int =
        (message.hashCode() * 31 + retryable.hashCode()) * 31 + (technicalDetail?.hashCode() ?: 0)

    override fun toString(): String = "Error(message=$message, retryable=$retryable, detail=$technicalDetail)"
}
