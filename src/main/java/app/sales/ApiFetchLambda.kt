package app.sales

/** Fetches the estimate list (kind 0) or the order list (any other kind). */
private class ApiFetchLambda(private val kind: Int, private val viewModel: CartViewModel) {
    suspend operator fun invoke() = if (kind == 0) {
        viewModel.api.getEstimates()
    } else {
        // Orders come back as one page of at most 100.
        viewModel.api.getOrders(mapOf("per_page" to "100"))
    }
}
