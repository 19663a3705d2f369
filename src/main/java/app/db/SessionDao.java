package app.db;

import app.orders.queue.SyncCoroutine;
import zw.co.intuitone.pos.core.session.AggregateLambda;
import zw.co.intuitone.pos.core.session.PurgeCoroutine;

public interface SessionDao {
    Object saveSessionStart(AggregateLambda spec);
    Object saveSessionEnd(AggregateLambda spec);
    Object clearSessionCart(AggregateLambda spec);
    Object loadSessionUser(SyncCoroutine cont);
    Object updateSessionTotals(AggregateLambda spec);
    Object updateSessionTax(AggregateLambda spec);
    Object findSessionByTerminal(long id, PurgeCoroutine cont);
    Object lockSession(AggregateLambda spec);
    Object unlockSession(AggregateLambda spec);
    Object pauseSession(AggregateLambda spec);
    Object resumeSession(AggregateLambda spec);
    Object closeSession(AggregateLambda spec);
    Object loadSessionCustomer(SyncCoroutine cont);
    Object openSession(AggregateLambda spec);
    Object loadSessionOperator(SyncCoroutine cont);
    Object voidSession(AggregateLambda spec);
    Object loadSessionStore(SyncCoroutine cont);
    Object refundSession(AggregateLambda spec);
    Object settleSession(AggregateLambda spec);
    Object reconcileSession(AggregateLambda spec);
    Object loadSessionRegister(SyncCoroutine cont);
    Object archiveSession(AggregateLambda spec);
    Object findSessionsByDate(long start, PurgeCoroutine cont);
    Object exportSession(AggregateLambda spec);
    Object printSession(AggregateLambda spec);
}
