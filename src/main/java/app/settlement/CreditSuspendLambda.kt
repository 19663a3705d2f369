@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.settlement

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import app.db.ConfigCacheEntity
import app.db.PaymentMethodEntity

// Kind 0 collects the settlement methods; any other kind collects the configured currency symbol.
class CreditSuspendLambda(
    val viewModel: CreditViewModel,
    completion: Continuation<Any?>?,
    val kind: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var result: Any? = null

    /**
     * Each emission gets its own instance, and the emitted value is stored in result for
     * invokeSuspend.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = CreditSuspendLambda(viewModel, completion as Continuation<Any?>, kind)
        lambda.result = value
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // The Result passed in is always success(Unit) and is never read. The data comes only from
        // result.
        0 -> (create(p1 as List<*>?, p2 as Continuation<*>) as CreditSuspendLambda).invokeSuspend(Result.success(Unit))
        else -> (create(p1 as ConfigCacheEntity?, p2 as Continuation<*>) as CreditSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(value: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                val entries = result as List<PaymentMethodEntity>
                val ui = viewModel.uiState
                // Hidden methods are dropped and list order is kept. An empty list clears the
                // methods.
                ui.value = ui.value.copy(settlementMethods = entries.filter { !it.hidden }.map { it.name })
                return Unit
            }
            else -> {
                val config = result as ConfigCacheEntity?
                val symbol = config?.currencySymbol
                // A null config or a null symbol keeps the current symbol, which starts as "$".
                if (symbol != null) {
                    val ui = viewModel.uiState
                    ui.value = ui.value.copy(currencySymbol = symbol)
                }
                return Unit
            }
        }
    }
}
