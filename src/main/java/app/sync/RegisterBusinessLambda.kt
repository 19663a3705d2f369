/*
 * Registers a new business through owner.api and returns the outcome as a Result2. Inputs are
 * trimmed and defaulted, and the request is sent with the device UUID. Any HTTP or thrown failure
 * becomes an ApiError whose message is replaced with user-facing text. A successful body must
 * carry a token, a user and a positive business id. TenantSwitchTask then runs on the IO
 * dispatcher, and a BlockedState result aborts registration. Only after that is owner.applyLogin
 * called, and when it succeeds the response's terminal UUID is stored in the session.
 */
package app.sync

import app.shared.ApiError
import app.network.ApiErrorMapper
import app.shared.ErrorKind
import zw.co.intuitone.pos.data.remote.dto.RegisterBusinessRequest
import zw.co.intuitone.pos.data.remote.dto.RegisterBusinessResponse
import app.shared.Failure
import app.shared.Result2
import app.shared.Success
import zw.co.intuitone.pos.core.session.BlockedState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tasks.TenantSwitchTask

internal class RegisterBusinessLambda(
    private val businessName: String,
    private val email: String,
    private val phone: String?,
    private val country: String?,
    private val currencyCode: String?,
    private val businessType: String?,
    private val owner: LoginCoordinator,
    private val password: String,
    private val passwordConfirmation: String,
    private val termsAccepted: Boolean,
) {
    suspend fun invokeSuspend(): Result2<*> {
        val cleanName = businessName.trim()
        val cleanEmail = email.trim()
        // A blank phone becomes null, so a whitespace-only value such as "  " is sent as absent
        // rather than as an empty string.
        val cleanPhone = phone?.trim()?.takeIf { it.isNotBlank() }
        // Missing or blank country, currency and business type each fall back to a fixed default,
        // e.g. a null currencyCode is sent as "USD".
        val cleanCountry = country?.trim()?.takeIf { it.isNotBlank() } ?: "Zimbabwe"
        val cleanCurrency = currencyCode?.trim()?.takeIf { it.isNotBlank() } ?: "USD"
        val cleanBusinessType = businessType?.trim()?.takeIf { it.isNotBlank() } ?: "Retail"
        val hardwareId = owner.session.getOrCreateDeviceUuid()
        // Every outcome of the call, thrown exceptions included, is folded into Success or Failure
        // here, so the checks below never see a raw exception from the request.
        val apiResult: Result2<*> = try {
            val response = owner.api.registerBusiness(
                RegisterBusinessRequest(
                    businessName = cleanName,
                    email = cleanEmail,
                    password = password,
                    passwordConfirmation = passwordConfirmation,
                    phone = cleanPhone,
                    country = cleanCountry,
                    currencyCode = cleanCurrency,
                    businessType = cleanBusinessType,
                    hardwareId = hardwareId,
                    termsAccepted = termsAccepted,
                ),
            )
            val data = response.body()
            val httpStatus = response.code()
            // There are three cases. A 2xx with a body succeeds. A 2xx with a null body is a
            // retryable UNKNOWN failure that keeps the status. Any other response is mapped from
            // the response itself.
            if (response.isSuccessful && data != null) {
                Success(data)
            } else if (response.isSuccessful) {
                Failure(
                    ApiError(
                        ErrorKind.UNKNOWN,
                        "empty_success_body",
                        "Something went wrong. Please try again.",
                        httpStatus,
                        true,
                        technicalDetail = "HTTP $httpStatus succeeded but the response body was null or did not match the expected shape.",
                    ),
                )
            } else {
                Failure(ApiErrorMapper.fromResponse(response))
            }
        } catch (ex: Throwable) {
            Failure(ApiErrorMapper.fromException(ex))
        }
        // Only the message is rewritten, so kind, code, status, retryable flag, cause and
        // technical detail still reach callers unchanged.
        if (apiResult !is Success<*>) {
            val error = (apiResult as Failure).error
            val normalizedStatus = error.httpStatus
            val message =
                when {
                    // Order matters: the status checks run before the kind checks. A 503 gets the
                    // unavailable text whatever its kind, and a 429 is singled out only when the
                    // kind is NETWORK.
                    normalizedStatus == 503 -> {
                        "Registration is temporarily unavailable. Please try again shortly."
                    }
                    normalizedStatus == 401 || normalizedStatus == 403 -> {
                        "Registration session could not be verified. Please reopen registration and try again."
                    }
                    error.kind == ErrorKind.VALIDATION -> {
                        // Validation failures keep the message ApiErrorMapper produced instead of
                        // a generic one.
                        error.message
                    }
                    error.kind == ErrorKind.NETWORK -> {
                        if (normalizedStatus == 429) {
                            "Too many attempts. Please wait a minute and try again."
                        } else {
                            "Please check your internet connection and try again."
                        }
                    }
                    else -> {
                        "TILLCORE could not complete registration. Please try again."
                    }
                }
            return Failure(
                ApiError(
                    kind = error.kind,
                    code = error.code,
                    message = message,
                    httpStatus = error.httpStatus,
                    retryable = error.retryable,
                    cause = error.cause,
                    technicalDetail = error.technicalDetail,
                ),
            )
        }
        // apiResult is a Success at this point, so its value is the response body returned by
        // registerBusiness.
        val response = apiResult.value as RegisterBusinessResponse
        val registrationData = response.data
        // A missing business or id yields 0, which fails the businessId > 0 check below.
        val businessId = registrationData?.business?.id ?: 0L
        // All four conditions must hold. For example, success = true with a blank token falls to
        // the generic failure in the else branch.
        if (
            response.success &&
            !registrationData?.token.isNullOrBlank() &&
            registrationData?.user != null &&
            businessId > 0
        ) {
            // Refuse the login if the device is bound to a different business
            val context = owner.tenantSwitchGuard
            val newBusinessId = businessId
            val gate =
                withContext(Dispatchers.IO) {
                    // The guard, the new business id and null go to TenantSwitchTask, which is
                    // then invoked with the IO coroutine scope.
                    TenantSwitchTask(
                        context,
                        newBusinessId,
                        null,
                    )(this)
                }
            // Only a BlockedState stops registration, and its message becomes the error text. Any
            // other gate result continues to applyLogin.
            if (gate is BlockedState) {
                val message2 = gate.message()
                return Failure(
                    ApiError(
                        kind = ErrorKind.UNKNOWN,
                        message = message2,
                    ),
                )
            }
        } else {
            return Failure(
                ApiError(
                    kind = ErrorKind.UNKNOWN,
                    message = "TILLCORE could not complete registration. Please try again.",
                ),
            )
        }
        // response.success is already known to be true here, so accepted is true and the server's
        // message is the one passed on.
        val saved =
            owner.applyLogin(
                accepted = response.success,
                accessToken = registrationData?.token,
                user = registrationData?.user,
                business = registrationData?.business,
                message = if (response.success) response.message else "TILLCORE could not complete registration. Please try again.",
                fallback = "Registration failed. Please try again.",
                onboarding = true,
            )
        // The terminal UUID is stored only when applyLogin succeeds, and it may be null if the
        // response carries no terminal request.
        if (saved is Success) {
            owner.session.setInitialSetupTerminalUuid(registrationData?.terminalRequest?.terminalUuid)
        }
        // applyLogin's Result2 is returned as is, failures included.
        return saved
    }
}
