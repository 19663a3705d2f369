/*
 * Static helpers for Android Bundle access and for turning API errors into access-block states.
 * The error mapping branches on the error kind, and for terminal errors also on the error code, to
 * choose a state the UI can act on. The require helpers read a nested Bundle or a list of Bundles
 * under a key and fall back to missingKeyError when the key yields null.
 */
package app.ui2

import accessblock.AccessState
import accessblock.DeviceProofInvalidState
import accessblock.NetworkRequiredState
import accessblock.RecoverableErrorState
import accessblock.SubscriptionLockedState
import accessblock.TerminalActivationRequiredState
import accessblock.TerminalPaymentRequiredState
import accessblock.TerminalReplacedState
import accessblock.TerminalUnavailableState
import android.os.Build
import android.os.Bundle
import app.shared.ApiError
import api.ApiErrorKind

object BundleUtils {
	@JvmStatic
	fun hasKey(key: String, bundle: Bundle): Boolean = bundle.containsKey(key)

	@JvmStatic
	fun mapErrorToFailure(error: ApiError, saleId: Long): AccessState = when (error.kind) {
		// Network failures drop the error's own message and detail and use a fixed prompt.
		ApiErrorKind.NETWORK -> NetworkRequiredState(null, "check its licence")
		ApiErrorKind.SUBSCRIPTION -> SubscriptionLockedState(null, null)
		// saleId is only passed on for signature failures; a missing code falls back to
		// "device_signature_invalid".
		ApiErrorKind.SIGNATURE -> DeviceProofInvalidState(saleId, error.code ?: "device_signature_invalid")
		ApiErrorKind.TERMINAL -> when (val code = error.code) {
			null -> RecoverableErrorState(message = error.message, technicalDetail = error.technicalDetail)
			"terminal_replaced" -> TerminalReplacedState
			"terminal_activation_required" -> TerminalActivationRequiredState
			"terminal_payment_required" -> TerminalPaymentRequiredState
			else -> TerminalUnavailableState(code, error.message, error.technicalDetail)
		}
		// All remaining kinds share the recoverable state built from the error's message and
		// technical detail.
		ApiErrorKind.NOT_FOUND, ApiErrorKind.DUPLICATE_SALE,
		ApiErrorKind.MISSING_CATALOG, ApiErrorKind.PRODUCT_NOT_FOUND, ApiErrorKind.VALIDATION,
		ApiErrorKind.UNKNOWN -> RecoverableErrorState(message = error.message, technicalDetail = error.technicalDetail)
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
		// A null list, whether from an absent key or a mismatched value, is reported through
		// missingKeyError.
		return list ?: missingKeyError(key)
	}
}
