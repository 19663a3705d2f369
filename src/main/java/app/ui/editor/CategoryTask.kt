/*
 * Runs one suspend job against a CategoriesViewModel and reports by writing the view model's
 * message and selection flows directly. Deletion turns the deepest cause of any failure into
 * either an offline or a generic message. Loading fills the open selection with the products filed
 * under the category.
 */
package app.ui.editor

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import app.db.CategoryCacheEntity

import kotlinx.coroutines.CoroutineScope

/** Kind 0 removes the category; any other kind loads the products assigned to it. */
class CategoryTask(
    private val kind: Int,
    private val vm: CategoriesViewModel,
    private val category: CategoryCacheEntity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            val msg = vm._message
            runCatching { vm.writes.deleteCategory(category) }
                .onSuccess { msg.value = "${category.name} removed." }
                .onFailure { error ->
                    // Report the innermost cause; network failures get the offline message.
                    var root: Throwable = error
                    // Stops at a self-referencing cause; a wrapper around a ConnectException
                    // yields the offline text.
                    while (root.cause != null && root.cause !== root) {
                        root = root.cause!!
                    }
                    // Each listed network type is an IOException, so any IOException at the root
                    // gives the offline text.
                    msg.value = if (root is UnknownHostException || root is ConnectException
                        || root is SocketTimeoutException || root is IOException
                    ) {
                        "You're offline. Your work is saved on this terminal and will synchronize automatically when the connection returns."
                    } else {
                        "The category could not be removed."
                    }
                }
            return
        }

        val ref = vm._selection
        runCatching {
            vm.writes.outboxDao.loadById(category.id)
        }.onSuccess { products ->
            val ids = products.map { it.variationId }.toSet()
            // Both id sets start equal to the loaded ids, so confirming without changes writes
            // nothing; a selection closed meanwhile stays closed.
            ref.value = ref.value?.copy(results = products, selectedIds = ids, initialIds = ids, loading = false)
        }.onFailure {
            // Earlier results are kept. The loading flag is cleared and the failure is reported.
            ref.value = ref.value?.copy(loading = false)
            vm._message.value = "The products for ${category.name} could not be loaded."
        }
    }
}
