/*
 * Maps an integer selector to one fixed operation that is run on a single untyped argument. A few
 * selectors only cast the argument, or return a field or a constant from it. Most selectors treat
 * the argument as an open SQLiteConnection and run one prepared statement against the local cache,
 * sync and outbox tables. Each such statement is closed by `use` before the result is returned.
 * Query selectors read column indexes by name before the row loop and build entity lists; count
 * selectors return an Int, and update or delete selectors return Unit or a changed-row count.
 */
package app.pos.ui

import androidx.sqlite.SQLiteConnection
import app.db.CartProduct
import app.db.CategoryCacheEntity
import app.db.CustomerCacheEntity
import app.db.HeldSaleEntity
import app.db.PaymentMethodCacheEntity
import app.db.SupplierCacheEntity
import app.db.SyncLogEntity
import app.db.TaxRateCacheEntity
import app.model.ProductSummary
import app.ui.list.ListItemKey
import app.ui.list.ListItemScope
import app.ui2.ChangesCountUtil
import app.ui2.KeyUtil
import app.ui2.SqlHelpers
import kotlin.reflect.KTypeProjection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher

/**
 * The selector is fixed at construction and read on every call, so one instance always performs
 * the same operation; callers must pass the argument type that selector expects, or the cast
 * inside invoke throws.
 */
class SqlStatementFunction(val selector: Int) : (Any?) -> Any? {

    // The owner reference is not used; this always selects the star-projection branch.
    constructor(owner: kotlin.jvm.internal.p_2) : this(1)

