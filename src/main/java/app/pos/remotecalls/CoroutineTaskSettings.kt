package app.pos.remotecalls

import app.settings2.SettingsViewModel
import app.sync.CurrencyLoader
import app.update2.UpdateViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The launched tasks of the view models that start CoroutineTask(owner, null, kind), by kind, while
 * the merged CoroutineTask.kt is left out of the build: 16 fills the settings screen's currency list,
 * 23 runs the app update check.
 */
class CoroutineTask(val input: Any?, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, val kind: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            16 -> {
                val viewModel = input as SettingsViewModel
                val currencies = withContext(Dispatchers.IO) { CurrencyLoader(viewModel.catalog).load() }
                viewModel.currencies = currencies.currencies.map { currency ->
                    if (currency.isPrimary) "${currency.code} (primary)"
                    else "${currency.code} @ ${currency.rate.toPlainString()}"
                }
            }
            23 -> (input as UpdateViewModel).update.checkForUpdate()
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
