/*
 * Queues signed cash sales through SyncServices.queueSale and pushes them to the BackEnd rule's
 * server by three routes: OutboxSyncer.collectCounts called directly, one SyncCoordinator.runSync
 * pass, and SyncWorker.doWork. setUp signs in at the till; each test then queues rows and reads
 * each row back through productDao by client uuid. It also inspects the server's sales and stock.
 * Failures come from asking for more stock than the server holds or from stopping the server
 * before a push.
 */
package sync

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.db.OutboxEntity
import app.json.PaymentPlan
import app.json.PaymentType
import app.json.Tender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.BackEnd
import zw.co.intuitone.pos.signInAtTill
import zw.co.intuitone.pos.data.sync.SyncWorker
import app.network.NetworkStatusMonitor
import java.math.BigDecimal
import java.util.UUID
import java.util.concurrent.Executors

/** Jobs 44 to 46: queued rows reach the back end through the outbox push, the live sync loop and the worker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OutboxSyncTest {
    @get:Rule val backEnd = BackEnd()
    /**
     * Shorthand for the rule's server, through which tests read sales and products or stop it.
     */
    private val backend get() = backEnd.standIn
    private lateinit var app: AppParts
    private lateinit var sync: SyncServices
    private lateinit var context: Application

    @Before
    fun setUp() = runBlocking<Unit> {
        context = ApplicationProvider.getApplicationContext()
        app = AppParts(context)
        sync = SyncServices(app)
        app.session.signInAtTill(app.api, "rudo@chikore.example", "Rudo#2024")
    }

    @After
    fun tearDown() {
        app.database.close()
    }

    /** A cash sale of [quantity] bottles of Mazoe, signed and queued as the checkout queues it. */
    private fun queueSale(quantity: Int): String = runBlocking {
        // The total is 3.50 per bottle, so for example 2 bottles give 7.00, paid as one cash
        // tender for the whole total.
        val total = BigDecimal("3.50").multiply(BigDecimal(quantity))
        sync.queueSale(mazoeCart(quantity), PaymentPlan(total, listOf(Tender(PaymentType.CASH, "cash", total))))
    }

    /**
     * Finds the queued row by its client uuid; the !! fails the test if no row is found.
     */
    private fun status(clientUuid: String) = runBlocking { app.database.productDao().findProduct(clientUuid)!! }

    @Test
    fun aQueuedSaleReachesTheBackEndAndItsRowSucceeds() = runBlocking {
        val uuid = queueSale(2)
        val pushed = sync.outbox.collectCounts(1)
        assertEquals(1, pushed.succeededCount)
        assertEquals(0, pushed.remaining)
        assertEquals(OutboxEntity.STATUS_SUCCEEDED, status(uuid).status)
        val sale = backend.sales.single { it.clientUuid == uuid }
        assertEquals(sale.id, status(uuid).serverTransactionId)
        // Stock of variation 1002 is expected at 18 after 2 bottles were sold, which shows the
        // server applied the sale.
        assertEquals(18.0, backend.products.single { it.variationId == 1002L }.stock, 0.001)
    }

    @Test
    fun aStockRefusalWaitsForSomeoneAndANetworkFailureIsRetriedLater() = runBlocking {
        val tooMany = queueSale(500)
        sync.outbox.collectCounts(1)
        // 500 bottles exceed the available stock. The row is marked as needing attention instead
        // of being scheduled for retry.
        assertEquals(OutboxEntity.STATUS_REQUIRES_ATTENTION, status(tooMany).status)

        val offline = queueSale(1)
        // With the server stopped, the push for the new row fails on the network.
        backend.stop()
        val pushed = sync.outbox.collectCounts(3)
        assertEquals(1, pushed.remaining)
        val row = status(offline)
        assertEquals(OutboxEntity.STATUS_RETRYABLE_FAILURE, row.status)
        // A nextAttemptAt later than now shows the retry is deferred, not immediate.
        assertTrue(row.nextAttemptAt > System.currentTimeMillis())
    }

    @Test
    fun onePassOfTheSyncLoopPushesTheOutboxAndLoadsTheCatalogue() = runBlocking {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Gives Robolectric's ConnectivityManager an internet-capable, validated active network,
        // so NetworkStatusMonitor reports the device as online for the sync pass.
        shadowOf(cm).setNetworkCapabilities(cm!!.activeNetwork, online)
        val uuid = queueSale(1)

        val coordinator = SyncCoordinator(sync.outbox, sync.catalogue, NetworkStatusMonitor(context), app.session)
        coordinator.runSync()

        assertEquals(SyncPhase.IDLE, coordinator.state.value.phase)
        assertEquals(OutboxEntity.STATUS_SUCCEEDED, status(uuid).status)
        // After the pass, an empty-text lookup returns four catalogue rows, and variation 1002
        // shows the string 19.00 available after one bottle was sold.
        assertEquals(4, app.database.configDao().lookupByText("").size)
        assertEquals("19.00", app.database.configDao().getById(1002)?.qtyAvailable)
    }

    @Test
    fun theWorkerAsksForARetryWhileRowsAreLeft() = runBlocking {
        // Each run gets a fresh worker with new parameters, since a ListenableWorker instance is
        // meant for a single run.
        fun worker() = SyncWorker(context, parameters(), sync.outbox, sync.fiscal, sync.restaurant)
        queueSale(1)
        assertEquals(ListenableWorker.Result.success(), worker().doWork())
        queueSale(1)
        backend.stop()
        // The server is stopped, so the row queued just before cannot be pushed and doWork returns
        // retry.
        assertEquals(ListenableWorker.Result.retry(), worker().doWork())
    }

    /**
     * Builds WorkerParameters by hand so doWork can be called directly. It uses a random id, empty
     * input, no tags, attempt count and generation 0, a single-thread executor, and a factory that
     * creates no worker. The progress and foreground updaters complete at once.
     */
    private fun parameters(): WorkerParameters {
        val executor = Executors.newSingleThreadExecutor()
        return WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor, Dispatchers.Default,
            WorkManagerTaskExecutor(executor), object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            }, { _: Context, _: UUID, _: Data -> done() }, { _: Context, _: UUID, _: androidx.work.ForegroundInfo -> done() })
    }

    /**
     * An already-completed future, returned by both updaters so that any progress or foreground
     * call the worker makes resolves immediately.
     */
    private fun done() = SettableFuture.create<Void>().apply { set(null) }
}
