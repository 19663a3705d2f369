package app.db

import androidx.room.RoomDatabase
import app.pos.ui.SqlStatementFunction
import app.ui2.RoomDatabaseUtil

/**
 * Each method runs one numbered statement. The two flags are true, false on the load methods and
 * false, true on the rest, including saveSessionEnd and both find methods, which return an entity.
 */
class SessionDaoImpl(
    private val database: RoomDatabase,
) : SessionDao {
    override suspend fun saveSessionStart(): Unit = RoomDatabaseUtil.performSuspending(database, CacheMaintenanceStatement(5), false, true)

    override suspend fun updateSessionTotals(): Unit = RoomDatabaseUtil.performSuspending(database, CacheMaintenanceStatement(14), false, true)

    override suspend fun clearSessionCart(): Unit = RoomDatabaseUtil.performSuspending(database, CacheMaintenanceStatement(9), false, true)

    override suspend fun loadSessionUser(): UserCacheEntity? = RoomDatabaseUtil.performSuspending(database, CacheMaintenanceStatement(11), true, false)

    override suspend fun lockSession(): Unit = RoomDatabaseUtil.performSuspending(database, CacheMaintenanceStatement(8), false, true)

    override suspend fun updateSessionTax(): Unit = RoomDatabaseUtil.performSuspending(database, CacheMaintenanceStatement(7), false, true)

    override suspend fun saveSessionEnd(): SessionEntity? = RoomDatabaseUtil.performSuspending(database, CacheMaintenanceStatement(17), false, true)

    /**
     * pauseSession and loadSessionOperator use SqlStatementFunction, so their numbers (29 and 28)
     * index that class, not CacheMaintenanceStatement.
     */
    override suspend fun pauseSession(): Unit = RoomDatabaseUtil.performSuspending(database, SqlStatementFunction(29), false, true)

    override suspend fun unlockSession(): Unit = RoomDatabaseUtil.performSuspending(database, CacheMaintenanceStatement(1), false, true)

    override suspend fun printSession(): Unit = RoomDatabaseUtil.performSuspending(database, CacheMaintenanceStatement(13), false, true)

    override suspend fun exportSession(): Unit = RoomDatabaseUtil.performSuspending(database, CacheMaintenanceStatement(19), false, true)

    /**
     * The date is passed to ConnectionAction with index 24. findSessionByTerminal uses the same
     * class with index 25.
     */
    override suspend fun findSessionsByDate(localBusinessDay: Long): SessionEntity? = RoomDatabaseUtil.performSuspending(database, ConnectionAction(24, localBusinessDay), false, true)

    override suspend fun archiveSession(): Unit = RoomDatabaseUtil.performSuspending(database, CacheMaintenanceStatement(15), false, true)

    override suspend fun closeSession(): Unit = RoomDatabaseUtil.performSuspending(database, CacheMaintenanceStatement(20), false, true)

    override suspend fun findSessionByTerminal(terminalId: Long): SessionEntity? = RoomDatabaseUtil.performSuspending(database, ConnectionAction(25, terminalId), false, true)

    override suspend fun voidSession(): Unit = RoomDatabaseUtil.performSuspending(database, CacheMaintenanceStatement(3), false, true)

    override suspend fun reconcileSession(): Unit = RoomDatabaseUtil.performSuspending(database, CacheMaintenanceStatement(4), false, true)

    override suspend fun settleSession(): Unit = RoomDatabaseUtil.performSuspending(database, CacheMaintenanceStatement(2), false, true)

    override suspend fun loadSessionCustomer(): CustomerCacheEntity? = RoomDatabaseUtil.performSuspending(database, CacheMaintenanceStatement(12), true, false)

    override suspend fun resumeSession(): Unit = RoomDatabaseUtil.performSuspending(database, CacheMaintenanceStatement(10), false, true)

    override suspend fun openSession(): Unit = RoomDatabaseUtil.performSuspending(database, CacheMaintenanceStatement(16), false, true)

    override suspend fun refundSession(): Unit = RoomDatabaseUtil.performSuspending(database, CacheMaintenanceStatement(0), false, true)

    override suspend fun loadSessionOperator(): UserCacheEntity? = RoomDatabaseUtil.performSuspending(database, SqlStatementFunction(28), true, false)

    override suspend fun loadSessionRegister(): RegisterCacheEntity? = RoomDatabaseUtil.performSuspending(database, CacheMaintenanceStatement(18), true, false)

    override suspend fun loadSessionStore(): StoreCacheEntity? = RoomDatabaseUtil.performSuspending(database, CacheMaintenanceStatement(6), true, false)
}
