/*
 * Declares Kotlin suspend-style session operations. Each one takes a Continuation and completes
 * with an Integer, returned as Object so the call may suspend instead of finishing at once. Only
 * findSessionByTerminal and findSessionsByDate take an argument besides the continuation: a long
 * id and a long start. Every other method takes the continuation alone.
 */
package app.db;

import kotlin.coroutines.Continuation;

public interface SessionDao {
    Object saveSessionStart(Continuation<? super Integer> continuation);
    Object saveSessionEnd(Continuation<? super Integer> continuation);
    Object clearSessionCart(Continuation<? super Integer> continuation);
    Object loadSessionUser(Continuation<? super Integer> continuation);
    Object updateSessionTotals(Continuation<? super Integer> continuation);
    Object updateSessionTax(Continuation<? super Integer> continuation);
    Object findSessionByTerminal(long id, Continuation<? super Integer> continuation);
    Object lockSession(Continuation<? super Integer> continuation);
    Object unlockSession(Continuation<? super Integer> continuation);
    Object pauseSession(Continuation<? super Integer> continuation);
    Object resumeSession(Continuation<? super Integer> continuation);
    Object closeSession(Continuation<? super Integer> continuation);
    Object loadSessionCustomer(Continuation<? super Integer> continuation);
    Object openSession(Continuation<? super Integer> continuation);
    Object loadSessionOperator(Continuation<? super Integer> continuation);
    Object voidSession(Continuation<? super Integer> continuation);
    Object loadSessionStore(Continuation<? super Integer> continuation);
    Object refundSession(Continuation<? super Integer> continuation);
    Object settleSession(Continuation<? super Integer> continuation);
    Object reconcileSession(Continuation<? super Integer> continuation);
    Object loadSessionRegister(Continuation<? super Integer> continuation);
    Object archiveSession(Continuation<? super Integer> continuation);
    /**
     * This call's only input is a single long start; no end bound is passed.
     */
    Object findSessionsByDate(long start, Continuation<? super Integer> continuation);
    Object exportSession(Continuation<? super Integer> continuation);
    Object printSession(Continuation<? super Integer> continuation);
}
