package app.inventory

/** Updates a name filter selection in [StockMovementUiState]. A blank name resets the filter to null. */
internal class NameFilterUpdater(
    private val target: Target,
    private val vm: StockMovementViewModel,
) : (Long, String) -> Unit {
    /**
     * Chooses which single filter field of the state an invocation writes.
     */
    enum class Target { SUPPLIER, TYPE, LOCATION }

    /**
     * The id is ignored. Only the name decides the filter, so an empty or blank name clears it to
     * null.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") id: Long, name: String) {
        when (target) {
            Target.SUPPLIER -> vm.uiState.value = vm.uiState.value.copy(supplierFilter = name.takeIf { n -> !n.isNullOrBlank() })
            Target.TYPE     -> vm.uiState.value = vm.uiState.value.copy(typeFilter = name.takeIf { n -> !n.isNullOrBlank() })
            Target.LOCATION -> vm.uiState.value = vm.uiState.value.copy(locationFilter = name.takeIf { n -> !n.isNullOrBlank() })
        }
    }
}
