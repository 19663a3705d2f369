/*
 * Checks that one catalogue refresh fills the local cache tables and the offline operator roster
 * from the back end. It also checks that a refresh under location 2 fails and writes nothing.
 * setUp logs in, takes the first terminal the server lists, and sets business 1, location 1 and
 * that terminal on the session before building the repository. The companion's builder is shared
 * with EntitlementAccessTest.
 */
package app.sync

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.offline.OfflineSessionGuard
import app.settings.SettingsStore
import app.shared.Success
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.BackEnd
import zw.co.intuitone.pos.core.session.OfflineEmployeeSync
import zw.co.intuitone.pos.core.session.OfflineOperatorStore
import zw.co.intuitone.pos.data.remote.dto.LoginRequest

/** Job 47: the catalogue bootstrap fills the cache tables from the back end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CatalogueBootstrapTest {
    @get:Rule val backEnd = BackEnd()
    private lateinit var app: AppParts
    private lateinit var operators: OfflineOperatorStore
    private lateinit var catalogue: CatalogueRepository
    private lateinit var terminal: String

    @Before
    fun setUp() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        app = AppParts(context)
        operators = OfflineOperatorStore(context)
        app.session.saveTokens(app.api.login(LoginRequest("owner@chikore.example", "Harare#2024")).body()!!.token!!)
        terminal = app.api.getDeviceOptions().body()!!.terminals.first().terminalUuid
        app.session.setBusinessId(1)
        app.session.setLocationId(1)
        app.session.setTerminalUuid(terminal)
        catalogue = catalogueRepository(app, operators)
    }

    @After
    fun tearDown() {
        app.database.close()
    }

    @Test
    fun theBootstrapFillsTheCachesAndTheOfflineRoster() = runBlocking {
        // A fresh database reports version 0; after one refresh it reports 4.
        assertEquals(0L, catalogue.getVersion())
        assertTrue(catalogue.refreshCatalogue() is Success<*>)

        val db = app.database
        // An empty search text matches every cached product, four of them here.
        assertEquals(listOf("Coca-Cola 500ml", "Mazoe Orange Crush 2L", "Sugar 2kg", "White Bread Loaf"), db.configDao().lookupByText("").map { it.name })
        assertEquals("3.50", db.configDao().getById(1002)?.sellPriceIncTax)
        assertEquals("Beverages", db.configDao().getById(1001)?.categoryName)
        // productCount is per category across the four cached products: two in one category, one
        // in each of the others.
        assertEquals(mapOf("Bakery" to 1, "Beverages" to 2, "Groceries" to 1), db.fiscalDao().observeAll().first().associate { it.name to it.productCount })
        assertEquals("15", db.reportDao().findById(1)?.amountPercent)
        assertEquals(listOf("cash", "card", "ecocash", "credit"), db.promotionDao().observeAll().first().map { it.key })
        assertEquals("Chikore General Dealers", catalogue.observeConfig().first()?.businessName)
        // Four rows for business 1, location 1 are written to the table behind outboxDao.
        assertEquals(4, db.outboxDao().getByLocation(1, 1).size)
        assertEquals(4L, catalogue.getVersion())
        // The refresh also stores operators for offline sign-in, so a PIN check for this terminal
        // and business 1 succeeds without the server.
        assertTrue(operators.authenticate("2468", terminal, 1) is OfflineOperatorStore.VerifyResult.Success)
    }

    @Test
    fun aCatalogueForAnotherShopIsRefusedAndNothingIsKept() = runBlocking {
        // Location 2 is set after setUp, and refreshCatalogue then throws rather than returning a
        // Failure, which runCatching catches. Neither a config nor any location-2 row is left
        // behind.
        app.session.setLocationId(2)
        assertTrue(runCatching { catalogue.refreshCatalogue() }.isFailure)
        assertNull(catalogue.observeConfig().first())
        assertEquals(0, app.database.outboxDao().getByLocation(1, 2).size)
    }

    /**
     * catalogueRepository builds OfflineEmployeeSync from the session, the given operator store
     * and an OfflineSessionGuard over a new SettingsStore, then passes it to CatalogueRepository
     * with the DAOs in constructor order. Callers must pass the same operator store they later
     * authenticate against.
     */
    companion object {
        /** The repository with the DAOs of the tables it writes, as the component hands them over. */
        fun catalogueRepository(app: AppParts, operators: OfflineOperatorStore): CatalogueRepository {
            val db = app.database
            val settings = SettingsStore(app.context)
            val employees = OfflineEmployeeSync(app.session, operators, OfflineSessionGuard(settings, app.session, operators))
            return CatalogueRepository(app.api, db, app.session, app.clock, db.configDao(), db.fiscalDao(), db.reportDao(), db.customerDao(),
                db.promotionDao(), db.saleDao(), db.saDao(), db.comboDao(), employees)
        }
    }
}
