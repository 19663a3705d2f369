/*
 * Drives FiscalRetryService.collectCounts over one queued fiscal retry entry for a synced 1.00
 * cash sale. setUp inserts the entry through supplierDao, and entry() reads it back by transaction
 * id through markSynced. With the back end up but unable to issue, one pass parks the entry as
 * MANUAL_REVIEW and logs a failed fiscal_retry outcome. With the back end stopped, the entry is
 * marked retryable and rescheduled until its attempts run out.
 */
package app.sync

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.db.FiscalRetryQueueEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.signIn
import zw.co.intuitone.pos.syncedCashSale
import zw.co.intuitone.pos.BackEnd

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
        app.session.signIn(app.api, "rudo@chikore.example", "Rudo#2024")
        saleId = app.api.syncedCashSale("1", "1.00")
        // Built as SwitchingProvider case 25 builds it.
        fiscal = FiscalRetryService(app.api, app.database.supplierDao(), app.database.grnDao(), app.database.poDao())
        app.database.supplierDao().insert(FiscalRetryQueueEntity(transactionId = saleId))
        // Makes runBlocking, and so setUp, return Unit rather than the insert's result, since
        // JUnit needs a method with no return value.
        Unit
    }

    @After
    fun tearDown() {
        app.database.close()
    }

    private fun entry() = runBlocking { app.database.supplierDao().markSynced(saleId)!! }

    @Test
    fun aReceiptTheBackEndCannotIssueIsParkedForReview() = runBlocking {
        // The pass takes the current time as an argument and decides which entries are due against
        // it.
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
        // The first failure schedules the next attempt 30 seconds after the pass's time.
        assertEquals(now + 30_000, entry().nextAttemptAt)
        // Each pass runs at the entry's own next attempt time, so the entry is always due; five
        // more passes bring it to the attempt limit.
        repeat(5) {
            now = entry().nextAttemptAt
            fiscal.collectCounts(now)
        }
        assertEquals("MANUAL_REVIEW", entry().status)
        assertTrue(entry().lastError!!.startsWith("max attempts"))
    }
}
