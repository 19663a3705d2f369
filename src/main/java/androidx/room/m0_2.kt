/*
 * Holds the state of a suspended RoomDatabase.useWriterConnection call in J, K and L;
 * invokeSuspend stores the resumed result in K, sets the sign bit of L, then calls
 * useWriterConnection again with null arguments and this object as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package androidx.room

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class m0_2(continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    @JvmField
    var J: RoomDatabase? = null

    @JvmField
    var K: Any? = null

    @JvmField
    var L: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        K = result.value
        L = L or Int.MIN_VALUE
        // re-enters the suspended function with this continuation
        val useWriterConnection: suspend RoomDatabase.(suspend (Transactor) -> Any?) -> Any? =
            RoomDatabase::useWriterConnection
        @Suppress("UNCHECKED_CAST")
        return (useWriterConnection as (RoomDatabase?, Any?, Continuation<Any?>) -> Any?)(null, null, this)
    }
}
