/*
 * Drives two Compose screens in a Robolectric activity over view models built from shared app
 * parts. Each test signs in and refreshes the catalogue into the local database, sets a screen as
 * the activity's content, waits for an expected text, then checks the rendered texts or the view
 * model's state. Set-up must finish before a view model is built, because both screens read the
 * catalogue the refresh stored. Each test cancels its view model's scope at the end so its
 * coroutines stop with the test, and tear-down closes the database each test opened.
 */
package app.ui2

import accessblock.click
import accessblock.waitUntil
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.network.NetworkStatusMonitor
import cart.CartItem
import java.math.BigDecimal
import app.sync.HeldSaleRepository
import app.sync.ProductPager
import app.sync.StateHolder
import app.ui.editor.ProductsViewModel
import fe.CustomerDisplayViewModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sync.SyncServices
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.BackEnd
import zw.co.intuitone.pos.core.session.PermissionChecker
import zw.co.intuitone.pos.signInAtTill
import zw.co.intuitone.pos.screenTexts

/**
 * The products (job 34) and customer display (job 16) routes' screens over their view models,
 * built as SwitchingProvider builds them (cases 24 and 9), against the back end's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CatalogueRouteScreensTest {
    /**
     * As a JUnit rule it wraps each test together with setUp and tearDown, so the back end is
     * there before the sign-in.
     */
    @get:Rule val backEnd = BackEnd()
    /**
     * Assigned in setUp; reading it before then throws UninitializedPropertyAccessException, as
     * tearDown would if setUp failed first.
     */
    private lateinit var app: AppParts
    private lateinit var sync: SyncServices
    /**
     * Lazy, so the activity is built on first use inside a test; setup() takes it through create,
     * start and resume so setContent can attach a composition.
     */
    private val activity by lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup().get() }
    /**
     * A getter, so each read takes the decor view of the current window.
     */
    private val root get() = activity.window.decorView

    /**
     * runBlocking<Unit> fixes the return type to Unit, so JUnit sees a void method whatever
     * refreshCatalogue returns.
     */
    @Before
    fun setUp() = runBlocking<Unit> {
        app = AppParts(ApplicationProvider.getApplicationContext<Application>())
        sync = SyncServices(app)
        // Sign-in comes before the refresh, which runs through the same app.api and session.
        app.session.signInAtTill(app.api, "owner@chikore.example", "Harare#2024", userId = 1)
        sync.catalogue.refreshCatalogue()
    }

    @After
    fun tearDown() {
        app.database.close()
    }

    @Test
    fun theProductsScreenListsTheCatalogueAndAProductIsPicked() {
        // The pager reads through the API and two DAOs of the database the set-up filled; the
        // permission checker works over the signed-in session.
        val viewModel = ProductsViewModel(ProductPager(app.api, app.database.configDao(), app.database.fiscalDao()), sync.catalogue,
            NetworkStatusMonitor(app.context), PermissionChecker(app.session))
        activity.setContent {
            ProductsScreen(onBack = {}, onAddProduct = {}, onEditProduct = {}, onVariations = {}, onCombo = {}, viewModel = viewModel)
        }
        // The list fills asynchronously, so waitUntil polls until the first product appears before
        // the other texts are checked.
        waitUntil { screenTexts(root).contains("White Bread Loaf") }
        assertTrue(screenTexts(root).containsAll(listOf("Products", "Coca-Cola 500ml", "Sugar 2kg")))
        // A product picked offers its editors (a dialog of its own window).
        click(root, "White Bread Loaf")
        // The click goes through the view model, so selected must hold product 103, the same id
        // the cart test below gives this product.
        assertEquals(103L, viewModel.uiState.value.selected?.productId)
        viewModel.viewModelScope.cancel()
    }

    @Test
    fun theCustomerDisplayShowsTheTillsCart() {
        // The repository that holds the till's cart, over the shift DAO and the signed-in session;
        // the view model reads the cart from it.
        val cart = HeldSaleRepository(app.database.shiftDao(), app.session, app.json, app.context)
        val viewModel = CustomerDisplayViewModel(cart, sync.catalogue, StateHolder())
        // updateCart maps the current cart to a new one, here through addItem.
        cart.updateCart {
            it.addItem(CartItem(productId = 103, variationId = 1003, name = "White Bread Loaf", unitPriceIncTax = BigDecimal("1.20"),
                quantity = BigDecimal(2), taxRatePercent = BigDecimal(15)))
        }
        activity.setContent { CustomerDisplayScreen(onExit = {}, viewModel = viewModel) }
        // Waits for the quantity-times-name text, since the display follows the repository's cart
        // asynchronously.
        waitUntil { screenTexts(root).contains("2 × White Bread Loaf") }
        // 2 × 1.20 = 2.40 must show both as the line amount and as the total; the message prints
        // every text found when it fails.
        assertTrue(screenTexts(root).toString(), screenTexts(root).containsAll(listOf("\$2.40", "Total \$2.40", "Exit")))
        viewModel.viewModelScope.cancel()
    }
}
