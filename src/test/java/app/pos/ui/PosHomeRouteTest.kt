/*
 * Completes a full cash sale through the app's own checkout view model, then hosts only the
 * receipt route in a NavHost and waits until that sale's receipt is drawn. completeSale signs in,
 * loads the catalogue, records an open shift and a two-cola cart, and completes payment. The
 * finished receipt is then read from the StateHolder, which host hands to PosHomeRoute as its
 * source. The order matters: the sale must complete before the holder is read and the route
 * composed.
 */
package app.pos.ui

import accessblock.waitUntil
import android.os.Looper
import android.view.View
import androidx.activity.compose.setContent
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.checkout2.CheckoutViewModel
import app.di.DatabaseAccessors
import app.di.SwitchingProvider
import app.di.catalogueRepository
import app.di.heldSaleRepository
import app.di.settingsStore
import app.di.stateHolder
import app.json.LoadStatus
import app.lambda.h
import app.settings.SettingsStore
import app.sync.CatalogueRepository
import app.sync.HeldSaleRepository
import app.sync.StateHolder
import app.ui2.reference
import app.ui3.RouteRegistry
import kotlinx.coroutines.runBlocking
import sync.colaItem
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.api.PosApi
import zw.co.intuitone.pos.WithBackEnd
import zw.co.intuitone.pos.IntuitonePosApp
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.signInAtTill
import zw.co.intuitone.pos.screenTexts
import java.math.BigDecimal
import java.time.Duration

/**
 * Job 18: the receipt route (PosHomeRoute, as NavGraphLambda registers it) shows the receipt of the
 * sale that the app's checkout completed, its view model made by the app's component through Hilt's
 * view model factory.
 */
@RunWith(RobolectricTestRunner::class)
class PosHomeRouteTest : WithBackEnd() {
    private val component = ApplicationProvider.getApplicationContext<IntuitonePosApp>().generatedComponent() as DatabaseAccessors
    private val api = SwitchingProvider<PosApi>(component, 8, 0).get()
    private val session = SwitchingProvider<SessionStore>(component, 2, 0).get()

    /** Completes a cash sale of two colas through the app's checkout, with a shift open and an employee at the till. */
    private fun completeSale(): CheckoutViewModel = runBlocking {
        session.signInAtTill(api, "owner@chikore.example", "Harare#2024")
        (component.catalogueRepository.get() as CatalogueRepository).refreshCatalogue()
        // The operator's id and name are set after sign-in, and the shift is saved for the same id
        // 1, so checkout finds an employee and an open shift.
        session.setUserId(1)
        session.setUserName("Tendai")
        (component.settingsStore.get() as SettingsStore).saveOpenShift(7, 1, "Tendai", "2025-01-01T08:00:00Z", "20.00")
        (component.heldSaleRepository.get() as HeldSaleRepository).updateCart {
            it.addItem(colaItem(2))
        }
        // The view model is built only after the cart is filled. The wait that follows blocks
        // until it has loaded its payment methods and a positive total, which the two colas give.
        val checkout = SwitchingProvider<CheckoutViewModel>(component, 5, 1).get()
        waitUntil(20_000) { checkout.stateFlow.value.let { it.methods.isNotEmpty() && it.exactTotal.signum() > 0 } }
        // Tenders 5.00 in cash so completeSale has a payment to finish with. The method is looked
        // up by its key, so the test fails with NoSuchElementException if no cash method is
        // offered.
        checkout.addTender(checkout.stateFlow.value.methods.first { it.key == "cash" }, BigDecimal("5.00"))
        checkout.completeSale()
        // Waits up to 20 seconds for the payment state to reach COMPLETED, after which the holder
        // is read for the receipt.
        waitUntil(20_000) { checkout.stateFlow.value.paymentState == LoadStatus.COMPLETED }
        checkout
    }

    /**
     * Reuses BackRoutesTest's RouteHost so the route's view models come from the app's component;
     * receipt is both the start and the only destination.
     */
    private fun host(holder: StateHolder): View {
        val activity = Robolectric.buildActivity(BackRoutesTest.RouteHost::class.java).setup().get()
        activity.setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = "receipt") {
                RouteRegistry.route(this, "receipt", h(-2000196827, PosHomeRoute(holder, nav), true))
            }
        }
        return activity.window.decorView
    }

    @Test
    fun theReceiptRouteShowsTheCompletedSalesReceipt() {
        completeSale()
        val holder = component.stateHolder.get() as StateHolder
        // The !! fails the test at once if completing the sale left no current receipt in the
        // holder.
        val receipt = holder.current.value!!
        val root = host(holder)
        // Texts are matched by containment, not equality, so the reference may sit inside a longer
        // line.
        val texts = listOf("Receipt ${receipt.reference}", "2.00", "Print receipt", "New sale")
        // The clock moves in steps, so a spinner on the screen can't hold the wait.
        val end = System.currentTimeMillis() + 20_000
        // Each pass idles the main looper for 50 ms of virtual time, then sleeps 10 ms of real
        // time so background work can progress. After 20 real seconds it fails, showing the texts
        // seen so far.
        while (!texts.all { t -> screenTexts(root).any { it.contains(t) } }) {
            assertTrue("shown: ${screenTexts(root)}", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
