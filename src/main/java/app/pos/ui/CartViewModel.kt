package app.pos.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.FlowMapper
import app.sync.HeldSaleRepository
import tb.b1_2
import tb.j0_2
import tb.o0_2
import tb.r0_2

class CartViewModel(
    val cartRepository: HeldSaleRepository
) : ViewModel() {
    /**
     * Starts as an empty list until the held-sales flow emits, and lives in viewModelScope.
     */
    val items: j0_2 = o0_2.p(
        cartRepository.observeHeldSales(),
        viewModelScope,
        r0_2.a(2),
        emptyList<Any>()
    )
    // Boolean state derived from the repository's cart flow.
    val ready: j0_2 = o0_2.p(FlowMapper(cartRepository.cartFlow, 7), viewModelScope, r0_2.a(2), false)
    val error: b1_2 = o0_2.c(null)
}
