/*
 * Forwards to Room's and androidx.sqlite's helpers under other names: running a block on a pooled
 * connection, running suspend code in a transaction, building flows that re-run a query when named
 * tables change, column lookups, changed-row counts and SQL placeholders. Where the library
 * returns Any?, the wrappers cast to the caller's R without a check; R is erased, so a wrong type
 * surfaces only where the caller first uses the value.
 */
package app.ui2

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.TableInfo
import androidx.room.util.appendPlaceholders
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.room.withTransaction
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.execSQL
import kotlinx.coroutines.flow.Flow

// Names the compiled build gave to Room's and androidx.sqlite's helpers, pointed at the real ones.
// The merged query classes return Any?, so the results are handed back as the type the caller
// declares.

fun SQLiteConnection.executeSql(sql: String) = execSQL(sql)

/**
 * Reads the live schema of tableName from the connection, for comparing by equality against an
 * expected TableInfo.
 */
fun readTableInfo(connection: SQLiteConnection, tableName: String): TableInfo = TableInfo.read(connection, tableName)

@Suppress("UNCHECKED_CAST")
object RoomDatabaseUtil {
    // isReadOnly lets Room pick a reader connection, and inTransaction wraps block in a
    // transaction.
    suspend fun <R> performSuspending(db: RoomDatabase, block: (SQLiteConnection) -> Any?, isReadOnly: Boolean, inTransaction: Boolean): R =
        performSuspending(db, isReadOnly, inTransaction, block) as R

    // Same call as above, with the result left as Any?.
    suspend fun runSuspending(db: RoomDatabase, block: (SQLiteConnection) -> Any?, isReadOnly: Boolean, inTransaction: Boolean): Any? =
        performSuspending(db, isReadOnly, inTransaction, block)

    // Commits if block returns and rolls back if it throws.
    suspend fun <R> performInTransactionSuspending(db: RoomDatabase, block: suspend () -> R): R =
        androidx.room.util.performInTransactionSuspending(db, block)

    suspend fun <R> withTransaction(db: RoomDatabase, block: suspend () -> R): R = db.withTransaction(block)

    // Drops the FTS sync triggers on connection; it touches no open transaction.
    fun clearTransactions(connection: SQLiteConnection) = dropFtsSyncTriggers(connection)
}

object jc_2 {
    /**
     * The block is already typed R here, so no cast is needed.
     */
    suspend fun <R> d(db: RoomDatabase, block: (SQLiteConnection) -> R, isReadOnly: Boolean, inTransaction: Boolean): R =
        performSuspending(db, isReadOnly, inTransaction, block)
}

object mc_2 {
    /**
     * Throws instead of returning -1 when the statement has no column called name.
     */
    fun d(statement: SQLiteStatement, name: String): Int = getColumnIndexOrThrow(statement, name)
}

@Suppress("UNCHECKED_CAST")
object RoomFlowCreator {
    /**
     * The false is inTransaction, so the query runs outside a transaction and emits again after
     * each change to any of tableNames.
     */
    fun <R> createFlow(db: RoomDatabase, tableNames: Array<String>, block: (SQLiteConnection) -> Any?): Flow<R> =
        createFlow(db, false, tableNames, block) as Flow<R>
}

@Suppress("UNCHECKED_CAST")
object FlowQueries {
    fun <R> createFlow(db: RoomDatabase, tableNames: Array<String>, block: (SQLiteConnection) -> Any?): Flow<R> =
        createFlow(db, false, tableNames, block) as Flow<R>
}

object ChangesCountUtil {
    /**
     * All four names return the same count: the rows changed by the connection's most recent
     * INSERT, UPDATE or DELETE.
     */
    fun changes(connection: SQLiteConnection): Int = getTotalChangedRows(connection)
    fun changesCount(connection: SQLiteConnection): Int = getTotalChangedRows(connection)
    fun changedRowCount(connection: SQLiteConnection): Int = getTotalChangedRows(connection)
    fun count(connection: SQLiteConnection): Int = getTotalChangedRows(connection)
}

object SqlPlaceholders {
    /**
     * Appends count comma-separated question marks, e.g. count 3 gives "?,?,?", for an IN (...)
     * list.
     */
    fun appendPlaceholders(builder: StringBuilder, count: Int) = androidx.room.util.appendPlaceholders(builder, count)
}

/** Column lookups of the generated queries, through the helpers in SqlHelpers.kt. */
object SqlHelpers {
    fun requireColumnIndex(statement: SQLiteStatement, name: String): Int = statement.requireColumnIndex(name)

    /** A quantity without trailing zeros, e.g. 2.500 as "2.5". */
    fun formatQuantity(quantity: java.math.BigDecimal?): String = quantity.toPlainNumber()

    /** An amount after its currency symbol, e.g. "$1,234.57". */
    fun formatMoney(symbol: String, value: java.math.BigDecimal?): String = formatSymbolAmount(symbol, value)

    /**
     * Fully qualified so that it reaches the top-level function; unqualified, the call would
     * resolve to this member and recurse forever.
     */
    fun formatSymbolAmount(symbol: String, value: java.math.BigDecimal?): String = app.ui2.formatSymbolAmount(symbol, value)
}
