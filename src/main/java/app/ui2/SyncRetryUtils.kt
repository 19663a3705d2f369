/*
 * Helpers for print retries and saved UI state: one labels a print result, one builds a list-based
 * Compose Saver, and one computes the retry delay.
 */
package app.ui2

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.core.math.MathUtils
import printer.NotConfigured
import printer.PermissionDenied
import printer.PrintFailure
import printer.PrintResult
import printer.PrintSuccess

object SyncRetryUtils {
	@JvmStatic
	fun retryStateLabel(result: PrintResult): String = when (result) {
		PrintSuccess -> "DISPATCHED"
		is PrintFailure -> if (result.retryable && !result.requiresUser) "RETRYING" else "REVIEW_REQUIRED"
		PermissionDenied, NotConfigured -> "RETRYING"
	}

	@JvmStatic
	@Suppress("UNCHECKED_CAST")
	fun <Original, Saveable> listSaverOf(
		save: SaverScope.(value: Original) -> List<Saveable>,
		restore: (list: List<Saveable>) -> Original?,
	): Saver<Original, Any> =
		Saver(save = { value -> save(value) }, restore = restore as (Any) -> Original?)

	/**
	 * The delay doubles from 10 seconds with the attempt count clamped to 0..5. For example, 3
	 * attempts give 80,000 ms, and 5 or more give 320,000 ms, capped at 300,000.
	 */
	@JvmStatic
	fun backoffDelay(attempts: Int): Long =
		(10_000L * (1L shl MathUtils.clamp(attempts, 0, 5)))
			.coerceAtMost(5 * 60 * 1000L)
}
