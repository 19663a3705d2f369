/*
 * Packs fourteen unrelated one-argument callbacks into one class: the constructor captures a kind
 * code and two values, and invoke casts those values and its argument to the types that kind
 * expects. The branches build lazy-list content for grouped sales and for items, set navigation
 * options, hook up permission and lifecycle objects, start submissions on view models, and run
 * SQLite update and statement-binding work. No state is shared between branches; each reads only
 * target, extra and the argument, so a mismatched kind and captured values fail with a
 * ClassCastException when invoke runs.
 */
package app.coroutine
import p5.a
import p5.d
import p5.f
import p5.g
import p5.h

import android.content.ContentValues
import androidx.lifecycle.s_2
import androidx.lifecycle.t0_2
import androidx.lifecycle.LifecycleOwner
import androidx.room.p0_2
import androidx.room.y0_2
import androidx.sqlite.db.SupportSQLiteDatabase
import app.amounts.AmountEntryViewModel
import app.codes.CodeEntryViewModel
import app.headers.DateHeaderContent
import app.items.ItemRowContent
import app.listing.ContentTypeLambda
import app.lists.IndexedKeyLambda
import app.model.SaleHistoryRow
import app.rows.SaleRowContent
import app.store.SelectorLambda
import app.tasks.ViewModelTask
import app.ui2.DateTimeUtils
import app.values.EmptyLambda
import b1.k1_2
import java.math.BigDecimal
import java.time.ZoneId
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.navigation.PopUpToBuilder
import w1.q2_2
import w1.z0_2
import androidx.navigation.NavHostController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.AnimBuilder
import androidx.navigation.compose.ComposeNavigator

/**
 * Single-argument function whose behaviour is chosen by [kind]; [target] and [extra]
 * are the values captured for that behaviour.
 */
class MultiLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        // Any kind code other than 0 to 12 reaches the else branch and is treated as a
        // statement-binding call.
        when (kind) {
            0 -> {
                // Sales list grouped by the local date of each sale, one header per date
                val salesState = target as q2_2<*>
                val onSaleClick = extra as Function1<Any?, Any?>
                val scope = o as d1.j_2
                // The state's value must be a ManageSalesUiState when invoke runs, and the whole
                // sales list is regrouped on every call.
                val sales: Iterable<*> = (salesState.value as ManageSalesUiState).sales
                // LinkedHashMap keeps rows in their original order inside each date group; only
                // the groups themselves are reordered below.
                val map = LinkedHashMap<String, MutableList<Any?>>()
                for (row in sales) {
                    val createdAt = (row as SaleHistoryRow).createdAt
                    val zone = ZoneId.systemDefault()
                    val instant = DateTimeUtils.parseInstant(createdAt, zone)
                    // A createdAt that cannot be parsed gives a null instant, so every such row
                    // lands together under an empty date label.
                    val date = instant?.atZone(zone)?.toLocalDate()?.toString() ?: ""
                    map.getOrPut(date) { ArrayList() }.add(row)
                }
                // Groups come out in the order DateGroupComparator gives, and each group emits its
                // header item before its rows.
                for ((date, list) in map.toList().sortedWith(DateGroupComparator())) {
                    val header = DateHeaderContent(date, 3)
                    d1.j_2.n(scope, null, e2.h(2079056338, header, true), 3)
                    val keySelector = SelectorLambda(27)
                    val contentType = NullLambda.INSTANCE
                    // The count passed below is this group's size, and the key, type and row
                    // objects all capture the same group list rather than the full sales list.
                    val size = list.size
                    val key = IndexedKeyLambda(3, keySelector, list)
                    val type = ContentTypeLambda(list, 16, contentType)
                    val row = SaleRowContent(list, 3, onSaleClick)
                    scope.o(size, key, type, e2.h(-632812321, row, true))
                }
                return Unit
            }
            1 -> {
                // Navigation options: animations, and pop up to the start destination
                // when the current destination's parent is outside the target graph
                val destination = target as NavDestination
                val controllerImpl = (extra as p5.k_2).b
                val builder = o as NavOptionsBuilder
                val animBuilder = p5.h(1)
                val anim = AnimBuilder()
                // Enter and exit start at -1 and are then handed to the builder from p5.h(1), so
                // whatever values it leaves in them are copied into the options.
                anim.enter = -1
                anim.exit = -1
                animBuilder.invoke(anim)
                val options = builder.a
                options.g = anim.enter
                options.h = anim.exit
                // Only a p5.v destination gets pop-up settings; for any other destination only the
                // animations are set.
                if (destination is p5.v) {
                    val iterator = p5.r_2.b(destination).iterator()
                    // The walk over p5.r_2.b(destination) stops without touching pop-up settings
                    // as soon as an entry equals the L of the controller's current entry; only
                    // running out of entries sets them.
                    while (true) {
                        if (!iterator.hasNext()) {
                            val graph = controllerImpl.h()
                            // The graph's sequence is followed through p5.h(5) to its last
                            // element, whose K.a becomes the pop-up destination id stored in
                            // builder.d.
                            val sequence = generateSequence(graph, p5.h(5) as (Any) -> Any?)
                            val startId = (sequence.last() as NavDestination).K.a
                            val popUpToBuilder = p5.h(2)
                            builder.d = startId
                            // f is cleared before the PopUpToBuilder runs and then overwritten
                            // from its inclusive flag, while g takes its saveState.
                            builder.f = false
                            val popUpTo = PopUpToBuilder()
                            popUpToBuilder.invoke(popUpTo)
                            builder.f = popUpTo.inclusive
                            builder.g = popUpTo.saveState
                            break
                        }
                        val hierarchyEntry = iterator.next() as NavDestination
                        val current = controllerImpl.g()
                        if (hierarchyEntry == current?.L) {
                            break
                        }
                    }
                }
                return Unit
            }
            2 -> {
                val permissionState = target as p7.a_2
                val onResult = extra as Function1<Any?, Any?>
                val granted = o as Boolean
                // L is refreshed from a() before the callback runs, so onResult sees the updated
                // value together with the granted flag.
                permissionState.L.value = permissionState.a()
                onResult.invoke(granted)
                return Unit
            }
            3 -> {
                val permissionState = target as p7.a_2
                val launcher = extra as c.l_2
                // The launcher is stored on the state as M before c.c_2 is built around that same
                // state object.
                permissionState.M = launcher
                return c.c_2(10, permissionState)
            }
            4 -> {
                val lifecycle = target as t0_2
                val observer = extra as s_2
                // The observer is added right away, and the returned k1_2 carries both the
                // lifecycle and that observer.
                lifecycle.a(observer)
                return k1_2(5, lifecycle, observer)
            }
            5 -> {
                val service = target as ExecutorService
                val resource = extra as fa.a_2
                // Nothing runs here; the service and resource are only wrapped in a k1_2 with kind
                // 6.
                return k1_2(6, service, resource)
            }
            6 -> {
                // Submits the code once; later calls are ignored while a submission is running
                val viewModel = target as CodeEntryViewModel
                val onFinish = extra as Function0<Any?>
                val code = o as String
                if (!viewModel.submitting) {
                    // The flag is set before launch, so a second call arriving before the
                    // coroutine starts is also turned away; nothing in this branch clears it
                    // again.
                    viewModel.submitting = true
                    t0_2.j(viewModel).launch(
                        block = ViewModelTask(viewModel, code, onFinish, null, 12) as suspend CoroutineScope.() -> Unit,
                    )
                }
                return Unit
            }
            7 -> {
                val state = target as q2_2<*>
                val entry = extra as ComposeNavigator
                return k1_2(8, state, entry)
            }
            8 -> {
                // Moves the navigation lifecycle observer to the new owner
                val navController = target as NavHostController
                val owner = extra as LifecycleOwner
                val controllerImpl = navController.b
                val lifecycleObserver = controllerImpl.r
                // Reattaching only when the owner differs keeps the same observer from being added
                // twice; the previous owner, if there is one, loses the observer before the new
                // owner gains it.
                if (owner != controllerImpl.n) {
                    controllerImpl.n?.g()?.k(lifecycleObserver)
                    controllerImpl.n = owner
                    owner.g().a(lifecycleObserver)
                }
                return q5.s_2()
            }
            9 -> {
                val context = target as rb.d_2
                val block = extra as y0_2
                context.J.removeCallbacks(block)
                return Unit
            }
            10 -> {
                val viewModel = target as AmountEntryViewModel
                val pendingAmount = extra as z0_2<Any?>
                val amount = o as BigDecimal
                AmountEntryViewModel.runTask(viewModel, p0_2(viewModel, amount, null, 6))
                // The pending amount is cleared right after the task is handed to runTask, without
                // waiting for that task to finish.
                pendingAmount.value = null
                return Unit
            }
            11 -> {
                val itemsState = target as q2_2<*>
                val selectedItem = extra as z0_2<Any?>
                val scope = o as d1.j_2
                val items = itemsState.value as List<*>
                val keySelector = p5.h(25)
                val contentType = EmptyLambda.CONTENT_TYPE
                // Items are laid out flat with no headers, unlike the sales branch, and the count
                // comes from the current list value.
                val size = items.size
                val key = IndexedKeyLambda(26, keySelector, items)
                val type = ContentTypeLambda(items, 19, contentType)
                val row = ItemRowContent(items, selectedItem, 1)
                scope.o(size, key, type, e2.h(-632812321, row, true))
                return Unit
            }
            12 -> {
                val values = target as ContentValues
                val arguments = extra as Array<Any?>
                val database = o as SupportSQLiteDatabase
                // Whatever Z returns for the captured values and arguments is returned unchanged.
                return database.Z(values, arguments)
            }
            else -> {
                // Binds each argument by its recorded type, then hands the statement on
                val query = target as x5.e_2
                val block = extra as Function1<Any?, Any?>
                val database = o as SupportSQLiteDatabase
                val statement = database.w(query.J)
                val length = query.L.size
                // Binding starts at 1 because statement parameters are 1-based; slot 0 of each
                // array is never read but is counted in length. For example, a type array of [0,
                // 1, 5] binds parameter 1 from M[1] through h and parameter 2 through d.
                for (index in 1 until length) {
                    // Type codes outside 1 to 5 leave that parameter unbound, and codes 3 and 4
                    // throw NullPointerException if the matching O or P entry is null.
                    when (query.L[index]) {
                        1 -> statement.h(index, query.M[index])
                        2 -> statement.u(query.N[index], index)
                        3 -> statement.s(index, query.O[index]!!)
                        4 -> statement.T(index, query.P[index]!!)
                        5 -> statement.d(index)
                    }
                }
                // The bound statement is handed to block, and block's return value becomes this
                // call's result.
                return block.invoke(statement)
            }
        }
    }
}