    /**
     * Selectors 0 to 28 each have a branch, and every other value, including negative ones, falls
     * through to the delete in the else branch, so an out-of-range selector is destructive rather
     * than rejected.
     */
    override fun invoke(input: Any?): Any? = when (selector) {
        // A hard cast, so a null or non-customer argument throws instead of yielding a null id.
        0 -> (input as CustomerCacheEntity).id
        1 -> {
            // The cast only checks the argument type; the result is the constant "*" whatever
            // projection is passed.
            input as KTypeProjection
            "*"
        }
        // A safe cast: any argument that is not a CoroutineDispatcher, including null, yields null
        // rather than throwing.
        2 -> input as? CoroutineDispatcher
        3 -> input as? ExecutorCoroutineDispatcher
        4 -> {
            // Branches 4 to 6 exist only to check the argument type; they return Unit on success
            // and throw on a mismatch.
            input as CategoryCacheEntity
            Unit
        }
        5 -> {
            input as String
            Unit
        }
        6 -> {
            input as Long
            Unit
        }
        7 -> (input as CartProduct).variationId
        8 -> (input as CategoryCacheEntity).name
        9 -> (input as ProductSummary).productId
        // Returns the same value as selector 9.
        10 -> (input as ProductSummary).productId
        11 -> {
            input as ListItemScope
            // The key is built from ListItemScope.defaultKey alone, so every scope argument
            // produces the same key.
            ListItemKey(KeyUtil.makeKey(ListItemScope.defaultKey))
        }

        12 -> {
            val connection = input as SQLiteConnection
            // The correlated subquery recounts products for every category row; a category with no
            // matching products gets 0 because COUNT over no rows is 0, not NULL.
            connection.prepare("UPDATE category_cache SET productCount = (SELECT COUNT(*) FROM product_cache WHERE product_cache.categoryId = category_cache.id)").use { st ->
                st.step()
            }
            Unit
        }

        13 -> {
            val connection = input as SQLiteConnection
            // Sorting by sortOrder first and then name keeps categories with equal sortOrder in
            // alphabetical order.
            connection.prepare("SELECT * FROM category_cache ORDER BY sortOrder, name").use { st ->
                val idIndex = SqlHelpers.requireColumnIndex(st, "id")
                val nameIndex = SqlHelpers.requireColumnIndex(st, "name")
                val parentIdIndex = SqlHelpers.requireColumnIndex(st, "parentId")
                val shortCodeIndex = SqlHelpers.requireColumnIndex(st, "shortCode")
                val productCountIndex = SqlHelpers.requireColumnIndex(st, "productCount")
                val clientUuidIndex = SqlHelpers.requireColumnIndex(st, "clientUuid")
                val pendingSyncIndex = SqlHelpers.requireColumnIndex(st, "pendingSync")
                val updatedAtIndex = SqlHelpers.requireColumnIndex(st, "updatedAt")
                val sortOrderIndex = SqlHelpers.requireColumnIndex(st, "sortOrder")
                val tmpList = mutableListOf<CategoryCacheEntity>()
                // step() returns false once the rows run out, so an empty table yields an empty
                // list.
                while (st.step()) {
                    tmpList.add(
                        CategoryCacheEntity(
                            id = st.getLong(idIndex),
                            name = st.getText(nameIndex),
                            parentId = if (st.isNull(parentIdIndex)) {
                                null
                            } else {
                                st.getLong(parentIdIndex)
                            },
                            shortCode = if (st.isNull(shortCodeIndex)) {
                                null
                            } else {
                                st.getText(shortCodeIndex)
                            },
                            productCount = st.getLong(productCountIndex).toInt(),
                            clientUuid = if (st.isNull(clientUuidIndex)) {
                                null
                            } else {
                                st.getText(clientUuidIndex)
                            },
                            pendingSync = st.getLong(pendingSyncIndex).toInt() != 0,
                            updatedAt = st.getLong(updatedAtIndex),
                            sortOrder = st.getLong(sortOrderIndex).toInt()
                        )
                    )
                }
                tmpList
            }
        }

        14 -> {
            val connection = input as SQLiteConnection
            // Ordered by heldAt descending, so the most recently held sale comes first.
            connection.prepare("SELECT * FROM held_sale ORDER BY heldAt DESC").use { st ->
                val idIndex = SqlHelpers.requireColumnIndex(st, "id")
                val clientUuidIndex = SqlHelpers.requireColumnIndex(st, "clientUuid")
                val referenceIndex = SqlHelpers.requireColumnIndex(st, "reference")
                val customerNameIndex = SqlHelpers.requireColumnIndex(st, "customerName")
                val itemCountIndex = SqlHelpers.requireColumnIndex(st, "itemCount")
                val grandTotalIndex = SqlHelpers.requireColumnIndex(st, "grandTotal")
                val cartJsonIndex = SqlHelpers.requireColumnIndex(st, "cartJson")
                val heldAtIndex = SqlHelpers.requireColumnIndex(st, "heldAt")
                val tmpList = mutableListOf<HeldSaleEntity>()
                while (st.step()) {
                    tmpList.add(
                        HeldSaleEntity(
                            id = st.getLong(idIndex),
                            clientUuid = st.getText(clientUuidIndex),
                            reference = st.getText(referenceIndex),
                            customerName = if (st.isNull(customerNameIndex)) {
                                null
                            } else {
                                st.getText(customerNameIndex)
                            },
                            itemCount = st.getLong(itemCountIndex).toInt(),
                            grandTotal = st.getText(grandTotalIndex),
                            cartJson = st.getText(cartJsonIndex),
                            heldAt = st.getLong(heldAtIndex)
                        )
                    )
                }
                tmpList
            }
        }

        15 -> {
            val connection = input as SQLiteConnection
            // Counts outbox entries that are still in flight or due for retry. An aggregate
            // without GROUP BY returns one row, so the 0 fallback applies only if step reports no
            // row.
            connection.prepare("SELECT COUNT(*) FROM outbox WHERE status IN ('PENDING','PROCESSING','RETRYABLE_FAILURE')").use { st ->
                if (st.step()) {
                    st.getLong(0).toInt()
                } else {
                    0
                }
            }
        }

        16 -> {
            val connection = input as SQLiteConnection
            // Counts outbox entries that will not be retried without intervention, as opposed to
            // the retryable states counted by selector 15.
            connection.prepare("SELECT COUNT(*) FROM outbox WHERE status IN ('PERMANENT_FAILURE','REQUIRES_ATTENTION')").use { st ->
                if (st.step()) {
                    st.getLong(0).toInt()
                } else {
                    0
                }
            }
        }

        17 -> {
            val connection = input as SQLiteConnection
            // Moves entries left in PROCESSING, for example by an interrupted sync, back to
            // RETRYABLE_FAILURE with nextAttemptAt 0, which is earlier than any positive
            // timestamp. Rows of type sale or refund are excluded and stay PROCESSING.
            connection.prepare("UPDATE outbox SET status = 'RETRYABLE_FAILURE', nextAttemptAt = 0, lastError = 'Recovered after interrupted sync' WHERE status = 'PROCESSING' AND type NOT IN ('sale','refund')").use { st ->
                st.step()
                // The count is read after step() has run the update, so it reports how many rows
                // this recovery changed.
                ChangesCountUtil.changedRowCount(connection)
            }
        }

        18 -> {
            val connection = input as SQLiteConnection
            // Same mapping as selector 19, but rows with gatewayMapped set are filtered out, so
            // only enabled, non-gateway methods are returned.
            connection.prepare("SELECT * FROM payment_method_cache WHERE enabled = 1 AND gatewayMapped = 0 ORDER BY sortOrder, label").use { st ->
                val keyIndex = SqlHelpers.requireColumnIndex(st, "key")
                val labelIndex = SqlHelpers.requireColumnIndex(st, "label")
                val enabledIndex = SqlHelpers.requireColumnIndex(st, "enabled")
                val isCreditIndex = SqlHelpers.requireColumnIndex(st, "isCredit")
                val splitIndex = SqlHelpers.requireColumnIndex(st, "split")
                val opensCashDrawerIndex = SqlHelpers.requireColumnIndex(st, "opensCashDrawer")
                val sortOrderIndex = SqlHelpers.requireColumnIndex(st, "sortOrder")
                val gatewayMappedIndex = SqlHelpers.requireColumnIndex(st, "gatewayMapped")
                val tmpList = mutableListOf<PaymentMethodCacheEntity>()
                while (st.step()) {
                    tmpList.add(
                        PaymentMethodCacheEntity(
                            key = st.getText(keyIndex),
                            label = st.getText(labelIndex),
                            enabled = st.getLong(enabledIndex).toInt() != 0,
                            isCredit = st.getLong(isCreditIndex).toInt() != 0,
                            split = st.getLong(splitIndex).toInt() != 0,
                            opensCashDrawer = st.getLong(opensCashDrawerIndex).toInt() != 0,
                            sortOrder = st.getLong(sortOrderIndex).toInt(),
                            gatewayMapped = st.getLong(gatewayMappedIndex).toInt() != 0
                        )
                    )
                }
                tmpList
            }
        }

        19 -> {
            val connection = input as SQLiteConnection
            // Returns every enabled method, whether gateway-mapped or not, in sortOrder then label
            // order.
            connection.prepare("SELECT * FROM payment_method_cache WHERE enabled = 1 ORDER BY sortOrder, label").use { st ->
                val keyIndex = SqlHelpers.requireColumnIndex(st, "key")
                val labelIndex = SqlHelpers.requireColumnIndex(st, "label")
                val enabledIndex = SqlHelpers.requireColumnIndex(st, "enabled")
                val isCreditIndex = SqlHelpers.requireColumnIndex(st, "isCredit")
                val splitIndex = SqlHelpers.requireColumnIndex(st, "split")
                val opensCashDrawerIndex = SqlHelpers.requireColumnIndex(st, "opensCashDrawer")
                val sortOrderIndex = SqlHelpers.requireColumnIndex(st, "sortOrder")
                val gatewayMappedIndex = SqlHelpers.requireColumnIndex(st, "gatewayMapped")
                val tmpList = mutableListOf<PaymentMethodCacheEntity>()
                while (st.step()) {
                    tmpList.add(
                        PaymentMethodCacheEntity(
                            key = st.getText(keyIndex),
                            label = st.getText(labelIndex),
                            enabled = st.getLong(enabledIndex).toInt() != 0,
                            isCredit = st.getLong(isCreditIndex).toInt() != 0,
                            split = st.getLong(splitIndex).toInt() != 0,
                            opensCashDrawer = st.getLong(opensCashDrawerIndex).toInt() != 0,
                            sortOrder = st.getLong(sortOrderIndex).toInt(),
                            gatewayMapped = st.getLong(gatewayMappedIndex).toInt() != 0
                        )
                    )
                }
                tmpList
            }
        }

        20 -> {
            val connection = input as SQLiteConnection
            connection.prepare("SELECT COUNT(*) FROM product_cache").use { st ->
                if (st.step()) {
                    st.getLong(0).toInt()
                } else {
                    0
                }
            }
        }

        21 -> {
            val connection = input as SQLiteConnection
            // Returns the same count as selector 20.
            connection.prepare("SELECT COUNT(*) FROM product_cache").use { st2 ->
                if (st2.step()) {
                    st2.getLong(0).toInt()
                } else {
                    0
                }
            }
        }

        22 -> {
            val connection = input as SQLiteConnection
            // Fills in a missing category name from category_cache. A name that is NULL or only
            // spaces counts as missing, since TRIM strips spaces. The EXISTS check means a product
            // whose categoryId is 7 with no category 7 row keeps its current value instead of
            // being set to NULL.
            connection.prepare(
                """
        UPDATE product_cache
        SET categoryName = (SELECT name FROM category_cache WHERE category_cache.id = product_cache.categoryId)
        WHERE categoryId IS NOT NULL
          AND (categoryName IS NULL OR TRIM(categoryName) = '')
          AND EXISTS (SELECT 1 FROM category_cache WHERE category_cache.id = product_cache.categoryId)
        """
            ).use { st ->
                st.step()
            }
            Unit
        }

        23 -> {
            val connection = input as SQLiteConnection
            // Counts sales in any of the four not-yet-synced states. A sale in any other status is
            // not counted.
            connection.prepare("SELECT COUNT(*) FROM sales WHERE syncStatus IN ('LOCAL','SYNCING','CONFLICT','FAILED')").use { st2 ->
                if (st2.step()) {
                    st2.getLong(0).toInt()
                } else {
                    0
                }
            }
        }

        24 -> {
            val connection = input as SQLiteConnection
            connection.prepare("SELECT * FROM supplier_cache ORDER BY name").use { st ->
                val idIndex = SqlHelpers.requireColumnIndex(st, "id")
                val nameIndex = SqlHelpers.requireColumnIndex(st, "name")
                val tmpList = mutableListOf<SupplierCacheEntity>()
                while (st.step()) {
                    tmpList.add(
                        SupplierCacheEntity(
                            id = st.getLong(idIndex),
                            name = st.getText(nameIndex)
                        )
                    )
                }
                tmpList
            }
        }

        25 -> {
            val connection = input as SQLiteConnection
            // MAX over no matching rows still returns one row holding NULL, so the isNull check
            // turns "no successful sync or delta yet" into a Kotlin null rather than 0.
            connection.prepare("SELECT MAX(at) FROM sync_log WHERE kind IN ('sync','delta') AND outcome = 'ok'").use { st ->
                if (st.step() && !st.isNull(0)) {
                    st.getLong(0)
                } else {
                    null
                }
            }
        }

        26 -> {
            val connection = input as SQLiteConnection
            // Newest log entries first, capped by the bound limit.
            connection.prepare("SELECT * FROM sync_log ORDER BY at DESC LIMIT ?").use { st ->
                st.bindLong(1, 40)
                val idIndex = SqlHelpers.requireColumnIndex(st, "id")
                val atIndex = SqlHelpers.requireColumnIndex(st, "at")
                val kindIndex = SqlHelpers.requireColumnIndex(st, "kind")
                val clientUuidIndex = SqlHelpers.requireColumnIndex(st, "clientUuid")
                val outcomeIndex = SqlHelpers.requireColumnIndex(st, "outcome")
                val detailIndex = SqlHelpers.requireColumnIndex(st, "detail")
                val tmpList = mutableListOf<SyncLogEntity>()
                while (st.step()) {
                    tmpList.add(
                        SyncLogEntity(
                            id = st.getLong(idIndex),
                            at = st.getLong(atIndex),
                            kind = st.getText(kindIndex),
                            clientUuid = if (st.isNull(clientUuidIndex)) {
                                null
                            } else {
                                st.getText(clientUuidIndex)
                            },
                            outcome = st.getText(outcomeIndex),
                            detail = if (st.isNull(detailIndex)) {
                                null
                            } else {
                                st.getText(detailIndex)
                            }
                        )
                    )
                }
                tmpList
            }
        }

        27 -> {
            val connection = input as SQLiteConnection
            // There is no ORDER BY, so the row order of this list is whatever SQLite returns and
            // should not be relied on.
            connection.prepare("SELECT * FROM tax_rate_cache").use { st ->
                val idIndex = SqlHelpers.requireColumnIndex(st, "id")
                val nameIndex = SqlHelpers.requireColumnIndex(st, "name")
                val amountPercentIndex = SqlHelpers.requireColumnIndex(st, "amountPercent")
                val isTaxGroupIndex = SqlHelpers.requireColumnIndex(st, "isTaxGroup")
                val tmpList = mutableListOf<TaxRateCacheEntity>()
                while (st.step()) {
                    tmpList.add(
                        TaxRateCacheEntity(
                            id = st.getLong(idIndex),
                            name = st.getText(nameIndex),
                            amountPercent = st.getText(amountPercentIndex),
                            isTaxGroup = st.getLong(isTaxGroupIndex).toInt() != 0
                        )
                    )
                }
                tmpList
            }
        }

        28 -> {
            val connection = input as SQLiteConnection
            // Counts every print job whose status differs from DISPATCHED. A row with a NULL
            // status is not counted, because NULL != 'DISPATCHED' evaluates to NULL, not true.
            connection.prepare("SELECT COUNT(*) FROM print_jobs WHERE status != 'DISPATCHED'").use { st ->
                if (st.step()) {
                    st.getLong(0).toInt()
                } else {
                    0
                }
            }
        }

        else -> {
            val connection = input as SQLiteConnection
            // With no WHERE clause this removes every row from product_shop_state.
            connection.prepare("DELETE FROM product_shop_state").use { st ->
                st.step()
                // Read after step(), so the result is the number of rows this delete removed; an
                // already empty table gives 0.
                ChangesCountUtil.changedRowCount(connection)
            }
        }
    }
}
