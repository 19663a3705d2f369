package app.ui2

import accessblock.AccessState
import accessblock.DeviceProofInvalid as DeviceProofInvalidState
import accessblock.NetworkRequired as NetworkRequiredState
import accessblock.RecoverableError as RecoverableErrorState
import accessblock.SubscriptionLockedState
import accessblock.TerminalActivationRequiredState
import accessblock.TerminalPaymentRequiredState
import accessblock.TerminalReplacedState
import accessblock.TerminalUnavailable as TerminalUnavailableState
import android.os.Build
import android.os.Bundle
import app.shared.ApiError
import app.shared.ErrorKind as ApiErrorKind

object BundleUtils {
	@JvmStatic
	fun hasKey(key: String, bundle: Bundle): Boolean = bundle.containsKey(key)

	@JvmStatic
	fun mapErrorToFailure(error: ApiError, saleId: Long): AccessState = when (error.kind) {
		ApiErrorKind.NETWORK -> NetworkRequiredState("check its licence", null)
		ApiErrorKind.SUBSCRIPTION_LOCKED -> SubscriptionLockedState(null, periodEnd = null)
		// A signature error with no code is reported as device_signature_invalid.
		ApiErrorKind.DEVICE_PROOF -> DeviceProofInvalidState(error.code ?: "device_signature_invalid", saleId)
		// A terminal error with no code is treated as recoverable. Unrecognised codes are passed
		// on inside TerminalUnavailableState.
		ApiErrorKind.TERMINAL_BLOCKED -> when (val code = error.code) {
			null -> RecoverableErrorState(error.message, error.technicalDetail)
			"terminal_replaced" -> TerminalReplacedState.REPLACED
			"terminal_activation_required" -> TerminalActivationRequiredState.ACTIVATION_REQUIRED
			"terminal_payment_required" -> TerminalPaymentRequiredState.PAYMENT_REQUIRED
			else -> TerminalUnavailableState(code, error.message, error.technicalDetail)
		}
		// The when is exhaustive over ApiErrorKind, so a new kind has to be mapped here.
		ApiErrorKind.UNAUTHORIZED, ApiErrorKind.FORBIDDEN,
		ApiErrorKind.CONFLICT, ApiErrorKind.SERVER, ApiErrorKind.VALIDATION,
		ApiErrorKind.UNKNOWN -> RecoverableErrorState(error.message, error.technicalDetail)
	}

	@JvmStatic
	fun requireBundle(key: String, bundle: Bundle): Bundle =
		bundle.getBundle(key) ?: missingKeyError(key)

	@JvmStatic
	fun requireBundleList(key: String, bundle: Bundle): ArrayList<Bundle> {
		val parcelableClass = Bundle::class.java
		// The class-checked overload is only used from API 34 on.
		val list =
			if (Build.VERSION.SDK_INT >= 34) {
				bundle.getParcelableArrayList(key, parcelableClass)
			} else {
				@Suppress("DEPRECATION")
				bundle.getParcelableArrayList<Bundle>(key)
			}
		// A missing key and a stored null list are handled the same way.
		return list ?: missingKeyError(key)
	}
}
