/*
 * Applies a picked name to a CheckoutViewModel according to kind. Kind 0 sets a lower-cased text
 * filter, kind 1 sets the product search in uiState, and any other kind stores the name as the
 * reason.
 */
package app.inventory

import flow.MutableStateFlow
import flow.update
import java.util.Locale

/** Handles a picked name: as a lower-cased text filter, as a product search,
 *  or as the reason field, depending on [kind]. */
class NameFilterHandler(
    private val owner: CheckoutViewModel,
    private val kind: Int,
): Function2<Long, String, Unit> {
    override fun invoke(p1: Long, p2: String) {
        when (kind) {
            0 -> {
                // Blank names are ignored, and Locale.US keeps lower-casing the same on every
                // device locale.
                if (p2.isNotBlank()) owner.setTextFilter(p2.lowercase(Locale.US))
            }
            1 -> {
                if (!p2.isBlank()) {
                    val flow: MutableStateFlow<InvCreateUiState> = owner.uiState
                    val current = flow.value
                    // Count mode leaves the state untouched.
                    if (!current.countMode) {
                        val query = p2
                        val next = current.copy(productSearch = query)
                        flow.update(
                            null,
                            if (current.reason !in next.reasonOptions) next.copy(reason = "") else next,
                        )
                        // A search runs only for queries of two or more characters.
                        if (query.length >= 2) owner.search(query)
                    }
                }
            }
            else -> {
                val flow: MutableStateFlow<InvCreateUiState> = owner.uiState
                flow.update(
                    null,
                    flow.value.copy(reason = p2),
                )
            }
        }
    }
}
