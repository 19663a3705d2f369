package app.sync

import android.content.Context
import app.db.ProductDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import remote.api.PosApi
import java.math.BigDecimal
import java.util.UUID
import sync.SyncRequestFactory
import zw.co.intuitone.pos.core.session.SessionStore

class OfflineSaleQueue(
    private val api: PosApi,
    private val session: SessionStore,
    private val outboxDao: ProductDao,
    private val builder: SyncRequestFactory,
    private val context: Context,
) {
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
