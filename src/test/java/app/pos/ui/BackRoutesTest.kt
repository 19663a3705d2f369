/*
 * Hosts the shift, loyalty, credit and credit-detail routes in a real NavHost inside a Robolectric
 * activity whose Hilt component is derived from the application's, then checks the text each route
 * draws. Before each test the session is signed in and given a fixed permission set. host then
 * builds the activity, composes every entry of routes into the graph starting at the given path,
 * and records the controller in nav so a test can navigate after composing. Each test first waits
 * for one marker text and only then asserts on the full set, so the assertions run against the
 * loaded screen.
 */
package app.pos.ui

import accessblock.click
import accessblock.waitUntil
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.di.DatabaseAccessors
import app.di.ModuleRegistry
import app.di.SwitchingProvider
import app.lambda.h
import app.ui2.Screens
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import remote.api.PosApi
import zw.co.intuitone.pos.WithBackEnd
import zw.co.intuitone.pos.IntuitonePosApp
import zw.co.intuitone.pos.core.session.PermissionChecker
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.signInAtTill
import zw.co.intuitone.pos.data.remote.dto.ShiftOpenRequest
import zw.co.intuitone.pos.screenTexts

/**
 * The shift, loyalty, credit and credit_detail/{id} routes (jobs 25, 27, 28), registered as
 * NavGraphLambda registers them (permission gate, route content), with their view models made by
 * the app's own component through Hilt's view model factory, against the back end's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class BackRoutesTest : WithBackEnd() {
    /** The activity component hands Hilt's view model factory its keys and builder, as MainActivity's Hilt base does. */
    class RouteHost : ComponentActivity(), GeneratedComponentManager<Any> {
        /**
         * Built on first use rather than at construction, because the activity's application is
         * only set once the activity is attached. It goes from the app's generated component
         * through the retained component builder to an activity component, and the same instance
         * is returned on every later call.
         */
        private val component: Any by lazy {
            val app = (application as IntuitonePosApp).generatedComponent() as DatabaseAccessors
            (app.retainedComponentBuilder().build() as ModuleRegistry).activityComponentBuilder().build()
        }

        /**
         * Returns the one lazily built component, so every lookup through
         * GeneratedComponentManager sees the same instance.
         */
        override fun generatedComponent(): Any = component
    }

    /**
     * The application's component, cast so SwitchingProvider can be pointed at it; the RouteHost
     * activity component descends from this same component.
     */
    private val component = ApplicationProvider.getApplicationContext<IntuitonePosApp>().generatedComponent() as DatabaseAccessors
    /**
     * The integer arguments select which binding SwitchingProvider builds; get() is called once
     * here and the instance is kept for the whole test.
     */
    private val api = SwitchingProvider<PosApi>(component, 8, 0).get()
    private val session = SwitchingProvider<SessionStore>(component, 2, 0).get()
    private lateinit var nav: NavHostController

    @Before
    fun signIn() = runBlocking<Unit> {
        session.signInAtTill(api, "rudo@chikore.example", "Rudo#2024", userId = 2)
        session.setPermissions(setOf("open_cash_register", "close_cash_register", "view_cash_register", "customer.view"))
    }

    /** The routes as NavGraphLambda adds them: route, its permission check, its clear action and PosSlotContent index. */
    private val routes = listOf(Route("shift", 21, 20, 2), Route("loyalty", 24, 22, 4), Route("credit", 25, 23, 5), Route("credit_detail/{id}", 26, 25, 6))

    /**
     * A data class so each list entry reads as one row; host forwards its three ints unchanged to
     * the constructors it calls.
     */
    private data class Route(val path: String, val permission: Int, val clear: Int, val slot: Int)

    /**
     * start must be one of the paths in routes, since only those are registered in the graph; the
     * returned decor view is the root that screenTexts reads.
     */
    private fun host(start: String): View {
        // setup() drives the activity through create, start and resume, so the lazy component can
        // reach application before any view model is requested.
        val activity = Robolectric.buildActivity(RouteHost::class.java).setup().get()
        // One checker is shared by all the routes, and it reads the session prepared in signIn.
        val checker = PermissionChecker(session)
        activity.setContent {
            // nav is only initialised once this content has composed; tests use it after a
            // waitUntil, by which point it is set.
            nav = rememberNavController()
            NavHost(nav, startDestination = start) {
                for (route in routes) {
                    Screens.AlertDialogContent(this, route.path, PermissionCheck(checker, route.permission), ClearScreenAction(nav, route.clear),
                        h(route.slot, PosSlotContent(nav, route.slot), true))
                }
            }
        }
        // The decor view covers the whole window, so screenTexts sees everything the composition
        // draws.
        return activity.window.decorView
    }

    @Test
    fun theShiftRouteShowsTheOpenShift() {
        // Opens a shift with a float of 40.0 before hosting, so the route finds an open shift; the
        // expected $40.00 is that float shown with two decimals.
        runBlocking { api.openShift(ShiftOpenRequest(40.0, 2)) }
        val root = host("shift")
        waitUntil { screenTexts(root).contains("Opening float") }
        assertTrue(screenTexts(root).toString(), screenTexts(root).containsAll(listOf("Cash Management", "\$40.00", "Pay In / Pay Out", "End Shift")))
    }

    @Test
    fun theLoyaltyRouteAsksForTheCartsCustomer() {
        // No customer has been put in the cart, so the route shows its prompt rather than any
        // points.
        val root = host("loyalty")
        waitUntil { screenTexts(root).contains("Select a customer to view loyalty points.") }
        assertTrue(screenTexts(root).contains("Loyalty"))
    }

    @Test
    fun theCreditRouteAndTheDebtorItOpens() {
        val root = host("credit")
        // With no debtor carrying credit, the list shows its empty message; the detail screen is
        // then reached by navigating with the route's callback instead of picking from the list.
        waitUntil { screenTexts(root).contains("No customers carry credit.") }
        assertTrue(screenTexts(root).contains("Customer Credit"))
        // A debtor picked opens credit_detail/{id} through the route's own callback.
        RouteNavigation(nav, 8)(201L)
        // The detail for id 201 arrives later; Available credit marks that it has loaded, and then
        // the name, the $500.00 amount, the empty invoice message and the payment button are
        // checked together, with the full text list as the failure message.
        waitUntil { screenTexts(root).contains("Available credit") }
        assertTrue(screenTexts(root).toString(), screenTexts(root).containsAll(listOf("Farai Chikore", "\$500.00", "No open invoices.", "Record Payment")))
    }
}
