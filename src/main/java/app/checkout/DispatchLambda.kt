/*
 * Packs many unrelated callbacks into one function object and picks the behaviour with branch.
 * Each arm casts the captured first and second values and the call argument to the types it
 * expects, then does one job. The jobs are Compose event handlers that write MutableState or
 * launch view-model work, LazyListScope builders that add rows for inventory documents, stock
 * lines, tables and orders, and Room writes run on a SQLiteConnection. The caller must pair each
 * branch number with captures of matching types, or the first cast throws ClassCastException. Arms
 * return Unit, except the insertAndReturnId arms, which return that call's result.
 */
package app.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import androidx.sqlite.SQLiteConnection
import app.catalog.SelectableItem
import app.db.CategoryCacheDaoImpl
import app.db.CategoryCacheEntity
import app.db.ConfigCacheDaoImpl
import app.db.ConfigCacheEntity
import app.db.CustomerCacheDaoImpl
import app.db.CustomerCacheEntity
import app.db.EntitlementCacheDaoImpl
import app.db.EntitlementCacheEntity
import app.db.FiscalRetryQueueDaoImpl
import app.db.FiscalRetryQueueEntity
import app.db.HeldSaleDaoImpl
import app.db.HeldSaleEntity
import app.db.InventoryDocCacheDaoImpl
import app.db.InventoryDocCacheEntity
import app.db.OutboxDaoImpl
import app.db.OutboxEntity
import app.db.PaymentMethodCacheDaoImpl
import app.db.PaymentMethodCacheEntity
import app.db.PrintJobDaoImpl
import app.db.PrintJobEntity
import app.db.ProductCacheDaoImpl
import app.db.ProductCacheEntity
import app.db.ProductShopStateDaoImpl
import app.db.ProductShopStateEntity
import app.db.RestaurantOpDaoImpl
import app.db.RestaurantOpEntity
import app.db.SaleDaoImpl
import app.db.SaleEntity
import app.db.StockProjectionJournalDaoImpl
import app.db.StockProjectionJournalEntity
import app.db.SupplierCacheDaoImpl
import app.db.SupplierCacheEntity
import app.db.SyncLogDaoImpl
import app.db.SyncLogEntity
import app.db.TaxRateCacheDaoImpl
import app.db.TaxRateCacheEntity
import app.inventory.DescendingPairComparator
import app.inventory.InventoryContentType
import app.inventory.InventoryUiState
import app.keys.InventoryDocKey
import app.lists.ListItemKey
import app.model.EntryLine
import app.orders.queue.OrderRowContent
import app.orders.queue.OrderViewModel
import app.orders.queue.OrdersUiState
import app.orders.queue.QueueContentType
import app.orders.queue.TablesUiState
import app.orders.queue.WaiterTable
import app.sections.SectionHeaderContent
import app.stock.StockContentType
import app.stock.StockEntryCallbacks
import app.stock.StockEntryListModel
import app.stock.StockEntryViewModel
import app.ui.keys.StockRowKey
import kotlinx.coroutines.launch

/**
 * branch selects the arm in invoke. first and second have no fixed meaning: each arm casts them to
 * its own types.
 */
