/*
 * Exercises DuplicateReceiptApprovals.authorize on one synced 1.00 cash sale. The first allowed
 * copy is numbered 2. A further copy with no approver needs a manager. Approver 2 is denied while
 * approver 1 is allowed as copy 3. With the back end stopped, authorize returns Unavailable, so no
 * copy number is issued offline.
 */
package app.sync

import android.app.Application
import androidx.test.core.app.ApplicationProvider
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
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.signIn
import zw.co.intuitone.pos.syncedCashSale
import zw.co.intuitone.pos.BackEnd

/** Job 20: a duplicate receipt is numbered by the back end, needing a reason and, past the first copy, a manager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DuplicateReceiptTest {
    @get:Rule val backEnd = BackEnd()
    private val backend get() = backEnd.standIn
    private lateinit var app: AppParts
    private lateinit var approvals: DuplicateReceiptApprovals
    private var saleId = 0L

    @Before
    fun setUp() = runBlocking {
        app = AppParts(ApplicationProvider.getApplicationContext())
        app.session.signIn(app.api, "rudo@chikore.example", "Rudo#2024")
        saleId = app.api.syncedCashSale("1", "1.00")
        // Built as SwitchingProvider case 48 builds it.
        approvals = DuplicateReceiptApprovals(app.api)
    }

    @After
    fun tearDown() {
        app.database.close()
    }

    @Test
    fun aCopyNeedsAReasonAndASecondCopyAManager() = runBlocking {
        // A reason of one space counts as missing and yields NeedsReason.
        assertTrue(approvals.authorize(saleId, " ", null, null) is NeedsReason)
        assertEquals(AllowedResult("DUPLICATE / COPY 2", 2), approvals.authorize(saleId, "Customer lost it", null, null))
        assertTrue(approvals.authorize(saleId, "Again", null, null) is NeedsManagerResult)
        assertEquals("APPROVER_NOT_AUTHORISED", (approvals.authorize(saleId, "Again", 2, null) as DeniedResult).code)
        assertEquals(AllowedResult("DUPLICATE / COPY 3", 3), approvals.authorize(saleId, "Again", 1, null))
    }

    @Test
    fun withoutAConnectionNoCopyIsNumbered() = runBlocking {
        backend.stop()
        assertTrue(approvals.authorize(saleId, "Customer lost it", null, null) is Unavailable)
    }
}
