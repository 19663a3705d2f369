/*
 * Runs one of two suspend actions chosen by kind. Kind 0 passes a CacheDaoImpl, businessId and a
 * list to BatchRunner.runBatches. Any other kind updates a label through a PushPipeline's
 * productDao, and the casts throw if target or payload does not fit the kind.
 */
package app.db

import java.io.Serializable
import pipeline.PushPipeline
import app.ui3.BatchRunner

class TransactionLambda(
    private val target: Any,
    private val businessId: Long,
    private val payload: Serializable,
    private val kind: Int,
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                val dao = target as CacheDaoImpl
                val logs = payload as java.util.ArrayList<*>
                BatchRunner.runBatches(dao, businessId, logs)
            }
            else -> {
                val pushPipeline = target as PushPipeline
                val s = payload as String
                pushPipeline.productDao.updateLabel(businessId, s)
            }
        }
    }
}
