package app.shared

/**
 * retryable defaults to true only for NETWORK and SERVER; an explicit argument overrides it.
 */
data class ApiError(
    val kind: ErrorKind,
    val code: String? = null,
    val message: String,
    val httpStatus: Int? = null,
    val retryable: Boolean = kind == ErrorKind.NETWORK || kind == ErrorKind.SERVER,
    val cause: Throwable? = null,
    val technicalDetail: String? = null,
) {
    /** The form the back-end call wrappers build, naming the technical detail [debugMessage]. */
    constructor(kind: ErrorKind, code: String?, message: String, httpStatus: Int?, retryable: Boolean, debugMessage: String?) :
        this(kind, code, message, httpStatus, retryable, null, debugMessage)
}
