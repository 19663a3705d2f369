package app.shared

/**
 * What kind of failure an [ApiError] is. ApiErrorMapper picks it from the HTTP status and the
 * error envelope's code; screens and the sync loop choose their message and retry from it.
 */
enum class ErrorKind {
    NETWORK,
    UNAUTHORIZED,
    FORBIDDEN,
    VALIDATION,
    CONFLICT,
    SUBSCRIPTION_LOCKED,
    TERMINAL_BLOCKED,
    DEVICE_PROOF,
    SERVER,
    UNKNOWN,
}
