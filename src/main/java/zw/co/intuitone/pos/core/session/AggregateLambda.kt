/*
 * Calls eighteen session operations on the purge DAO in the fixed order written, left to right,
 * and returns the sum of their Int results.
 */
package zw.co.intuitone.pos.core.session

class AggregateLambda(
    private val dependencies: SessionDependencies
) {
    suspend operator fun invoke(): Int {
        // with scopes these calls to dependencies.purge, so each unqualified name is a SessionDao
        // member.
        return with(dependencies.purge) {
            exportSession() +
                saveSessionEnd() +
                reconcileSession() +
                saveSessionStart() +
                printSession() +
                archiveSession() +
                resumeSession() +
                clearSessionCart() +
                unlockSession() +
                pauseSession() +
                updateSessionTotals() +
                openSession() +
                closeSession() +
                refundSession() +
                updateSessionTax() +
                lockSession() +
                voidSession() +
                settleSession()
        }
    }
}
