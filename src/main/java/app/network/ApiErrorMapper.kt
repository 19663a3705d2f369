/*
 * Turns failed network calls into ApiError values that carry a category, a user-facing message, a
 * retry flag and a diagnostic string. Exceptions are split by type only: I/O failures become
 * retryable network errors, and anything else becomes a retryable unknown error. For an HTTP error
 * response, the body is read once and parsed as an error envelope. The category is picked from the
 * envelope code and the status, and the message is then picked from the code and that category.
 */
package app.network

import app.shared.ApiError
import app.shared.ErrorKind
import kotlinx.serialization.json.Json
import retrofit2.Response
import zw.co.intuitone.pos.core.network.ErrorEnvelope

object ApiErrorMapper {

    /**
     * ignoreUnknownKeys lets envelopes with extra fields still decode. Any other parse failure
     * leaves body null, so the mapping falls back to the status code alone.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Maps a thrown exception to an error. I/O failures mean the device never
     * received an HTTP response and count as network errors.
     */
    fun fromException(t: Throwable): ApiError = when (t) {
        is java.io.IOException -> ApiError(
            kind = ErrorKind.NETWORK,
            code = null,
            message = "No connection. Work is saved on this terminal and will continue when the connection returns.",
            retryable = true,
            cause = t,
            technicalDetail = "${t.javaClass.simpleName}: ${t.message}",
        )
        else -> ApiError(
            kind = ErrorKind.UNKNOWN,
            code = null,
            message = "Something went wrong. Please try again.",
            retryable = true,
            cause = t,
            technicalDetail = "${t.javaClass.simpleName}: ${t.message}",
        )
    }

    /** The name most callers use for [fromException]. */
    fun fromThrowable(t: Throwable): ApiError = fromException(t)

    /** Error response code and status -> user-facing message + retry flag. */
    fun fromResponse(response: Response<*>): ApiError {
        // The status comes from the raw OkHttp response, so it is available even when the body is
        // empty or unreadable.
        val raw = response.raw()
        val statusCode = raw.code
        
        // The error body is read only here, and the text is kept in rawText. Both the envelope
        // parse and the raw-text fallback in technicalDetail use it. A read failure gives null
        // instead of throwing.
        val rawText: kotlin.String? = runCatching { response.errorBody()?.string() }.getOrNull()
        val body = rawText?.let { 
            runCatching { json.decodeFromString(ErrorEnvelope.serializer(), it) }.getOrNull() 
        }

        // The envelope's code field wins over its error field. code is null when neither is set or
        // the body did not parse.
        val code = body?.code ?: body?.error
        val bodyMessage = body?.message

        // Branches are tested top-down and the first match wins. A 401 with INVALID_PIN becomes
        // VALIDATION, not UNAUTHORIZED. A 409 with subscription_locked stays CONFLICT, because the
        // 409 check comes first.
        val kind: ErrorKind = when {
            code == "INVALID_PIN" -> ErrorKind.VALIDATION
            code == "EMPLOYEE_DISABLED" -> ErrorKind.FORBIDDEN
            code == "EMPLOYEE_NOT_ASSIGNED_TO_SHOP" -> ErrorKind.FORBIDDEN
            statusCode == 401 -> ErrorKind.UNAUTHORIZED
            statusCode == 422 -> ErrorKind.VALIDATION
            statusCode == 409 -> ErrorKind.CONFLICT
            // A 429 is classed as NETWORK. Together with the retryable rule below, it is the only
            // non-5xx status marked retryable.
            statusCode == 429 -> ErrorKind.NETWORK
            statusCode == 423 || code == "subscription_locked" -> ErrorKind.SUBSCRIPTION_LOCKED
            code == "permission_denied" -> ErrorKind.FORBIDDEN
            code?.startsWith("device_") == true -> ErrorKind.DEVICE_PROOF
            code?.startsWith("terminal_") == true || code?.startsWith("offline_queue_") == true -> ErrorKind.TERMINAL_BLOCKED
            // Only a 402 or 403 that no earlier code rule claimed lands here. For example, a 403
            // with permission_denied is FORBIDDEN.
            statusCode == 402 || statusCode == 403 -> ErrorKind.TERMINAL_BLOCKED
            // A 5xx becomes SERVER only when no code rule matched first. A 503 with a device_ code
            // is DEVICE_PROOF.
            statusCode >= 500 -> ErrorKind.SERVER
            else -> ErrorKind.UNKNOWN
        }

        // Message branches are also first-match. INVALID_PIN is checked before the VALIDATION
        // branch so its fixed text wins.
        val message: String = when {
            code == "INVALID_PIN" -> "Wrong PIN"
            kind == ErrorKind.UNAUTHORIZED -> "Your session has expired. Please sign in again."
            // The first entry of the first list in errors is used, then the envelope message, then
            // a generic hint.
            kind == ErrorKind.VALIDATION ->
                body?.errors?.values?.firstOrNull()?.firstOrNull()
                    ?: bodyMessage
                    ?: "Please check the details and try again."
            kind == ErrorKind.FORBIDDEN -> bodyMessage
                ?: "You are not permitted to do that. Ask your administrator to update your role."
            // A 423 without this code is still classed SUBSCRIPTION_LOCKED, but it gets its
            // message from the generic branches further down.
            code == "subscription_locked" ->
                "This business's NORTHWIND subscription is not active, so the POS is locked. " +
                    "Please contact your administrator."
            code == "terminal_replaced" ->
                "This terminal has been replaced and can no longer be used. " +
                    "Set up this device again from Back Office."
            code == "terminal_payment_required" ->
                "This terminal has not been paid for or approved yet. Contact your administrator."
            code == "terminal_licence_inactive" ->
                "This terminal's licence is not active. Contact your administrator."
            code == "terminal_activation_required" ->
                "This device isn't set up as a POS terminal yet. Choose a terminal to activate it."
            code == "terminal_already_claimed" ->
                "This terminal is already in use on another device."
            code == "terminal_unavailable" ->
                bodyMessage ?: "This terminal is currently unavailable."
            // The exact terminal_ codes above must stay before this prefix branch, or their fixed
            // texts would be replaced by the server message.
            code?.startsWith("terminal_") == true ->
                bodyMessage ?: "This terminal cannot be used right now. Contact your administrator."
            code?.startsWith("device_") == true ->
                "The device security check failed. If your device clock is wrong, fix it and try again."
            kind == ErrorKind.SERVER ->
                "NORTHWIND is having a problem. Please try again shortly."
            // For an unrecognised code with no server message, the code is quoted, e.g. "Something
            // went wrong (Code: X). Please try again."
            code != null ->
                bodyMessage
                    ?: "Something went wrong (Code: $code). Please try again."
            else ->
                bodyMessage
                    ?: "Something went wrong. Please try again."
        }

        // retryable is true only for SERVER or status 429. technicalDetail joins the status, the
        // code, any required permission and a tail. The tail is the envelope message if present,
        // otherwise up to 300 characters of raw body, otherwise an empty-body note. Example: "HTTP
        // 500 — raw: <html>…".
        return ApiError(
            kind = kind,
            code = code,
            message = message,
            httpStatus = statusCode,
            retryable = kind == ErrorKind.SERVER || statusCode == 429,
            technicalDetail = "HTTP $statusCode" +
                (code?.let { " [$it]" } ?: "") +
                (body?.requiredPermission?.let { " needs:$it" } ?: "") +
                (
                    bodyMessage?.let { " — $it" } ?: rawText?.takeIf { it.isNotBlank() }
                        ?.let { " — raw: ${it.take(300)}" }
                        ?: " — empty response body"
                    ),
        )
    }
}
