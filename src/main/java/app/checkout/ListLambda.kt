/*
 * Packs the bodies of many unrelated single-argument callbacks into one class: lazy list or grid
 * builders for the item, credit, diagnostics, cart, category, table and receipt screens, a
 * lifecycle-observer registration, a snapshot-list registration and an outbox query over a SQLite
 * connection. Callers supply three captured values and an integer kind, either directly or through
 * secondary constructors that reorder arguments into first, second and third. invoke switches on
 * kind and casts those fields and its argument to whatever that branch expects. Most list branches
 * share one pattern: the item count, a key provider over the list, an IndexedItemLambda that gives
 * each item's content type, and a composable lambda that draws the item.
 */
package app.checkout

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LifecycleOwner
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.checkout2.ReceiptComposables
import app.core.MultiLambda
import app.coroutine.LineContentType
import app.coroutine.ReceiptUiState
import app.db.CacheMaintenanceStatement
import app.db.OutboxEntity
import app.diagnostics.DiagnosticsScreen
import app.diagnostics.DiagnosticsSections
import app.diagnostics.DiagnosticsUiState
import app.diagnostics.DiagnosticsViewModel
import app.diagnostics.NullResultLambda
import app.diagnostics.RowLambda
import app.diagnostics.SummaryRowLambda
import app.inventory.ScreenLambda
import app.lambdas.DisposableResult
import app.lifecycle.LifecycleEffectObserver
import app.lifecycle.LifecycleEffectScope
import app.orders.queue.OrderComposable
import app.orders.queue.OrderViewModel
import app.orders.queue.TableContentType
import app.orders.queue.WaiterTable
import app.orders.queue.WaiterUiState
import app.pos.remotecalls.ListEntryKeyProvider
import app.pos.ui.ArityConstants
import app.pos.ui.SqlStatementFunction
import app.records.ItemListState
import app.pos.remotecalls.ItemKeyProvider
import app.sales.PlaceholderLambda
import app.settlement.CreditReceiptLambda
import app.settlement.CreditUiState
import app.settlement.PosScreenContent
import app.ui.editor.AssignItemLambda
import app.ui.editor.CategoriesUiState
import app.ui.editor.CategoriesViewModel
import app.ui.editor.CategoryContentType
import app.ui.editor.DialogLambdaHolder
import app.ui.editor.SwitchLambda
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref
import zw.co.intuitone.pos.core.session.SessionState

/**
 * Holds several single-argument function bodies; [kind] selects which one [invoke] runs.
 */
