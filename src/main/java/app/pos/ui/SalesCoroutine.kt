package app.pos.ui

import androidx.compose.runtime.MutableState
import app.db.ProductCacheEntity
import app.state.FloatAnimator
import app.sync.OfflineReportBuilder
import app.sync.PromotionLoader
import app.ui.editor.AssignState
import app.ui.editor.CategoriesViewModel
import app.util.Messages
import cart.PromotionSelector
import java.io.IOException
import java.math.BigDecimal
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Splits [lineIds] out of the named cart into a new bill, surfacing a clear
 * message if there's nothing valid to split.
 */
private suspend fun CartViewModel.splitBill(
    cartKey: String,
    lineIds: Set<Long>,
    billName: String,
) {
    // Both the success text and the failure text are written to error.
    error.value = try {
        // The key comes from the time of day, e.g. 14:05:09 gives "SPLIT-140509".
        val newKey = "SPLIT-" + SimpleDateFormat("HHmmss", Locale.US).format(Date())
        val moved = cartRepository.splitCart(
            sourceKey = cartKey,
            lineIdsToMove = lineIds,
            newCartKey = newKey,
        )
        // false when no lines or every line were chosen.
        if (moved) "Split $billName into two bills."
        else "Choose some, but not all, of the lines to split off."
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: Throwable) {
        ex.message ?: "Could not split this bill."
    }
}

/**
 * Adds a product to the cart, resolving its tax rate and automatic promotion
 * on the IO dispatcher.
 *
 * When the tax rate cached on the row is blank, it is looked up off the
 * main thread.
 */
suspend fun SalesViewModel.addToCart(
    product: ProductCacheEntity,
    itemDiscountAmount: BigDecimal?,
    itemDiscountPercent: BigDecimal?,
) {
    // The lookup runs only when the cached rate is blank.
    val rate = product.taxRatePercent.ifBlank {
        withContext(Dispatchers.IO) { catalog.taxRatePercentForTaxId(product.taxRateId) }
    }
    // A manual item-discount amount on this add wins over the automatic
    // promotion; otherwise the automatic promotion is selected.
    val promotion = if (itemDiscountAmount != null) {
        // Only an amount suppresses the promotion; a percent discount on its own still lets one be
        // selected.
        null
    } else {
        val promos = withContext(Dispatchers.IO) { PromotionLoader(catalog)() }
        PromotionSelector.select(
            promos, product.brandId, product.categoryId, product.variationId,
        )
    }
    cartRepository.updateCart { lines ->
        lines.add(
            CartLine(
                key = lines.nextLineKey(),
                name = product.name,
                unit = product.unit,
                categoryName = product.categoryName ?: "Uncategorised",
                brandId = product.brandId?.toLongOrNull(),
                categoryId = product.categoryId?.toLongOrNull(),
                variationId = product.variationId,
                quantity = BigDecimal.ONE,
                unitPrice = product.priceExcTax,
                taxRatePercent = rate,
                promotion = promotion,
                itemDiscountAmount = itemDiscountAmount,
                itemDiscountPercent = itemDiscountPercent,
            ),
        )
    }
    // Surface an applied promotion so the cashier knows it happened.
    promotion?.let { promo ->
        val message = Messages.prefixed("Promotion applied: ", promo.name)
        uiState.update { it.copy(messageDetail = message) }
    }
}

/**
 * Persists the category's membership and reports what changed. The products
 * already in the category are compared against the selection so the message
 * says exactly what was added and removed.
 */
private suspend fun CategoriesViewModel.saveCategoryAssignment(state: AssignState) {
    val category = state.category
    runCatching {
        val inCategory = writes.productDao.findByCategory(category.id)
        // With {1, 2} in the category and {2, 3} selected, 1 is removed here and 3 is added below
        // if it appears in the results.
        val toRemove = inCategory.filter { it.variationId !in state.selectedIds }
        val toAdd = state.results
            .filter { it.variationId in state.selectedIds }
            .filter { result -> inCategory.none { it.variationId == result.variationId } }
        if (toRemove.isNotEmpty()) writes.removeFromCategory(category, toRemove)
        if (toAdd.isNotEmpty()) writes.addToCategory(category, toAdd)
        toAdd.size to toRemove.size
    }.onSuccess { (added, removed) ->
        editorState.value = null
        // With nothing added or removed, the else branch reports "0 product(s) added".
        message.value = when {
            added > 0 && removed > 0 -> "$added added, $removed removed."
            removed > 0 ->
                "$removed product(s) removed from ${category.name}."
            else -> "$added product(s) added to ${category.name}."
        }
    }.onFailure { ex ->
        editorState.value = editorState.value?.copy(saving = false)
        // Report the innermost cause; network failures mean the terminal is offline.
        var cause: Throwable = ex
        // Stops at a cause that refers to itself, so such a chain does not loop forever.
        while (cause.cause != null && cause.cause !== cause) {
            cause = cause.cause!!
        }
        // Any IOException is reported as offline; the three network exceptions are all IOException
        // subclasses.
        message.value = if (cause is UnknownHostException || cause is ConnectException ||
            cause is SocketTimeoutException || cause is IOException
        ) {
            "You're offline. Your work is saved on this terminal and will synchronize automatically when the connection returns."
        } else {
            "The category could not be updated."
        }
    }
}

private suspend fun OfflineReportBuilder.buildSalesByCategory(
    nameQuery: String?,
    phoneQuery: String?,
    saleId: String?,
): ReportResult {
    val storeId = session.currentStoreId()
    val matched = saleDao.searchOrdersByCustomer(
        nameQuery = nameQuery,
        phoneQuery = phoneQuery,
        storeId = storeId,
        orderTypeFilter = "sell",
    )
    val orders = matched.filterBySaleId(saleId)
    val lines = saleDao.findOrdersByIds(orders.map { it.id })
    val products = productDao.findByVariationIds(lines.map { it.variationId }.distinct())
    val categoryByVariation = products.associate { row ->
        row.variationId to (row.categoryName ?: "Uncategorised")
    }
    // Lines with no known product or no category name are grouped under "Uncategorised"; the
    // largest net total comes first.
    val net = lines.groupBy { categoryByVariation[it.variationId] ?: "Uncategorised" }
        .mapValues { (_, items) -> items.fold(BigDecimal.ZERO) { acc, line -> acc + line.lineTotal.toDecimalOrZero() } }
        .entries.sortedByDescending { it.value }
    return buildSummary(
        title = "Sales by category (offline)",
        orderCount = orders.size,
        headers = listOf("Category", "Net sales"),
        rows = net.map { (category, total) -> listOf(category, total.formatMoney()) },
    )
}

/**
 * Animates to each target received from [pos], skipping ahead to the most
 * recent one when several are queued.
 */
private suspend fun CoroutineScope.startAnimations(
    pos: Channel<Float>,
    float: FloatAnimator,
    flashX: MutableState<Float>,
    flashY: MutableState<Float>,
) {
    for (target in pos) {
        // Drains every queued target, so only the most recent one is used.
        var latest = target
        while (true) {
            latest = pos.tryReceive().getOrNull() ?: break
        }
        // launch returns at once, so the loop goes back to reading the channel while the animation
        // runs.
        launch { float.animateTo(latest, flashX, flashY) }
    }
}
