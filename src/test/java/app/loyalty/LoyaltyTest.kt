package app.loyalty

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.viewModelScope
import app.ui2.LoyaltyScreen
import kotlinx.coroutines.cancel
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.robolectric.Robolectric
import zw.co.intuitone.pos.BackEnd
import zw.co.intuitone.pos.screenTexts
import androidx.test.core.app.ApplicationProvider
import app.json.PaymentPlan
import app.sync.HeldSaleRepository
import cart.LoyaltyRedemption
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sync.SyncServices
import sync.mazoeCart
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.waitFor
import zw.co.intuitone.pos.signInAtTill
import java.math.BigDecimal

/** Job 28: a customer's points are looked up by mobile and redeemed against the cart, up to the balance. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoyaltyTest {
    @get:Rule val backEnd = BackEnd()
    private val backend get() = backEnd.standIn
    private lateinit var app: AppParts
    private lateinit var cart: HeldSaleRepository
    private lateinit var viewModel: LoyaltyViewModel

    @Before
    fun setUp() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        app = AppParts(context)
        val sync = SyncServices(app)
        app.session.signInAtTill(app.api, "rudo@chikore.example", "Rudo#2024", location = null, userId = 2)
        // Farai Chikore (customer 201) buys four Mazoe Orange Crush 2L for 14.00.
        sync.queueSale(mazoeCart(4, customerId = 201), PaymentPlan(BigDecimal("14.00"), emptyList()))
        sync.outbox.collectCounts(1)
        // Built as SwitchingProvider's cases 35 and 16 build them.
        cart = HeldSaleRepository(app.database.shiftDao(), app.session, app.json, context)
        app.session.setLocationId(1)
        sync.catalogue.refreshCatalogue()
        viewModel = LoyaltyViewModel(app.api, sync.catalogue, cart)
    }

    @After
    fun tearDown() {
        app.database.close()
    }

    @Test
    fun pointsAreLookedUpAndRedeemedUpToTheBalance() {
        // The first argument is left empty, so the lookup goes by the mobile number alone.
        viewModel.lookup("", "+263771000201")
        waitFor("the account") { viewModel.state.value.contactId != null }
        val account = viewModel.state.value
        // A balance of 14 matches the 14.00 sale queued in setUp.
        assertEquals(listOf("Farai Chikore", 14), listOf(account.customerName, account.balance))

        // More points than the balance leave the cart as it was.
        viewModel.redeem(15)
        assertEquals(null, cart.cartFlow.value.loyaltyRedemption)
        // 10 is within the balance of 14, so the cart takes a redemption of 10 for customer 201,
        // along with that customer's id and name.
        viewModel.redeem(10)
        assertEquals(LoyaltyRedemption(10, 201), cart.cartFlow.value.loyaltyRedemption)
        assertEquals(listOf(201L, "Farai Chikore"), listOf(cart.cartFlow.value.customerId, cart.cartFlow.value.customerName))
    }

    @Test
    fun anUnknownCustomerIsReported() {
        viewModel.lookup("", "+263770000000")
        // lookup answers later, and loading turning false marks that the answer has come back.
        waitFor("the answer") { !viewModel.state.value.loading }
        assertEquals(listOf(true, null), listOf(viewModel.state.value.isError, viewModel.state.value.contactId))
    }

    @Test
    fun anUnknownCustomerAfterAKnownOneLeavesNothingToRedeem() {
        viewModel.lookup("", "+263771000201")
        waitFor("the account") { viewModel.state.value.contactId != null }
        // The second lookup replaces the first account, so contactId goes back to null.
        viewModel.lookup("", "+263770000000")
        waitFor("the answer") { !viewModel.state.value.loading }
        assertEquals(null, viewModel.state.value.contactId)
        // The first customer's points are no longer redeemable.
        viewModel.redeem(10)
        assertEquals(null, cart.cartFlow.value.loyaltyRedemption)
    }

    @Test
    fun theLoyaltyRouteShowsTheCartCustomersPointsAndAdjustsThem() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { LoyaltyScreen(onBack = {}, vm = viewModel) }
        waitFor("the screen") { screenTexts(activity.window.decorView).contains("Select a customer to view loyalty points.") }
        // Setting the customer on the cart is what makes the screen show that customer's points.
        cart.updateCart { it.withCustomer(201, "Farai Chikore") }
        waitFor("the points") { screenTexts(activity.window.decorView).contains("14") }
        assertTrue(screenTexts(activity.window.decorView).containsAll(listOf("Loyalty", "points", "No tier yet", "Customer ID: 201", "Adjust points")))

        viewModel.adjustPoints("6", "Goodwill", "GW-1")
        // Adding 6 to the 14 gives the 20 that is waited for.
        waitFor("the adjusted points") { screenTexts(activity.window.decorView).contains("20") }
        assertEquals(6, backend.loyaltyAdjustments[201])
        // No whole number of points, or more taken off than the customer has, changes nothing.
        viewModel.adjustPoints("two", "", "")
        // A non-number is refused at once; the error is read straight after the call with no wait.
        assertEquals("Enter a whole number of points.", viewModel.account.value.error)
        viewModel.adjustPoints("-21", "", "")
        // Taking off 21 when the balance is 20 is refused, and this error arrives later, so it is
        // waited for.
        waitFor("the refusal") { viewModel.account.value.error == "The customer has only 20 points." }
        assertEquals(20, viewModel.account.value.balance?.pointsBalance)
        // Cancelling the view model's scope stops its coroutines before the test ends.
        viewModel.viewModelScope.cancel()
    }
}
