/*
 * Provides two top-bar slots: the app-bar icons and title badge (kind 1) and the items of its
 * overflow menu (kind 0). Kind 1 draws discount, customer and menu icons with their callbacks,
 * then calls t1.n_2.a. The content of that call is a new TopBarContent built with the kind-0
 * constructor from the same view model, exit callback, menu flag and state. The kind-0 items route
 * their clicks to ActionHandler kinds 0, 1 and 2 and to MenuAction, all sharing that menu flag.
 * Callbacks are cached through the composer and rebuilt only when their keys change.
 */
package app.pos.ui

import common.StateAction
import kotlin.reflect.KFunction
import menus.MenuAction
import ui.Widgets
import w1.W
import w1.B
import w1.R
import w1.L
import w1.h0
import w1.p
import w1.g
import w1.i
import androidx.compose.runtime.Composer

/**
 * The kind is fixed here, and callers pick it through the two public constructors below.
 */
class TopBarContent private constructor(
    private val kind: Int,
    private val viewModel: SalesViewModel,
    private val onExit: () -> Unit,
    private val menuOpen: w1.z0_2,
    private val uiState: w1.q2_2,
) : Function3<Any?, Composer, Int, Unit> {

    /**
     * Kind 0 takes onExit before menuOpen and uiState.
     */
    constructor(viewModel: SalesViewModel, onExit: () -> Unit, menuOpen: w1.z0_2, uiState: w1.q2_2) :
        this(0, viewModel, onExit, menuOpen, uiState)

    /**
     * Kind 1 takes the same values with uiState second and onExit last. The argument order alone
     * selects which overload, and therefore which kind, is built.
     */
    constructor(viewModel: SalesViewModel, uiState: w1.q2_2, menuOpen: w1.z0_2, onExit: () -> Unit) :
        this(1, viewModel, onExit, menuOpen, uiState)

    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        when (kind) {
            // Overflow menu items.
            0 -> {
                // Bits 0 and 4 of changed decide skipping. Only when changed and 17 equals 16, as
                // for changed = 16, may R be called instead of drawing. For changed = 0 or 17 the
                // items are always drawn.
                if ((changed and 17) == 16 && composer.B()) {
                    composer.R()
                } else {
                    val clearCartLabel = TopBarComposables.clearCartLabel
                    composer.W(-1633490746)
                    val controller = viewModel
                    val changedController = composer.i(controller)
                    var function = composer.L()
                    val empty = w1.l_2.a
                    val menu = menuOpen
                    // The ActionHandler is keyed only on the view model. A different menuOpen
                    // object with the same view model keeps the handler built with the earlier
                    // one.
                    if (changedController || function == empty) {
                        function = ActionHandler(controller, menu, 0)
                        composer.h0(function)
                    }
                    val function1 = function as () -> Unit
                    composer.p(false)
                    t1.n_2.b(clearCartLabel, function1, null, TopBarComposables.clearCartIcon, false, null, null,
                        composer, 3078, 500)
                    // The W(-268883371) group wraps the optional Exit item and is closed by
                    // p(false) either way. Exit appears only while cart.active is true.
                    composer.W(-268883371)
                    if ((uiState.value as SalesUiState).cart.active) {
                        val exitLabel = TopBarComposables.exitLabel
                        composer.W(-1633490746)
                        val exit = onExit
                        val changedExit = composer.g(exit)
                        var function2 = composer.L()
                        // MenuAction is keyed on onExit through g, not on the view model.
                        if (changedExit || function2 == empty) {
                            function2 = MenuAction(exit, menu, 1)
                            composer.h0(function2)
                        }
                        val function3 = function2 as () -> Unit
                        composer.p(false)
                        t1.n_2.b(exitLabel, function3, null, TopBarComposables.exitIcon, false, null, null,
                            composer, 3078, 500)
                    }
                    composer.p(false)
                    val syncLabel = TopBarComposables.syncLabel
                    composer.W(-1633490746)
                    val changedController2 = composer.i(controller)
                    var function4 = composer.L()
                    if (changedController2 || function4 == empty) {
                        function4 = ActionHandler(controller, menu, 1)
                        composer.h0(function4)
                    }
                    val function5 = function4 as () -> Unit
                    composer.p(false)
                    t1.n_2.b(syncLabel, function5, null, TopBarComposables.syncIcon, false, null, null,
                        composer, 3078, 500)
                    val taskLabel = TopBarComposables.taskLabel
                    composer.W(-1633490746)
                    val changedController3 = composer.i(controller)
                    var function6 = composer.L()
                    if (changedController3 || function6 == empty) {
                        function6 = ActionHandler(controller, menu, 2)
                        composer.h0(function6)
                    }
                    val function7 = function6 as () -> Unit
                    composer.p(false)
                    t1.n_2.b(taskLabel, function7, null, TopBarComposables.taskIcon, false, null, null,
                        composer, 3078, 500)
                }
            }
            // App bar actions.
            else -> {
                if ((changed and 17) == 16 && composer.B()) {
                    composer.R()
                } else {
                    composer.W(5004770)
                    val controller = viewModel
                    val changedController = composer.i(controller)
                    var function = composer.L()
                    val empty = w1.l_2.a
                    if (changedController || function == empty) {
                        // Bound references to openDiscount and openCustomerPicker are stored as
                        // KFunction values and cast to () -> Unit before being passed as click
                        // handlers.
                        val reference = controller::openDiscount
                        composer.h0(reference)
                        function = reference
                    }
                    val discount = function as KFunction<*>
                    composer.p(false)
                    t1.a6_2.h(discount as () -> Unit, null, false, null, TopBarComposables.discountIcon, composer,
                        196608, 30)
                    composer.W(5004770)
                    val changedController2 = composer.i(controller)
                    var function1 = composer.L()
                    if (changedController2 || function1 == empty) {
                        val reference = controller::openCustomerPicker
                        composer.h0(reference)
                        function1 = reference
                    }
                    val customerPicker = function1 as KFunction<*>
                    composer.p(false)
                    t1.a6_2.h(customerPicker as () -> Unit, null, false, null, TopBarComposables.customerIcon,
                        composer, 196608, 30)
                    val state = uiState
                    Widgets.statusBadge(
                        (state.value as SalesUiState).title,
                        androidx.compose.foundation.layout.a_2.n(i2.o_2.a, 0.0f, 0.0f, 8f, 0.0f, 11),
                        true, null, composer, 432, 8,
                    )
                    composer.W(5004770)
                    var function2 = composer.L()
                    val menu = menuOpen
                    // With no key check, the StateAction callbacks with codes 19 and 20 are built
                    // once, when L returns w1.l_2.a. They are reused after that even if menuOpen
                    // is replaced.
                    if (function2 == empty) {
                        function2 = StateAction(menu, 19)
                        composer.h0(function2)
                    }
                    val function3 = function2 as () -> Unit
                    composer.p(false)
                    t1.a6_2.h(function3, null, false, null, TopBarComposables.menuIcon, composer, 196614, 30)
                    // open is read from the menu flag on each pass and passed to t1.n_2.a, so that
                    // call sees the flag's current value.
                    val open = menu.value as Boolean
                    composer.W(5004770)
                    var function4 = composer.L()
                    if (function4 == empty) {
                        function4 = StateAction(menu, 20)
                        composer.h0(function4)
                    }
                    val function5 = function4 as () -> Unit
                    composer.p(false)
                    // The nested TopBarContent receives the same controller, onExit, menu and
                    // state, so its items act on the same flag that open was read from.
                    t1.n_2.a(open, function5, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                        e2.n_2.d(884635409, TopBarContent(controller, onExit, menu, state), composer),
                        composer, 48, 2044)
                }
            }
        }
    }
}
