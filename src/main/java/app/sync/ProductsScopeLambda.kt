package app.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import zw.co.intuitone.pos.data.remote.dto.BootstrapProductDto

/**
 * After a catalogue answer is stored, fetches the composition of each combo product it carried
 * into the combo cache, a few at a time, in the caller's scope.
 */
internal class ProductsScopeLambda(
    private val products: List<BootstrapProductDto>,
    private val owner: CatalogueRepository,
) {
    fun invoke(scope: CoroutineScope) {
        val combos = ComboRecordSync(owner.api, owner.comboCacheDao, Semaphore(4))
        products.filter { it.type.equals("combo", ignoreCase = true) }.map { it.productId }.forEach { productId ->
            scope.launch { combos.sync(productId) }
        }
    }
}
