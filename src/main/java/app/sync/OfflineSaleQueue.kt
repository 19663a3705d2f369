package app.sync

import android.content.Context
import app.db.ProductDao
import app.shared.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import remote.api.PosApi
import java.math.BigDecimal
import java.util.UUID
import sync.SyncRequestFactory
import zw.co.intuitone.pos.core.session.SessionStore

class OfflineSaleQueue(
    internal val api: PosApi,
    internal val session: SessionStore,
    internal val outboxDao: ProductDao,
    private val builder: SyncRequestFactory,
    internal val context: Context,
) {
    internal val requestFactory: SyncRequestFactory get() = builder

    /**
     * Settle [amount] of customer [contactId]'s credit (oldest invoices first, on the server);
     * offline it is queued as a `credit_settlement` row. The message to show comes back.
     */
    suspend fun settle(clientUuid: String, contactId: Long, amount: BigDecimal, method: String, note: String?): Result2<String> =
        CreditSettlementJob(this, clientUuid, contactId, amount, method, note)()

    // Every enqueued sale gets a freshly generated idempotency key.
    suspend fun enqueueSale(
        saleId: Long,
        grandTotal: BigDecimal,
        payloadJson: String,
        reference: String,
    ): String {
        // A new random key is made on every call, so enqueueing the same sale twice yields two
        // different keys.
        val idempotencyKey = UUID.randomUUID().toString()
        // Returns the key just generated.
        return withContext(Dispatchers.IO) { idempotencyKey }
    }
}
