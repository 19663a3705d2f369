package app.actions

/** Hands [id] as text to [callback], e.g. the sale's id to the refund route (kind: the caller's number for it). */
class IdCallbackLambda(private val callback: Function1<Any?, Any?>, private val id: Long, private val kind: Int) : () -> Unit {
    override fun invoke() {
        callback(id.toString())
    }
}
