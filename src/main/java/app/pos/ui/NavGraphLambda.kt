/*
 * Acts as one callback type with two behaviours chosen by caseIndex. Case 0 treats its argument as
 * a NavGraphBuilder and registers its routes on it. Any other index treats its argument as an
 * animation scope and returns the ContentTransform for moving between two back-stack entries. The
 * constructor fields are typed Any and are cast differently in each branch, so the caller must
 * pass objects that fit the branch the index selects, or a cast fails with ClassCastException.
 * Apart from caseIndex, only visibleItems has a real type; the graph branch passes it to a screen
 * lambda, and the transition branch reads it to decide whether to animate.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.pos.ui

import android.content.Context
import androidx.compose.animation.a_2
import app.savedstate.IndexedLambda
import app.ui2.Screens
import app.ui3.RouteRegistry
import app.lambda.h
import kotlinx.coroutines.CoroutineScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import q5.c
import r0.g0_2
import app.sync.StateHolder
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import app.animation.n_2
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.ContentTransform
import r0.a
import r0.c
import androidx.compose.material3.SheetState
import w1.q2_2
import w1.z0_2
import zw.co.intuitone.pos.core.session.PermissionChecker

/**
 * Each field means something different per branch. In the transition branch, state is the depth
 * map, scope the navigator, sessionRef, sessionSource and navigator the enter, exit and size
 * factories, and context the expanded flag.
 */
