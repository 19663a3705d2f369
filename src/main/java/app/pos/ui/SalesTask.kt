package app.pos.ui

import kotlinx.coroutines.CoroutineScope

/** A POS-home menu action run in the view model's scope: [kind] picks the [PosActionLambda] case. */
class SalesTask(
    private val viewModel: SalesViewModel,
    private val unused: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = PosActionLambda(kind, viewModel).invoke(null)
}
