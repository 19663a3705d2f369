package tasks

import androidx.room.withTransaction
import kotlinx.coroutines.CoroutineScope
import zw.co.intuitone.pos.core.session.AggregateLambda
import zw.co.intuitone.pos.core.session.BlockedState
import zw.co.intuitone.pos.core.session.SessionDependencies
import zw.co.intuitone.pos.core.session.SessionState2
import zw.co.intuitone.pos.core.session.SwitchedState

/**
 * The check before a sign-in or registration stores a session for [businessId]: a device that last
 * worked for another business may switch only when nothing of that business waits to sync. Then
 * the old business's local data and terminal binding are cleared.
 */
class TenantSwitchTask(
    private val guard: SessionDependencies,
    private val businessId: Long,
    @Suppress("UNUSED_PARAMETER") currentUserId: Long?,
) : suspend (CoroutineScope) -> SessionState2 {
    override suspend fun invoke(scope: CoroutineScope): SessionState2 {
        val session = guard.session
        val previous = session.getLastBusinessId()
        if (businessId <= 0L || previous == 0L || previous == businessId) {
            if (businessId > 0L) session.setLastBusinessId(businessId)
            return SwitchedState(previous, businessId, 0)
        }
        val sales = guard.purge.loadSessionStore()
        val queued = guard.purge.loadSessionCustomer()
        val fiscal = guard.purge.loadSessionRegister()
        // The stored business stays the old one, so the next attempt checks again.
        if (sales + queued + fiscal > 0) return BlockedState(sales, queued, fiscal, previous, businessId)
        val cleared = guard.db.withTransaction { AggregateLambda(guard)() }
        session.clearTerminal()
        guard.prefs.clearOpenShift()
        session.setLastBusinessId(businessId)
        return SwitchedState(previous, businessId, cleared)
    }
}
