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
)
