/*
 * A resumable continuation for CatalogueRepository.resolveVariation, with store and two
 * millisecond fields kept between suspensions. invokeSuspend saves the resumed result, sets
 * label's sign bit and calls resolveVariation again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sync

import app.db.ProductCacheEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CacheContinuation(
    private val owner: CatalogueRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    lateinit var store: ProductCacheEntity
    var timestampMillis: Long = 0L
    var expiryMillis: Long = 0L
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return (owner::resolveVariation as Function2<Any?, Any?, Any?>)(null, this)
    }
}
