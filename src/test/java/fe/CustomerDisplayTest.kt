/*
 * Drives a CustomerDisplayViewModel from a real HeldSaleRepository and a StateHolder of the last
 * receipt, against the BackEnd rule's server under Robolectric. setUp signs in at the till,
 * refreshes the catalogue, then builds the cart repository and the view model, with a collector
 * started on a separate scope. The test changes the cart through updateCart and then publishes a
 * ReceiptModel into lastReceipt. After each change it polls cartState until the expected display
 * appears.
 */
package fe

import android.app.Application
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.receipt.ReceiptModel
import app.sync.CatalogueBootstrapTest
import app.sync.HeldSaleRepository
import app.sync.StateHolder
import cart.CartItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.BackEnd
import zw.co.intuitone.pos.core.session.OfflineOperatorStore
import zw.co.intuitone.pos.signInAtTill
import java.math.BigDecimal

/** Job 16: the customer display follows the till's cart, then thanks the customer once the sale is done. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomerDisplayTest {
    @get:Rule val backEnd = BackEnd()
    private lateinit var app: AppParts
    private lateinit var cart: HeldSaleRepository
    private val lastReceipt = StateHolder()
    private lateinit var viewModel: CustomerDisplayViewModel
    /**
     * This is a scope of its own for the cartState collector, so the view model's flow stays
     * subscribed while the test thread polls. tearDown cancels it first, before the view model's
     * own scope.
     */
    private val watcher = CoroutineScope(Dispatchers.IO)

    @Before
    fun setUp() = runBlocking<Unit> {
        val context = ApplicationProvider.getApplicationContext<Application>()
        app = AppParts(context)
        app.session.signInAtTill(app.api, "owner@chikore.example", "Harare#2024")
        val catalogue = CatalogueBootstrapTest.catalogueRepository(app, OfflineOperatorStore(context))
        catalogue.refreshCatalogue()
        cart = HeldSaleRepository(app.database.shiftDao(), app.session, app.json, context)
        // Built as SwitchingProvider case 9 builds it; the screen's collector keeps it live.
        viewModel = CustomerDisplayViewModel(cart, catalogue, lastReceipt)
        watcher.launch { viewModel.cartState.collect {} }
    }

    @After
    fun tearDown() {
        // The collector and the view model's coroutines are stopped before the database is closed,
        // because work they start may still be using it.
        watcher.cancel()
        viewModel.viewModelScope.cancel()
        app.database.close()
    }

    /**
     * Polls cartState until [done] accepts it, idling the Robolectric main looper each round so
     * that main-thread work posted by the view model runs. After 5 seconds it fails and reports
     * the last value. The cast assumes cartState holds a CustomerDisplayState.
     */
    private fun awaitShown(done: (CustomerDisplayState) -> Boolean): CustomerDisplayState {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done(viewModel.cartState.value as CustomerDisplayState)) {
            check(System.currentTimeMillis() < deadline) { "never shown: " + viewModel.cartState.value }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return viewModel.cartState.value as CustomerDisplayState
    }

    @Test
    fun theDisplayShowsTheLiveCartThenThanksTheCustomer() {
        cart.updateCart {
            it.addItem(CartItem(productId = 104, variationId = 1004, name = "Sugar 2kg", unitPriceIncTax = BigDecimal("2.80"),
                quantity = BigDecimal.ONE, taxRatePercent = BigDecimal(15)))
        }
        // The added line reaches cartState asynchronously, so the test waits for it rather than
        // reading the state at once.
        val live = awaitShown { it.cart.items.isNotEmpty() }
        assertEquals(listOf("Sugar 2kg"), live.cart.items.map { it.name })
        assertFalse(live.thankYou)

        // The cart is emptied before the receipt is published, as after a finished sale. The
        // assertion then only waits for thankYou and does not look at the cart.
        cart.updateCart { it.copy(items = emptyList()) }
        lastReceipt.setState(ReceiptModel("Chikore General Dealers", "VAT", "Till 1", "Tendai", null, "$", "c0ffee", "R-0001", null, null,
            "2026-12-14T10:00:00Z", emptyList(), BigDecimal("2.80"), BigDecimal.ZERO, BigDecimal("0.37"), BigDecimal("2.80"),
            emptyList(), BigDecimal.ZERO, BigDecimal.ZERO, null, false, null))
        awaitShown { it.thankYou }
    }
}
