package app.sync

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.db.FiscalRetryQueueEntity
import app.shared.Success
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sync.FiscalRetryService
import sync.syncOutbox
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.BackEnd
import zw.co.intuitone.pos.data.remote.dto.LoginRequest
import zw.co.intuitone.pos.data.remote.dto.SyncQueueItem
import zw.co.intuitone.pos.data.remote.dto.SyncResultDto
import java.util.UUID

/** Job 22 as the sync worker runs it: due fiscal receipts are retried with backoff until they are issued or parked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FiscalRetryTest {
    @get:Rule val backEnd = BackEnd()
    private val backend get() = backEnd.standIn
    private lateinit var app: AppParts
    private lateinit var fiscal: FiscalRetryService
    private var saleId = 0L

    @Before
    fun setUp() = runBlocking {
        app = AppParts(ApplicationProvider.getApplicationContext())
        app.session.saveTokens(app.api.login(LoginRequest("rudo@chikore.example", "Rudo#2024")).body()!!.token!!)
        val sale = buildJsonObject {
            putJsonArray("products") { addJsonObject { put("product_id", 101); put("variation_id", 1001); put("quantity", "1"); put("unit_price_inc_tax", "1.00") } }
            putJsonArray("payments") { addJsonObject { put("method", "cash"); put("amount", "1.00") } }
        }
        val uuid = UUID.randomUUID().toString()
        saleId = (app.api.syncOutbox(listOf(SyncQueueItem("sale", uuid, uuid, "t", "d", "2025-01-01T10:00:00Z", 1, "h", "s", sale)), null)
            as Success<List<SyncResultDto>>).value.single().effectiveId!!
        // Built as SwitchingProvider case 25 builds it.
        fiscal = FiscalRetryService(app.api, app.database.supplierDao(), app.database.grnDao(), app.database.poDao())
        app.database.supplierDao().insert(FiscalRetryQueueEntity(transactionId = saleId))
        Unit
    }

    @After
    fun tearDown() {
        app.database.close()
    }

    private fun entry() = runBlocking { app.database.supplierDao().markSynced(saleId)!! }

    @Test
    fun aReceiptTheBackEndCannotIssueIsParkedForReview() = runBlocking {
        val pass = fiscal.collectCounts(System.currentTimeMillis())
        assertEquals(1, pass.staleFailedSkipped)
        assertEquals(0, pass.remaining)
        assertEquals("MANUAL_REVIEW", entry().status)
        assertEquals("failed", app.database.poDao().observeAll().first().first { it.kind == "fiscal_retry" }.outcome)
    }

    @Test
    fun withoutTheBackEndItIsRetriedFiveTimesThenParked() = runBlocking {
        backend.stop()
        var now = System.currentTimeMillis()
        assertEquals(1, fiscal.collectCounts(now).remaining)
        assertEquals("RETRYABLE_FAILURE", entry().status)
        assertEquals(now + 30_000, entry().nextAttemptAt)
        repeat(5) {
            now = entry().nextAttemptAt
            fiscal.collectCounts(now)
        }
        assertEquals("MANUAL_REVIEW", entry().status)
        assertTrue(entry().lastError!!.startsWith("max attempts"))
    }
}
