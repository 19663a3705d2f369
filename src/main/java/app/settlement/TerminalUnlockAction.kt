/*
 * Unlocks the terminal with an operator PIN, checking it with the server first and against locally
 * enrolled PINs only when no response arrives. The request outcome becomes one Success or Failure,
 * then is compared with session snapshots taken before the call, so a result for a changed sign-in
 * is dropped. An online success sets the user and operator session and enrolls the PIN locally.
 * Every outcome except cancellation clears the entered PIN and the busy flag in the owner's state.
 */
package app.settlement

import app.auth.PinViewModel
import app.network.ApiErrorMapper
import app.shared.ApiError
import app.shared.Failure
import app.shared.Success
import kotlin.coroutines.cancellation.CancellationException
import zw.co.intuitone.pos.core.session.*
import app.shared.ErrorKind
import zw.co.intuitone.pos.core.session.OfflineOperatorStore
import zw.co.intuitone.pos.data.remote.dto.UnlockTerminalRequest

internal class TerminalUnlockAction(
    private val owner: PinViewModel,
    private val pin: String,
    private val accessTokenSnapshot: String,
    private val businessIdSnapshot: Long,
    private val terminalUuidSnapshot: String,
) {
    suspend fun run() {
        val result = try {
            val response = owner.api.unlockTerminal(UnlockTerminalRequest(pin))
            val payload = response.body()
            if (response.isSuccessful && payload != null) {
                Success(payload)
            } else if (response.isSuccessful) {
                // A 2xx status with no usable body is not treated as an unlock; it becomes a
                // retryable UNKNOWN failure carrying the status code.
                Failure(
                    ApiError(
                        kind = ErrorKind.UNKNOWN,
                        code = "empty_success_body",
                        message = "Something went wrong. Please try again.",
                        httpStatus = response.code(),
                        retryable = true,
                        technicalDetail =
                            "HTTP ${response.code()} succeeded but the " +
                                "response body was null or did not match " +
                                "the expected shape.",
                    ),
                )
            } else {
                Failure(ApiErrorMapper.fromResponse(response))
            }
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown so the coroutine actually stops rather than being turned
            // into a Failure by the catch-all below; no state is written in that case.
            throw cancellation
        } catch (throwable: Throwable) {
            // Anything else the call throws is mapped to an ApiError, so the offline fallback
            // depends on how the mapper classifies it.
            Failure(ApiErrorMapper.fromException(throwable))
        }
        // Discard the result if the session changed while the request was running.
        val isCurrentSession = owner.session.accessToken == accessTokenSnapshot &&
            owner.session.businessId == businessIdSnapshot &&
            owner.session.terminalUuid == terminalUuidSnapshot
        // Token, business and terminal must all still match; otherwise nothing from the result is
        // applied and the user must re-enter the PIN.
        if (!isCurrentSession) {
            owner._state.value = owner._state.value.copy(
                pin = "",
                busy = false,
                error = "Sign-in changed. Enter your PIN again.",
            )
        } else {
            when (result) {
                is Success -> {
                    val response = result.value
                    val operator = response.operator
                    // A 2xx reply can still reject the PIN: success false or a missing operator
                    // both read as a wrong PIN.
                    if (!response.success || operator == null) {
                        owner._state.value = owner._state.value.copy(pin = "", busy = false, error = "Wrong PIN")
                    } else {
                        // Enrollment below uses the session's terminal and business, which the
                        // snapshot check has just confirmed are the ones the request was made for.
                        owner.session.setUser(
                            operator.userId,
                            operator.name,
                            operator.permissions.toSet(),
                            operator.hasAllCapabilities,
                            operator.canManageOperations,
                        )
                        owner.session.setOperatorSession(operator.userId, response.operatorSession)
                        // Stores the PIN with the operator's rights, scoped to this terminal and
                        // business, so the offline authenticate call below can match it later.
                        owner.offlineOperators.enrollOperator(
                            pin = pin,
                            operatorId = operator.userId,
                            name = operator.name,
                            permissions = operator.permissions.toSet(),
                            hasAllCapabilities = operator.hasAllCapabilities,
                            canManageOperations = operator.canManageOperations,
                            terminalUuid = owner.session.terminalUuid,
                            businessId = owner.session.businessId,
                        )
                        owner._state.value = owner._state.value.copy(pin = "", busy = false)
                        owner.lock.offlineWarningVisible.value = false
                    }
                }
                is Failure -> {
                    // Only an unreachable server falls back to the locally enrolled PINs.
                    if (result.error.kind == ErrorKind.NETWORK && result.error.httpStatus == null) {
                        // A null httpStatus means no HTTP response arrived; a NETWORK error that
                        // carries a status falls to the else branch instead.
                        val localResult = owner.offlineOperators.authenticate(
                            pin = pin,
                            terminalUuid = owner.session.terminalUuid,
                            businessId = owner.session.businessId,
                        )
                        when (localResult) {
                            is OfflineOperatorStore.VerifyResult.Success -> {
                                val operator = localResult.operator
                                owner.session.setUser(
                                    operator.operatorId,
                                    operator.name,
                                    operator.permissions.toSet(),
                                    operator.hasAllCapabilities,
                                    operator.canManageOperations,
                                )
                                owner._state.value = owner._state.value.copy(pin = "", busy = false, error = null)
                                // The offline unlock sets the user but no operator session, since
                                // none came from the server.
                                owner.lock.offlineWarningVisible.value = false
                            }
                            OfflineOperatorStore.VerifyResult.NoLocalRecord ->
                                owner._state.value = owner._state.value.copy(
                                    pin = "",
                                    busy = false,
                                    error = "No authorized offline PIN is available. Connect once to synchronize employees.",
                                )
                            is OfflineOperatorStore.VerifyResult.Invalid ->
                                owner._state.value = owner._state.value.copy(pin = "", busy = false, error = "Wrong PIN")
                            is OfflineOperatorStore.VerifyResult.LockedOut -> {
                                // Integer division gives whole seconds, so 2500 ms shows 2 and 800
                                // ms gives 0, which coerceAtLeast shows as 1.
                                val seconds = localResult.retryAfterMillis / 1_000
                                owner._state.value = owner._state.value.copy(
                                    pin = "",
                                    busy = false,
                                    error =
                                        "Too many incorrect attempts. " +
                                        "Try again in ${seconds.coerceAtLeast(1L)} second(s).",
                                )
                            }
                        }
                    } else {
                        // Server rejections and status-bearing network errors show the mapped
                        // message unchanged.
                        owner._state.value = owner._state.value.copy(pin = "", busy = false, error = result.error.message)
                    }
                }
            }
        }
    }
}