class NavGraphLambda(
    val state: Any,
    val scope: Any,
    val sessionRef: Any,
    val sessionSource: Any,
    val navigator: Any,
    val visibleItems: q2_2,
    val context: Any,
    val caseIndex: Int
) : Function1<Any?, Any?> {
    /**
     * Returns Unit after registering the graph in case 0 and a ContentTransform otherwise; the
     * expected type of p0 follows the same split.
     */
    override fun invoke(p0: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Builds the navigation graph: one registration per route.
                val navController = state as NavHostController
                val coroutineScope = scope as CoroutineScope
                val homeState = sessionRef as SheetState
                val permissionChecker = sessionSource as PermissionChecker
                val stateHolder = navigator as StateHolder
                val appContext = context as Context
                // graph is the builder every registration below writes into. All casts come before
                // the first registration, so a mismatched field fails before the graph is partly
                // built.
                val graph = p0 as NavGraphBuilder

                // Routes added through RouteRegistry.route (pos_home, cart, checkout, receipt,
                // scan) pass only a content object, with no check or action built from
                // permissionChecker. pos_home's content is the only one that receives
                // coroutineScope and homeState.
                RouteRegistry.route(graph, "pos_home", h(383374252, RouteContent(navController, coroutineScope, homeState, 0), true))

                // Each Screens.AlertDialogContent call pairs a check with an action before the
                // content. Every PermissionCheck is paired with a ClearScreenAction, and every
                // FeatureCheck with a NavigateAction. Their index numbers are independent: held
                // uses check 5 with action 1. Keep each route's two indexes exactly as written
                // when moving it, rather than renumbering them to match.
                Screens.AlertDialogContent(
                    graph,
                    "held",
                    PermissionCheck(permissionChecker, 5),
                    ClearScreenAction(navController, 1),
                    h(-220131107, EntryContentLambda(navController, 20), true)
                )

                // cart and checkout share NavRouteContent and are told apart only by indexes 1 and
                // 2; scan uses index 0 further down.
                RouteRegistry.route(graph, "cart", h(-686366941, NavRouteContent(navController, 1), true))

                RouteRegistry.route(graph, "checkout", h(804201764, NavRouteContent(navController, 2), true))

                // receipt is the only route whose content gets stateHolder.
                RouteRegistry.route(graph, "receipt", h(-2000196827, PosHomeRoute(stateHolder, navController), true))

                // sales_menu's content gets visibleItems, the same list the transition branch
                // checks before animating.
                Screens.AlertDialogContent(
                    graph,
                    "sales_menu",
                    PermissionCheck(permissionChecker, 7),
                    ClearScreenAction(navController, 12),
                    h(-834431980, ScreenContentLambda(10, navController, visibleItems), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "estimates",
                    PermissionCheck(permissionChecker, 19),
                    ClearScreenAction(navController, 24),
                    h(656136725, EntryContentLambda(navController, 8), true)
                )

                // FeatureCheck indexes 0 to 8 and NavigateAction indexes 0 to 9 each appear once
                // in the graph; customer_orders takes 1 and 6.
                Screens.AlertDialogContent(
                    graph,
                    "customer_orders",
                    FeatureCheck(permissionChecker, 1),
                    NavigateAction(navController, 6),
                    h(2146705430, EntryContentLambda(navController, 9), true)
                )

                // time_clock is the one route built with IndexedLambda(2) in place of a check
                // created from permissionChecker, while still taking a NavigateAction.
                Screens.AlertDialogContent(
                    graph,
                    "time_clock",
                    IndexedLambda(2),
                    NavigateAction(navController, 7),
                    h(-657693161, EntryContentLambda(navController, 10), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "waiter",
                    PermissionCheck(permissionChecker, 11),
                    ClearScreenAction(navController, 15),
                    h(832875544, EntryContentLambda(navController, 11), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "products_menu",
                    PermissionCheck(permissionChecker, 22),
                    ClearScreenAction(navController, 26),
                    h(-1971523047, EntryContentLambda(navController, 12), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "inventory_menu",
                    FeatureCheck(permissionChecker, 3),
                    NavigateAction(navController, 8),
                    h(-480954342, EntryContentLambda(navController, 13), true)
                )

                // reports_menu's content is the only one given appContext.
                Screens.AlertDialogContent(
                    graph,
                    "reports_menu",
                    FeatureCheck(permissionChecker, 8),
                    NavigateAction(navController, 9),
                    h(1009614363, ScreenContentLambda(11, navController, appContext), true)
                )

                // Across the PermissionCheck routes, each index from 0 to 29 occurs once for
                // PermissionCheck and once for ClearScreenAction. products uses 0 for both, but
                // most routes do not match.
                Screens.AlertDialogContent(
                    graph,
                    "products",
                    PermissionCheck(permissionChecker, 0),
                    ClearScreenAction(navController, 0),
                    h(-1794784228, EntryContentLambda(navController, 14), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "product_add",
                    PermissionCheck(permissionChecker, 1),
                    ClearScreenAction(navController, 2),
                    h(53747782, EntryContentLambda(navController, 15), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "product_edit/{product_id}",
                    PermissionCheck(permissionChecker, 2),
                    ClearScreenAction(navController, 3),
                    h(1544316487, EntryContentLambda(navController, 16), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "product_categories",
                    PermissionCheck(permissionChecker, 3),
                    ClearScreenAction(navController, 4),
                    h(-1260082104, EntryContentLambda(navController, 17), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "product_variations/{product_id}",
                    PermissionCheck(permissionChecker, 4),
                    ClearScreenAction(navController, 5),
                    h(230486601, EntryContentLambda(navController, 18), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "product_combo/{product_id}",
                    PermissionCheck(permissionChecker, 6),
                    ClearScreenAction(navController, 6),
                    h(1721055306, EntryContentLambda(navController, 19), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "sales",
                    PermissionCheck(permissionChecker, 8),
                    ClearScreenAction(navController, 7),
                    h(-1083343285, EntryContentLambda(navController, 21), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "sale/{id}",
                    PermissionCheck(permissionChecker, 9),
                    ClearScreenAction(navController, 8),
                    h(407225420, EntryContentLambda(navController, 22), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "refund/{id}",
                    PermissionCheck(permissionChecker, 10),
                    ClearScreenAction(navController, 9),
                    h(1897794125, EntryContentLambda(navController, 23), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "stock_movement",
                    PermissionCheck(permissionChecker, 12),
                    ClearScreenAction(navController, 10),
                    h(-906604466, EntryContentLambda(navController, 24), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "inventory/{kind}",
                    PermissionCheck(permissionChecker, 13),
                    ClearScreenAction(navController, 11),
                    h(583964239, EntryContentLambda(navController, graph), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "inventory",
                    PermissionCheck(permissionChecker, 14),
                    ClearScreenAction(navController, 13),
                    h(-983262619, EntryContentLambda(navController, 26), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "invdoc/{kind}/{id}",
                    PermissionCheck(permissionChecker, 15),
                    ClearScreenAction(navController, 14),
                    h(507306086, EntryContentLambda(navController, 27), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "invcreate/{kind}",
                    PermissionCheck(permissionChecker, 16),
                    ClearScreenAction(navController, 16),
                    h(1997874791, EntryContentLambda(navController, 28), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "invcount",
                    PermissionCheck(permissionChecker, 17),
                    ClearScreenAction(navController, 17),
                    h(-806523800, EntryContentLambda(navController, 29), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "reports/{kind}",
                    PermissionCheck(permissionChecker, 18),
                    ClearScreenAction(navController, 18),
                    h(684044905, PosSlotContent(navController, graph), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "reports",
                    PermissionCheck(permissionChecker, 20),
                    ClearScreenAction(navController, 19),
                    h(-2120353686, PosSlotContent(navController, 1), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "shift",
                    PermissionCheck(permissionChecker, 21),
                    ClearScreenAction(navController, 20),
                    h(-629784981, PosSlotContent(navController, 2), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "shift_report/{id}",
                    PermissionCheck(permissionChecker, 23),
                    ClearScreenAction(navController, 21),
                    h(860783724, PosSlotContent(navController, 3), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "loyalty",
                    PermissionCheck(permissionChecker, 24),
                    ClearScreenAction(navController, 22),
                    h(-1943614867, PosSlotContent(navController, 4), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "credit",
                    PermissionCheck(permissionChecker, 25),
                    ClearScreenAction(navController, 23),
                    h(-453046162, PosSlotContent(navController, 5), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "credit_detail/{id}",
                    PermissionCheck(permissionChecker, 26),
                    ClearScreenAction(navController, 25),
                    h(-2020273020, PosSlotContent(navController, 6), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "customer_display",
                    PermissionCheck(permissionChecker, 27),
                    ClearScreenAction(navController, 27),
                    h(-529704315, EntryContentLambda(navController, 0), true)
                )

                // scan is registered late in the list but, like cart and checkout, has no check or
                // action.
                RouteRegistry.route(graph, "scan", h(-509628122, NavRouteContent(navController, 0), true))

                Screens.AlertDialogContent(
                    graph,
                    "settings",
                    PermissionCheck(permissionChecker, 28),
                    ClearScreenAction(navController, 28),
                    h(960864390, EntryContentLambda(navController, 1), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "settings_drawer_reasons",
                    PermissionCheck(permissionChecker, 29),
                    ClearScreenAction(navController, 29),
                    h(-1843534201, EntryContentLambda(navController, 2), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "settings_software",
                    FeatureCheck(permissionChecker, 0),
                    NavigateAction(navController, 0),
                    h(-352965496, EntryContentLambda(navController, 3), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "settings_home_layout",
                    FeatureCheck(permissionChecker, 2),
                    NavigateAction(navController, 1),
                    h(1137603209, EntryContentLambda(navController, 4), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "printers",
                    FeatureCheck(permissionChecker, 4),
                    NavigateAction(navController, 2),
                    h(-1666795382, EntryContentLambda(navController, 5), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "settings_terminal",
                    FeatureCheck(permissionChecker, 5),
                    NavigateAction(navController, 3),
                    h(-176226677, EntryContentLambda(navController, 6), true)
                )

                Screens.AlertDialogContent(
                    graph,
                    "printer_settings",
                    FeatureCheck(permissionChecker, 6),
                    NavigateAction(navController, 4),
                    h(1314342028, EntryContentLambda(navController, 7), true)
                )

                // diagnostics is the one route whose content is the shared
                // ItemFormatter.ItemFormatter_default object rather than a new lambda passed
                // through h.
                Screens.AlertDialogContent(
                    graph,
                    "diagnostics",
                    FeatureCheck(permissionChecker, 7),
                    NavigateAction(navController, 5),
                    ItemFormatter.ItemFormatter_default
                )

                // Registration produces no value, so this case returns Unit.
                return Unit
            }

            else -> {
                // Chooses the transition between two entries; the stored per-entry depth
                // rises or falls depending on the navigation direction.
                val depthByKey = state as g0_2
                // Here scope holds a ComposeNavigator whose c value is cast to Boolean below; any
                // other value type there fails at runtime.
                val directionHolder = scope as ComposeNavigator
                // The enter, exit and size factories are each invoked with the same
                // transitionScope only when the animated branch builds its result.
                val enterTransition = sessionRef as Function1<Any?, Any?>
                val exitTransition = sessionSource as Function1<Any?, Any?>
                val sizeTransform = navigator as Function1<Any?, Any?>
                val isExpanded = context as z0_2
                // transitionScope supplies initialState and targetState, and each is cast to
                // NavBackStackEntry wherever an id is needed.
                val transitionScope = p0 as n_2

                // Only a target present in visibleItems is animated. The list is searched by
                // equality against targetState, so an entry missing from it takes the else branch.
                val transform = if ((visibleItems.value as List<*>).contains(transitionScope.targetState)) {
                    val key = (transitionScope.targetState as NavBackStackEntry).id
                    val index = depthByKey.a(key)
                    // A negative lookup result means the target id has no stored depth yet, so 0
                    // is both stored and used. For example, a first visit starts at depth 0.
                    var depth: Float = if (index >= 0) {
                        depthByKey.c[index]
                    } else {
                        depthByKey.set(key, 0.0f)
                        0.0f
                    }
                    // When both entries share an id the depth is left unchanged, so showing the
                    // same entry again does not shift it.
                    if ((transitionScope.initialState as NavBackStackEntry).id != (transitionScope.targetState as NavBackStackEntry).id) {
                        // Depth rises by one only when both Booleans are false, and falls by one
                        // otherwise. Starting at 0, both false gives 1, and either true gives -1.
                        if (!(directionHolder.c.value as Boolean) && !(isExpanded.value as Boolean)) depth += 1.0f else depth -= 1.0f
                    }
                    // The adjusted depth is stored under the initial entry's id, not the target's,
                    // so a later transition that targets this entry starts from that value.
                    depthByKey.set((transitionScope.initialState as NavBackStackEntry).id, depth)
                    // depth becomes the targetContentZIndex of the result, which Compose's
                    // AnimatedContent uses to order incoming content against outgoing content when
                    // drawing.
                    ContentTransform(
                        enterTransition.invoke(transitionScope) as EnterTransition,
                        exitTransition.invoke(transitionScope) as ExitTransition,
                        depth,
                        sizeTransform.invoke(transitionScope) as SizeTransform
                    )
                } else {
                    // Entries outside visibleItems get a transform built from the None enter and
                    // exit transitions, and depthByKey is neither read nor written.
                    a_2.c(
                        EnterTransition.None,
                        ExitTransition.None
                    )
                }
                // Either transform goes back as Any? to whatever invoked this lambda.
                return transform
            }
        }
    }
}