@Suppress("UNCHECKED_CAST")
class ListLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Stores selection in second and listState in third, which is the layout kind 0 reads: first
     * must hold an ItemListState, and third and second go on to each row.
     */
    constructor(state: MutableState<*>, listState: State<*>, selection: MutableState<*>) :
        this(state, selection, listState, 0)

    /**
     * Moves state into third, the slot most branches read their State from, and keeps the caller's
     * kind.
     */
    constructor(state: State<*>, first: Any?, second: Any?, kind: Int) :
        this(first, second, state, kind)

    /**
     * Builds kind 1 with selection in first, onSelect in second and state in third.
     */
    constructor(state: State<*>, onSelect: Function1<*, *>, selection: MutableState<*>) :
        this(selection, onSelect, state, 1)

    /**
     * Each branch relies on the kind-to-type pairing set at construction, so a field or argument
     * of another type fails with ClassCastException. The argument is a LazyListScope for most
     * kinds, a LazyGridScope for 7 and a SQLiteConnection for 6, and kinds 3 and 9 ignore it.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val scope = p1 as LazyListScope
            // The list is read from the state once per run, so the count, keys and content types
            // all see the same items.
            val items = ((first as State<*>).value as ItemListState).items
            // Positional arguments are count, key, content type and item content; NullLambda gives
            // every item a null content type.
            scope.items(
                items.size,
                ItemKeyProvider(2, MultiLambda(6), items),
                IndexedItemLambda(items, 0, NullLambda.instance),
                composableLambdaInstance(
                    -632812321,
                    true,
                    ItemContentLambda(items, third as State<*>, second as MutableState<*>, 0)
                )
            )
        }

        1 -> {
            val scope = p1 as LazyListScope
            val state = third as State<*>
            val onSelect = second as Function1<Any?, Any?>
            val selection = first as MutableState<*>
            // A single header item comes first, then one item per contact group.
            scope.item(
                content = composableLambdaInstance(
                    938033221,
                    true,
                    PosScreenContent(state, 0)
                )
            )
            (state.value as CreditUiState).invoices.groupBy { it.contactId }.forEach { (key, items) ->
                val orderId = (key as Number).toLong()
                // groupBy keeps first-seen order of contactId, and the key must be numeric or the
                // cast above throws. Only the group's first invoice names the customer; for
                // example, contactId 42 with a null customer shows "Customer 42".
                val customer = items.first().customer ?: "Customer $orderId"
                // Keys such as "c42" stay tied to a contact, so the list can keep an item's state
                // when groups shift position.
                scope.item(
                    key = "c$orderId",
                    content = composableLambdaInstance(
                        -850853984,
                        true,
                        CreditReceiptLambda(
                            items,
                            onSelect,
                            orderId,
                            customer,
                            selection,
                            state,
                            1
                        )
                    )
                )
            }
            // forEach already yields Unit; the explicit value keeps the branch result plain.
            Unit
        }

        2 -> {
            val scope = p1 as LazyListScope
            val state = third as State<*>
            val viewModel = first as DiagnosticsViewModel
            val format = second as SimpleDateFormat
            // Fixed order: header, section C, the screen, E and F, the log, H and I, the recent
            // entries, then K.
            scope.item(content = composableLambdaInstance(-2127436681, true, PosScreenContent(state, 1)))
            scope.item(content = DiagnosticsSections.sectionC)
            scope.item(
                content = composableLambdaInstance(
                    -1345032641,
                    true,
                    DiagnosticsScreen(viewModel, state, format)
                )
            )
            scope.item(content = DiagnosticsSections.sectionE)
            scope.item(content = DiagnosticsSections.sectionF)
            // An empty log puts the single sectionG item in place of the rows, so exactly one item
            // fills that slot.
            if ((state.value as DiagnosticsUiState).log.isEmpty()) {
                scope.item(content = DiagnosticsSections.sectionG)
            } else {
                val items = (state.value as DiagnosticsUiState).log
                // Log rows use key provider 4 and the ROW_ITEM content-type mapper, and each row
                // formats its entry with the shared date format.
                scope.items(
                    items.size,
                    ItemKeyProvider(4, MultiLambda(9), items),
                    IndexedItemLambda(items, 1, NullResultLambda.ROW_ITEM),
                    composableLambdaInstance(
                        -632812321,
                        true,
                        RowLambda(0, items, format)
                    )
                )
            }
            scope.item(content = DiagnosticsSections.sectionH)
            scope.item(content = DiagnosticsSections.sectionI)
            // The recent entries follow the same rule, with sectionJ as the empty-case item.
            if ((state.value as DiagnosticsUiState).recent.isEmpty()) {
                scope.item(content = DiagnosticsSections.sectionJ)
            } else {
                val items = (state.value as DiagnosticsUiState).recent
                scope.items(
                    items.size,
                    ItemKeyProvider(5, MultiLambda(10), items),
                    IndexedItemLambda(items, 2, NullResultLambda.SUMMARY_ITEM),
                    composableLambdaInstance(
                        -632812321,
                        true,
                        SummaryRowLambda(items, 0)
                    )
                )
            }
            scope.item(content = DiagnosticsSections.sectionK)
        }

        3 -> {
            val owner = first as LifecycleOwner
            val scope = second as LifecycleEffectScope
            val effect = third as Function1<Any?, Any?>
            // Receives the effect's result once the observer has run it.
            val resultRef = Ref.ObjectRef<Any?>()
            val observer = LifecycleEffectObserver(scope, resultRef, effect)
            // Lifecycle delivers events up to the current state to a newly added observer inside
            // addObserver, so anything the observer does on those events happens before this
            // branch returns.
            owner.lifecycle.addObserver(observer)
            DisposableResult(owner, observer, resultRef, 1)
        }

        4 -> {
            val scope = p1 as LazyListScope
            val cart = first as List<*>
            // Each cart row receives the two-argument callbacks held in second and third.
            scope.items(
                cart.size,
                ItemKeyProvider(27, SqlStatementFunction(0), cart),
                IndexedItemLambda(cart, 9, ArityConstants.ARITY_3),
                composableLambdaInstance(
                    -632812321,
                    true,
                    ItemContentLambda(cart, second as Function2<*, *, *>, third as Function2<*, *, *>, 2)
                )
            )
        }

        5 -> {
            val scope = p1 as LazyListScope
            val state = third as State<*>
            val onSelect = first as Function1<Any?, Any?>
            val viewModel = second as CategoriesViewModel
            // Each category row gets onSelect, the view model and the state; the alert item after
            // the list is added even when there are no categories.
            val items = (state.value as CategoriesUiState).categories
            scope.items(
                items.size,
                SwitchLambda(0, SqlStatementFunction(8), items),
                IndexedItemLambda(items, 11, CategoryContentType.INSTANCE_1),
                composableLambdaInstance(
                    -632812321,
                    true,
                    AssignItemLambda(items, onSelect, viewModel, state)
                )
            )
            scope.item(content = DialogLambdaHolder.alertLambda)
        }

        6 -> {
            val connection = p1 as SQLiteConnection
            // The three bound values are, in order, the outbox type, terminal UUID and device UUID
            // from first, second and third; only rows in one of the three listed statuses match.
            val statement = connection.prepare(
                "SELECT * FROM outbox WHERE type = ? AND status IN ('PROCESSING','RETRYABLE_FAILURE','REQUIRES_ATTENTION') AND terminalUuid = ? AND deviceUuid = ?"
            )
            try {
                statement.bindText(1, first as String)
                statement.bindText(2, second as String)
                statement.bindText(3, third as String)
                // Columns are looked up by name, so the column order of SELECT * does not matter;
                // a missing column throws before any row is read.
                val columnIndex = getColumnIndexOrThrow(statement, "id")
                val columnIndex2 = getColumnIndexOrThrow(statement, "clientUuid")
                val columnIndex3 = getColumnIndexOrThrow(statement, "type")
                val columnIndex4 = getColumnIndexOrThrow(statement, "dataJson")
                val columnIndex5 = getColumnIndexOrThrow(statement, "payloadHash")
                val columnIndex6 = getColumnIndexOrThrow(statement, "signature")
                val columnIndex7 = getColumnIndexOrThrow(statement, "originalTimestamp")
                val columnIndex8 = getColumnIndexOrThrow(statement, "terminalUuid")
                val columnIndex9 = getColumnIndexOrThrow(statement, "deviceUuid")
                val columnIndex10 = getColumnIndexOrThrow(statement, "businessId")
                val columnIndex11 = getColumnIndexOrThrow(statement, "status")
                val columnIndex12 = getColumnIndexOrThrow(statement, "attempts")
                val columnIndex13 = getColumnIndexOrThrow(statement, "lastError")
                val columnIndex14 = getColumnIndexOrThrow(statement, "nextAttemptAt")
                val columnIndex15 = getColumnIndexOrThrow(statement, "serverTransactionId")
                val columnIndex16 = getColumnIndexOrThrow(statement, "createdAt")
                // No matching rows gives an empty list, not null.
                val arrayList = ArrayList<OutboxEntity>()
                // Only lastError and serverTransactionId are checked for null; attempts is read as
                // a Long and narrowed to Int.
                while (statement.step()) {
                    arrayList.add(
                        OutboxEntity(
                            statement.getLong(columnIndex),
                            statement.getText(columnIndex2),
                            statement.getText(columnIndex3),
                            statement.getText(columnIndex4),
                            statement.getText(columnIndex5),
                            statement.getText(columnIndex6),
                            statement.getText(columnIndex7),
                            statement.getText(columnIndex8),
                            statement.getText(columnIndex9),
                            statement.getLong(columnIndex10),
                            statement.getText(columnIndex11),
                            statement.getLong(columnIndex12).toInt(),
                            if (statement.isNull(columnIndex13)) null else statement.getText(columnIndex13),
                            statement.getLong(columnIndex14),
                            if (statement.isNull(columnIndex15)) null else statement.getLong(
                                columnIndex15
                            ),
                            statement.getLong(columnIndex16)
                        )
                    )
                }
                arrayList
            } finally {
                // Closing in finally releases the statement whether binding, column lookup or
                // reading throws.
                statement.close()
            }
        }

        7 -> {
            val scope = p1 as LazyGridScope
            val viewModel = first as OrderViewModel
            val uiState = second as WaiterUiState
            val onSelect = third as Function1<Any?, Any?>
            // Without mineOnly, every table is shown.
            var items: List<WaiterTable> = uiState.tables
            if (uiState.mineOnly) {
                val filteredList = ArrayList<WaiterTable>()
                for (element in items) {
                    val serverId = element.serverId
                    // The user id is read from the session again for every table. A table is kept
                    // only if its serverId is non-null and equal to it: serverIds 5, null and 7
                    // with user 5 keep just the first, and a null user id keeps none.
                    val userId = (viewModel.session.state.value as SessionState).userId
                    if (serverId != null && serverId == userId) {
                        filteredList.add(element)
                    }
                }
                items = filteredList
            }
            // The two nulls are the grid's key and span arguments, so tables are keyed by position
            // and use default spans.
            scope.items(
                items.size,
                null,
                null,
                IndexedItemLambda(items, 13, TableContentType.FIRST),
                composableLambdaInstance(
                    699646206,
                    true,
                    OrderComposable(items, 0, onSelect)
                )
            )
        }

        8 -> {
            val scope = p1 as LazyListScope
            val state = first as MutableState<*>
            val label = second as String
            // Receipt layout is a header item, one item per line, then a footer; label and third
            // reach both the rows and the footer.
            scope.item(
                content = composableLambdaInstance(
                    846066762,
                    true,
                    ReceiptComposables(state, 11)
                )
            )
            val items = (state.value as ReceiptUiState).lines
            scope.items(
                items.size,
                SwitchLambda(4, CacheMaintenanceStatement(28), items),
                IndexedItemLambda(items, 17, LineContentType.TWO),
                composableLambdaInstance(
                    -632812321,
                    true,
                    ItemContentLambda(items, label, third, 5)
                )
            )
            scope.item(
                content = composableLambdaInstance(
                    -2002745151,
                    true,
                    ScreenLambda(label, state, third, 8)
                )
            )
        }

        9 -> {
            (first as SnapshotStateList<Any?>).add(second)
            // The list now holds second; the result carries third, second and the list, and the
            // argument is unused.
            DisposableResult(third, second, first, 2)
        }

        else -> {
            // Any kind outside 0 to 9 lands here: third must be a State holding a List, first goes
            // to every row unchanged, and second must be a Function0.
            val scope = p1 as LazyListScope
            val items = (third as State<*>).value as List<*>
            scope.items(
                items.size,
                SwitchLambda(27, ListEntryKeyProvider(26), items),
                IndexedItemLambda(items, 20, PlaceholderLambda.INSTANCE),
                composableLambdaInstance(
                    -632812321,
                    true,
                    ItemContentLambda(items, first, second as Function0<*>, 6)
                )
            )
        }
    }
}
