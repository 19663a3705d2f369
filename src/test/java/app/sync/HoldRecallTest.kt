/*
 * Tests HeldSaleRepository: holding the live cart under a reference, listing and recalling held
 * sales for the session's terminal, and merging and splitting held bills. It also covers the
 * compose screens built on CartViewModel. setUp sets business 1, location 1 and terminal till-1.
 * ring adds a line to the live cart, and saveCart then holds that cart under a reference.
 */
package app.sync

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import cart.CartItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.screenTexts
import zw.co.intuitone.pos.stubs.AndroidKeyStoreStandIn
import app.pos.ui.CartViewModel
import app.ui2.BillsScreen
import java.time.Duration
import java.math.BigDecimal

/** Job 12: a sale is held, listed for this till and recalled into the active cart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HoldRecallTest {
    private lateinit var app: AppParts
    private lateinit var held: HeldSaleRepository

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        val context = ApplicationProvider.getApplicationContext<Application>()
        app = AppParts(context)
        app.session.setBusinessId(1)
        app.session.setLocationId(1)
        app.session.setTerminalUuid("till-1")
        // Built as SwitchingProvider case 35 builds it.
        held = HeldSaleRepository(app.database.shiftDao(), app.session, app.json, context)
    }

    @After
    fun tearDown() = app.database.close()

    /**
     * productId is variationId minus 900, so 1003 gives 903; each line is 1.20 including tax,
     * quantity 1, at 15% tax.
     */
    private fun ring(name: String, variationId: Long) = held.updateCart {
        it.addItem(CartItem(productId = variationId - 900, variationId = variationId, name = name, unitPriceIncTax = BigDecimal("1.20"),
            quantity = BigDecimal.ONE, taxRatePercent = BigDecimal(15)))
    }

    @Test
    fun aHeldSaleIsListedAndRecalledIntoTheCart() = runBlocking {
        ring("White Bread Loaf", 1003)
        held.saveCart("Table 4")
        // Holding a sale empties the active cart.
        assertTrue(held.cartFlow.value.hasNoItems())
        assertEquals(listOf("Table 4"), held.observeHeldSales().first().map { it.reference })

        // Recalling moves the lines into the active cart and removes the held entry, so the list
        // is empty afterwards.
        held.recallSale("Table 4")
        assertEquals(listOf("White Bread Loaf"), held.cartFlow.value.items.map { it.name })
        assertEquals(emptyList<String>(), held.observeHeldSales().first().map { it.reference })
    }

    @Test
    fun aSaleHeldOnAnotherTillIsNeitherListedNorRecalledHere() = runBlocking {
        ring("Sugar 2kg", 1004)
        held.saveCart("Till 2 bill")
        // After the terminal is switched, the bill held on till-1 is not listed, and recallSale
        // throws rather than returning.
        app.session.setTerminalUuid("till-2")
        assertEquals(emptyList<String>(), held.observeHeldSales().first().map { it.reference })
        assertTrue(runCatching { held.recallSale("Till 2 bill") }.isFailure)
    }

    @Test
    fun openBillsAreMergedIntoOneAndSplitAgain() = runBlocking {
        ring("White Bread Loaf", 1003)
        held.saveCart("Table 4")
        ring("Sugar 2kg", 1004)
        held.saveCart("Table 5")
        // Merging keeps Table 4, appends Table 5's lines after its own, and removes Table 5 from
        // the list.
        held.mergeHeldSales("Table 4", listOf("Table 5"))
        assertEquals(listOf("Table 4"), held.observeHeldSales().first().map { it.reference })
        val merged = held.fetchCart("Table 4")!!
        assertEquals(listOf("White Bread Loaf", "Sugar 2kg"), merged.items.map { it.name })

        // splitCart moves the chosen line ids into a new bill and returns true; merged.items[1] is
        // the second line rung up.
        assertTrue(held.splitCart("Table 4", setOf(merged.items[1].lineId), "Table 4B"))
        assertEquals(listOf("White Bread Loaf"), held.fetchCart("Table 4")!!.items.map { it.name })
        assertEquals(listOf("Sugar 2kg"), held.fetchCart("Table 4B")!!.items.map { it.name })
        // A split that would leave either bill empty is refused.
        assertTrue(!held.splitCart("Table 4B", setOf(merged.items[1].lineId), "Table 4C"))
    }

    @Test
    fun theHeldRouteListsTheOpenBills() {
        ring("White Bread Loaf", 1003)
        runBlocking { held.saveCart("Table 4") }
        ring("Sugar 2kg", 1004)
        runBlocking { held.saveCart("Table 5") }
        // The route's view model, built as SwitchingProvider case 11 builds it.
        val viewModel = CartViewModel(held)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { BillsScreen(onBack = {}, onResumed = {}, vm = viewModel) }
        // The held list arrives from Room off the main thread: the screen is read until it shows it (bounded).
        val deadline = System.currentTimeMillis() + 5_000
        var texts: List<String>
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            texts = screenTexts(activity.window.decorView)
        } while ("Table 5" !in texts && System.currentTimeMillis() < deadline)
        assertTrue(texts.toString(), texts.containsAll(listOf("Open bills", "Merge", "Table 4", "Table 5")))
    }

    @Test
    fun resumingSomeLinesOfABillLeavesTheRestHeld() {
        ring("White Bread Loaf", 1003)
        ring("Sugar 2kg", 1004)
        runBlocking { held.saveCart("Table 4") }
        val viewModel = CartViewModel(held)
        val bill = runBlocking { held.observeHeldSales().first().single() }
        val lines = runBlocking { held.fetchCart("Table 4")!! }
        var resumed = false
        // Resuming with only the second line's id takes that line into the cart and leaves the
        // first held; the callback marks completion.
        viewModel.resume(bill, setOf(lines.items[1].lineId), lines) { resumed = true }
        val deadline = System.currentTimeMillis() + 5_000
        // The resume completes asynchronously, so the main looper is drained repeatedly until the
        // callback sets resumed or five seconds pass.
        while (!resumed && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(listOf("Sugar 2kg"), held.cartFlow.value.items.map { it.name })
        assertEquals(listOf("White Bread Loaf"), runBlocking { held.fetchCart("Table 4")!! }.items.map { it.name })
    }
}
