package sync

import accessblock.DeviceSetupController
import android.app.Application
import app.settings.SettingsStore
import app.sync.AccessRepository
import app.sync.CatalogueBootstrapTest
import app.sync.InventoryJournalSync
import app.sync.OfflineServices
import app.sync.SyncRepository
import app.sync.TerminalUnlockService
import cart.Cart
import cart.CartItem
import app.json.PaymentPlan
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.core.session.OfflineOperatorStore
import zw.co.intuitone.pos.core.session.PurgeContext
import java.math.BigDecimal

/** The sync services as SwitchingProvider cases 15 to 31 build them, over the test's database and client. */
class SyncServices(val app: AppParts) {
    val db = app.database
    val settings = SettingsStore(app.context)
    val operators = OfflineOperatorStore(app.context)
    val catalogue = CatalogueBootstrapTest.catalogueRepository(app, operators)
    val fiscal = FiscalRetryService(app.api, db.supplierDao(), db.grnDao(), db.poDao())
    val journal = InventoryJournalSync(db, db.configDao(), db.comboDao(), db.variationDao())
    val access = AccessRepository(app.api, app.session, app.clock, db.employeeDao())
    val gate = DeviceSetupController(app.session, OfflineServices(app.api, app.session, app.identity, app.clock, operators, settings), access,
        app.clock, PurgeContext(app.session, db.sessionDao()), catalogue)

    /** CatalogueService takes product and category ids; it is not in the build yet and sale rows never reach it. */
    private val catalogueWrites = object : SyncRepository {
        override suspend fun applyItemChange(clientUuid: String, serverId: Long, variationId: Long?) = error("no catalogue rows here")
        override suspend fun applyCategoryChange(serverId: Long, clientUuid: String) = error("no catalogue rows here")
    }
    val outbox = OutboxSyncer(app.api, db.productDao(), db.grnDao(), db.poDao(), app.json, gate, fiscal, catalogue, catalogueWrites, journal, app.session, settings)
    val requests = SyncRequestFactory(app.session, app.identity, app.json)
    val restaurant = TerminalUnlockService(app.api, db.transferDao(), app.session)

    /** Signs and queues [cart], paid by [plan], as the checkout queues a sale; the row's client uuid. */
    suspend fun queueSale(cart: Cart, plan: PaymentPlan): String {
        val row = requests.buildSaleRequest(cart, plan, 1, false, null, BigDecimal.ZERO, null, null, NoShift, null, emptyMap())
        db.productDao().insertProduct(row)
        return row.clientUuid
    }
}

/** A cart of [quantity] Mazoe Orange Crush 2L at 3.50 (for [customerId] where given). */
fun mazoeCart(quantity: Int, customerId: Long? = null) = Cart(currency = "USD", customerId = customerId, items = listOf(CartItem(productId = 102,
    variationId = 1002, name = "Mazoe Orange Crush 2L", unitPriceIncTax = BigDecimal("3.50"), quantity = BigDecimal(quantity),
    taxRatePercent = BigDecimal(15), enableStock = true)))

/** A cart line of [quantity] Coca-Cola 500ml at 1.00. */
fun colaItem(quantity: Int) = CartItem(productId = 101, variationId = 1001, name = "Coca-Cola 500ml", unitPriceIncTax = BigDecimal("1.00"),
    quantity = BigDecimal(quantity), taxRatePercent = BigDecimal(15))
