package app.coroutine

/** Reloads the sales list of [ManageSalesViewModel] whenever the observed flow emits. */
internal class ManageSalesCollector(private val viewModel: ManageSalesViewModel) : suspend (Any?) -> Unit {
    /**
     * The emitted value is ignored; every emission triggers a full refresh.
     */
    override suspend fun invoke(value: Any?) {
        viewModel.refresh()
    }
}