class DispatchLambda(
    val branch: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {

    /**
     * Places the state in second and keeps first as given. For example, DispatchLambda(focusFlag,
     * textState, 1) gives branch 1 with first = textState and second = focusFlag, which is what
     * arm 1 casts them to.
     */
    constructor(state: MutableState<*>, first: Any?, branch: Int) : this(branch, first, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (branch) {
        0 -> {
            val viewModel = first as ProductSearchViewModel
            val queryState = second as MutableState<String>
            val text = arg as String
            // The query state is written before the search is launched. Each call starts a new
            // coroutine in viewModelScope and does not cancel earlier searches. Those coroutines
            // end when the view model is cleared.
            queryState.value = text
            viewModel.viewModelScope.launch { viewModel.search(text) }
            Unit
        }
        1 -> {
            val wasFocused = second as MutableState<Boolean>
            val textValue = first as MutableState<TextFieldValue>
            val focusState = arg as FocusState
            // Select the whole text when the field gains focus
            if (focusState.isFocused && !wasFocused.value) {
                textValue.value = textValue.value.copy(
                    selection = TextRange(0, textValue.value.annotatedString.text.length)
                )
            }
            // The flag is updated on every focus event, so select-all runs only on the change from
            // unfocused to focused, not on repeated focused events.
            wasFocused.value = focusState.isFocused
            Unit
        }
        2 -> {
            val onChange = first as Function1<String, Any?>
            val textValue = second as MutableState<TextFieldValue>
            var value = arg as TextFieldValue
            // Keep only digits and decimal points
            val filtered = value.annotatedString.text.filter { it.isDigit() || it == '.' }
            // The value is rebuilt only when characters were dropped, and then the caret moves to
            // the end. For example, "12a" becomes "12" with selection (2,2). Otherwise the
            // incoming selection and composition are kept.
            if (filtered != value.annotatedString.text) {
                value = value.copy(text = filtered, selection = TextRange(filtered.length, filtered.length))
            }
            textValue.value = value
            // The callback gets the same filtered text that was stored in the field state.
            onChange(filtered)
            Unit
        }
        3 -> {
            val uiState = second as State<InventoryUiState>
            val onOpen = first as Function2<*, *, *>
            val scope = arg as LazyListScope
            // The state is read once, so every filter and the document list come from the same
            // snapshot.
            val value = uiState.value
            val nameFilter = value.nameFilter
            val referenceFilter = value.referenceFilter
            val searchText = value.searchText
            val filtered = value.documents.filter { doc ->
                when (value.filterMode.ordinal) {
                    1 -> {
                        val name = doc.name
                        referenceFilter == null || referenceFilter.isBlank() ||
                            doc.reference.equals(referenceFilter, ignoreCase = true) ||
                            (name != null && name.contains(referenceFilter, ignoreCase = true))
                    }
                    2 -> searchText == null || searchText.isBlank() ||
                        doc.name.equals(searchText, ignoreCase = true) ||
                        doc.code.equals(searchText, ignoreCase = true)
                    0, 3 -> nameFilter == null || nameFilter.isBlank() ||
                        doc.name.equals(nameFilter, ignoreCase = true)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Group by the first word of the label; blank or missing labels share the "" group
            val groups = filtered.groupBy { doc ->
                doc.label?.substringBefore(' ')?.takeIf { !it.isBlank() } ?: ""
            }
            // Groups are emitted in the order DescendingPairComparator gives the (header, docs)
            // pairs.
            for ((header, docs) in groups.toList().sortedWith(DescendingPairComparator())) {
                // The "" group gets no header row, so its documents appear with no section header
                // above them.
                if (!header.isBlank()) {
                    // groupBy yields distinct headers, so the "h-" keys are unique within this
                    // list.
                    scope.item(
                        key = "h-$header",
                        content = composableLambdaInstance(
                            -1255168360,
                            true,
                            SectionHeaderContent(header, 2)
                        ) as @Composable LazyItemScope.() -> Unit
                    )
                }
                // One items call per group registers that group's documents, with item keys and
                // content types built from the same docs list.
                scope.items(
                    docs.size,
                    ListItemKey(10, InventoryDocKey(15), docs),
                    ListItemContentType(docs, 4, InventoryContentType.INSTANCE),
                    composableLambdaInstance(
                        -632812321,
                        true,
                        ListItemContent(docs, onOpen, uiState, 1)
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
            }
            Unit
        }
        4 -> {
            val item = first as SelectableItem
            val selection = second as MutableState<Set<Any?>>
            // true adds the item's key and false removes it. Because this is a Set, adding twice
            // keeps one entry and removing an absent key changes nothing. A new set is assigned,
            // which triggers recomposition.
            selection.value = if (arg as Boolean) {
                selection.value + item.selectionKey()
            } else {
                selection.value - item.selectionKey()
            }
            Unit
        }
        5 -> {
            val viewModel = first as StockEntryViewModel
            val line = second as EntryLine
            val raw = arg as String
            val lineId = line.id
            val stateFlow = viewModel.state
            // Text that is not a plain decimal, such as "" or "1,5", gives null, and the state is
            // left as it is.
            val quantity = raw.toBigDecimalOrNull()
            if (quantity != null) {
                val value = stateFlow.value
                // Only lines whose id equals the edited line's id get the new quantity; all others
                // are kept as they are.
                val lines = stateFlow.value.lines.map {
                    if (it.id == lineId) it.copy(quantity = quantity) else it
                }
                // A copied state with the new list is written back, so collectors of the flow see
                // a new value.
                stateFlow.value = value.copy(lines = lines)
            }
            Unit
        }
        6 -> {
            val listModel = first as StockEntryListModel
            val callbacks = second as StockEntryCallbacks
            val scope = arg as LazyListScope
            val rows = listModel.rows
            // Each stock row becomes one item, keyed through StockRowKey and typed with
            // StockContentType. Callbacks reach every row through the content lambda.
            scope.items(
                rows.size,
                ListItemKey(29, StockRowKey(7), rows),
                ListItemContentType(rows, 10, StockContentType.INSTANCE),
                composableLambdaInstance(
                    -632812321,
                    true,
                    ListItemContent(rows, listModel, callbacks, 3)
                ) as @Composable LazyItemScope.(Int) -> Unit
            )
            Unit
        }
        // Arms 7 to 26 each run one Room insert adapter on the given connection. Arms that capture
        // a list insert every element; arms with a single entity insert one row.
        7 -> {
            val dao = first as CategoryCacheDaoImpl
            val entities = second as ArrayList<CategoryCacheEntity>
            val connection = arg as SQLiteConnection
            dao.__insertAdapterOfCategoryCacheEntity.insert(connection, entities)
            Unit
        }
        // Each id is bound as a long to placeholders 1 through n in list order, so the SQL needs
        // exactly ids.size placeholders. A non-Number id throws ClassCastException.
        8 -> {
            val sql = first as String
            val ids = second as ArrayList<*>
            val connection = arg as SQLiteConnection
            val statement = connection.prepare(sql)
            try {
                var index = 1
                for (id in ids) {
                    statement.bindLong(index, (id as Number).toLong())
                    index++
                }
                // The statement is stepped once and its result is ignored. The finally block
                // closes it even when binding or stepping throws.
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        9 -> {
            val dao = first as CategoryCacheDaoImpl
            val entity = second as CategoryCacheEntity
            val connection = arg as SQLiteConnection
            dao.__insertAdapterOfCategoryCacheEntity.insert(connection, entity)
            Unit
        }
        10 -> {
            val dao = first as ConfigCacheDaoImpl
            val entities = second as List<ConfigCacheEntity>
            val connection = arg as SQLiteConnection
            dao.__insertAdapterOfConfigCacheEntity.insert(connection, entities)
            Unit
        }
        11 -> {
            val dao = first as CustomerCacheDaoImpl
            val entity = second as CustomerCacheEntity
            val connection = arg as SQLiteConnection
            dao.__insertAdapterOfCustomerCacheEntity.insert(connection, entity)
            Unit
        }
        12 -> {
            val dao = first as EntitlementCacheDaoImpl
            val entities = second as ArrayList<EntitlementCacheEntity>
            val connection = arg as SQLiteConnection
            dao.__insertAdapterOfEntitlementCacheEntity.insert(connection, entities)
            Unit
        }
        13 -> {
            val dao = first as FiscalRetryQueueDaoImpl
            val entity = second as FiscalRetryQueueEntity
            val connection = arg as SQLiteConnection
            dao.__insertAdapterOfFiscalRetryQueueEntity.insert(connection, entity)
            Unit
        }
        14 -> {
            val dao = first as HeldSaleDaoImpl
            val entity = second as HeldSaleEntity
            val connection = arg as SQLiteConnection
            // insertAndReturnId returns the new row id, and that value becomes this arm's result
            // instead of Unit.
            dao.__insertAdapterOfHeldSaleEntity.insertAndReturnId(connection, entity)
        }
        15 -> {
            val dao = first as InventoryDocCacheDaoImpl
            val entity = second as InventoryDocCacheEntity
            val connection = arg as SQLiteConnection
            dao.__insertAdapterOfInventoryDocCacheEntity.insertAndReturnId(connection, entity)
        }
        16 -> {
            val dao = first as OutboxDaoImpl
            val entity = second as OutboxEntity
            val connection = arg as SQLiteConnection
            dao.__insertAdapterOfOutboxEntity.insertAndReturnId(connection, entity)
        }
        17 -> {
            val dao = first as PaymentMethodCacheDaoImpl
            val entities = second as ArrayList<PaymentMethodCacheEntity>
            val connection = arg as SQLiteConnection
            dao.__insertAdapterOfPaymentMethodCacheEntity.insert(connection, entities)
            Unit
        }
        18 -> {
            val dao = first as PrintJobDaoImpl
            val entity = second as PrintJobEntity
            val connection = arg as SQLiteConnection
            dao.__insertAdapterOfPrintJobEntity.insertAndReturnId(connection, entity)
        }
        19 -> {
            val dao = first as ProductCacheDaoImpl
            val entities = second as List<ProductCacheEntity>
            val connection = arg as SQLiteConnection
            dao.__insertAdapterOfProductCacheEntity.insert(connection, entities)
            Unit
        }
        20 -> {
            val dao = first as ProductShopStateDaoImpl
            val entities = second as List<ProductShopStateEntity>
            val connection = arg as SQLiteConnection
            dao.__insertAdapterOfProductShopStateEntity.insert(connection, entities)
            Unit
        }
        21 -> {
            val dao = first as RestaurantOpDaoImpl
            val entity = second as RestaurantOpEntity
            val connection = arg as SQLiteConnection
            dao.__insertAdapterOfRestaurantOpEntity.insertAndReturnId(connection, entity)
        }
        22 -> {
            val dao = first as SaleDaoImpl
            val entity = second as SaleEntity
            val connection = arg as SQLiteConnection
            dao.__insertAdapterOfSaleEntity.insertAndReturnId(connection, entity)
        }
        23 -> {
            val dao = first as StockProjectionJournalDaoImpl
            val entities = second as List<StockProjectionJournalEntity>
            val connection = arg as SQLiteConnection
            dao.__insertAdapterOfStockProjectionJournalEntity.insert(connection, entities)
            Unit
        }
        24 -> {
            val dao = first as SupplierCacheDaoImpl
            val entities = second as ArrayList<SupplierCacheEntity>
            val connection = arg as SQLiteConnection
            dao.__insertAdapterOfSupplierCacheEntity.insert(connection, entities)
            Unit
        }
        25 -> {
            val dao = first as SyncLogDaoImpl
            val entity = second as SyncLogEntity
            val connection = arg as SQLiteConnection
            dao.__insertAdapterOfSyncLogEntity.insert(connection, entity)
            Unit
        }
        26 -> {
            val dao = first as TaxRateCacheDaoImpl
            val entities = second as ArrayList<TaxRateCacheEntity>
            val connection = arg as SQLiteConnection
            dao.__insertAdapterOfTaxRateCacheEntity.insert(connection, entities)
            Unit
        }
        27 -> {
            val tablesState = first as TablesUiState
            val onSelect = second as Function1<*, *>
            val scope = arg as LazyListScope
            val tables = tablesState.tables
            // A null key makes LazyColumn key items by position, so rows do not keep their
            // identity when the tables list reorders.
            scope.items(
                tables.size,
                null,
                ListItemContentType(tables, 15, QueueContentType.TABLES),
                composableLambdaInstance(
                    -632812321,
                    true,
                    OrderRowContent(tables, 2, onSelect)
                ) as @Composable LazyItemScope.(Int) -> Unit
            )
            Unit
        }
        28 -> {
            val ordersState = first as OrdersUiState
            val onSelect = second as Function1<*, *>
            val scope = arg as LazyListScope
            val orders = ordersState.orders
            // As in arm 27, order rows are keyed by position and share a content lambda, with a
            // different mode number and content type.
            scope.items(
                orders.size,
                null,
                ListItemContentType(orders, 14, QueueContentType.ORDERS),
                composableLambdaInstance(
                    -632812321,
                    true,
                    OrderRowContent(orders, 1, onSelect)
                ) as @Composable LazyItemScope.(Int) -> Unit
            )
            Unit
        }
        else -> {
            val viewModel = first as OrderViewModel
            val selected = second as MutableState<WaiterTable?>
            val table = arg as WaiterTable
            // Tables with an open order are loaded; others are only selected
            if (table.currentOrder != null) {
                // The selection state is not touched here. Only tables without an open order
                // become selected.
                viewModel.viewModelScope.launch { viewModel.openOrder(table) }
            } else {
                selected.value = table
            }
            Unit
        }
    }
}
