/*
 * Runs one of two suspending jobs chosen by the constructor used: a fling that passes velocity
 * through nested pre- and post-dispatch around the scroller's own fling, or a business-day
 * rollover check on a SessionManager. The private constructor stores a numeric label, the target
 * object and a duration. invoke branches on the label and casts the stored element back to its
 * type. The rollover path stores the new business id only once it finishes without being blocked.
 */
package animation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import units.FlingVelocity
import zw.co.intuitone.pos.core.session.SessionBlocked
import zw.co.intuitone.pos.core.session.SessionManager
import zw.co.intuitone.pos.core.session.SessionRolledOver
import zw.co.intuitone.pos.core.session.SessionUnchanged

// label 0: fling with nested pre/post dispatch; any other label: business day rollover check
class SessionSyncLoop private constructor(val label: Int, val element: Any?, val durationMillis: Long) : suspend (Any?) -> Any? {

  /**
   * Label 0 selects the fling path; the duration is unused there.
   */
  constructor(scroller: FlingScroller) : this(0, scroller, 0L)

  /**
   * Any label other than 0 selects the rollover path, which uses durationMillis as the incoming
   * business id.
   */
  constructor(session: SessionManager, durationMillis: Long) : this(1, session, durationMillis)

  override suspend fun invoke(input: Any?): Any? {
    return when (label) {
        0 -> {
            val scroller = element as FlingScroller
            val velocity = input as FlingVelocity
            val preConsumed = scroller.dispatcher.preFling(velocity)
            val available = velocity - preConsumed
            val velocityLeft = scroller.fling(available)
            val postConsumed = scroller.dispatcher.postFling(available - velocityLeft, velocityLeft)
            // Worked example: velocity 100, preConsumed 20 leaves 80; fling leaves 30, so
            // postFling gets 50 used and 30 left and returns 10; the result is 100 - (30 - 10) =
            // 80 consumed.
            velocity - (velocityLeft - postConsumed)
        }
        else -> {
            val session = element as SessionManager
            val sess = session.store
            val initialRemaining = durationMillis
            val sessionId = sess.getLastBusinessId()
            // A non-positive new id, no stored id, or the same id means no rollover; a positive id
            // is still stored so the next change is detected.
            if (initialRemaining <= 0L || sessionId == 0L || sessionId == initialRemaining) {
                if (initialRemaining > 0L) {
                    sess.setLastBusinessId(initialRemaining)
                }
                SessionUnchanged
            } else {
                val durationMillis = withContext(Dispatchers.IO) {
                    session.countUnsynced()
                }

                val sales = durationMillis.component1()
                val returns = durationMillis.component2()
                val payments = durationMillis.component3()
                // Any unsynced sale, return or payment blocks the rollover and reports both ids.
                if (sales + returns + payments > 0) {
                    SessionBlocked(sales, returns, payments, sessionId, initialRemaining)
                } else {
                    val reference = withContext(Dispatchers.IO) { session.closeSession() }
                    session.prefs.clearTerminal()
                    // The id is stored after the session closes, so if closeSession throws the
                    // rollover is attempted again next time.
                    sess.setLastBusinessId(initialRemaining)
                    SessionRolledOver(sessionId, initialRemaining, reference)
                }
            }
        }
    }
  }
}
