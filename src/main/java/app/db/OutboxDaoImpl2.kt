/*
 * Reads and writes two tables for SyncQueueDao: outbox rows are listed, counted, updated and
 * purged, and fiscal_retry_queue entries are inserted or upserted. Reads run through
 * performSuspending as read-only calls without a transaction. Writes run inside a transaction, so
 * enqueueEntry's update and its fallback insert land together. markSynced, loadDue and claim hand
 * their work to ConnectionAction objects and cast whatever comes back. Every hand-written
 * statement is prepared, bound by 1-based index, stepped and closed in a finally block, so a
 * failing bind or step still releases the statement.
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Room's database is passed in once, and each method opens its own statement on the connection
 * that performSuspending or the insert adapter supplies.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class OutboxDaoImpl2(
  __db: RoomDatabase,
) : SyncQueueDao {
  private val __db: RoomDatabase

  /**
   * Insert adapter for fiscal_retry_queue, shared by insert and by enqueueEntry's fallback path;
   * with OR IGNORE, a row that breaks a constraint is skipped silently instead of throwing.
   */
  private val __insertAdapterOfFiscalRetryQueueEntity: EntityInsertAdapter<FiscalRetryQueueEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfFiscalRetryQueueEntity = object : EntityInsertAdapter<FiscalRetryQueueEntity>() {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks the key itself: an entity with id
      // 0 gets a fresh rowid, while id 42 is stored as 42.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `fiscal_retry_queue` (`id`,`transactionId`,`clientUuid`,`status`,`attempts`,`lastError`,`nextAttemptAt`,`createdAt`,`resolvedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: FiscalRetryQueueEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.transactionId)
        // clientUuid, lastError and resolvedAt may be null and are bound as SQL NULL; the other
        // columns must be non-null.
        statement.bindTextOrNull(3, entity.clientUuid)
        statement.bindText(4, entity.status)
        statement.bindLong(5, entity.attempts.toLong())
        statement.bindTextOrNull(6, entity.lastError)
        statement.bindLong(7, entity.nextAttemptAt)
        statement.bindLong(8, entity.createdAt)
        statement.bindLongOrNull(9, entity.resolvedAt)
      }
    }
  }

  /**
   * Returns the PENDING outbox rows of one business oldest first by id, read-only and outside a
   * transaction; an empty list means nothing is waiting.
   */
  public override suspend fun loadPending(businessId: Long): List<OutboxEntity> {
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM outbox WHERE status = 'PENDING' AND businessId = ? ORDER BY id ASC")
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, businessId)
        // Column positions are looked up by name once, before stepping, and a column missing from
        // the table throws here rather than mid-loop.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfClientUuid: Int = getColumnIndexOrThrow(_stmt, "clientUuid")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDataJson: Int = getColumnIndexOrThrow(_stmt, "dataJson")
        val _columnIndexOfPayloadHash: Int = getColumnIndexOrThrow(_stmt, "payloadHash")
        val _columnIndexOfSignature: Int = getColumnIndexOrThrow(_stmt, "signature")
        val _columnIndexOfOriginalTimestamp: Int = getColumnIndexOrThrow(_stmt, "originalTimestamp")
        val _columnIndexOfTerminalUuid: Int = getColumnIndexOrThrow(_stmt, "terminalUuid")
        val _columnIndexOfDeviceUuid: Int = getColumnIndexOrThrow(_stmt, "deviceUuid")
        val _columnIndexOfBusinessId: Int = getColumnIndexOrThrow(_stmt, "businessId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfAttempts: Int = getColumnIndexOrThrow(_stmt, "attempts")
        val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "lastError")
        val _columnIndexOfNextAttemptAt: Int = getColumnIndexOrThrow(_stmt, "nextAttemptAt")
        val _columnIndexOfServerTransactionId: Int = getColumnIndexOrThrow(_stmt, "serverTransactionId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<OutboxEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: OutboxEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpClientUuid: String
          _tmpClientUuid = _stmt.getText(_columnIndexOfClientUuid)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpDataJson: String
          _tmpDataJson = _stmt.getText(_columnIndexOfDataJson)
          val _tmpPayloadHash: String
          _tmpPayloadHash = _stmt.getText(_columnIndexOfPayloadHash)
          val _tmpSignature: String
          _tmpSignature = _stmt.getText(_columnIndexOfSignature)
          val _tmpOriginalTimestamp: String
          _tmpOriginalTimestamp = _stmt.getText(_columnIndexOfOriginalTimestamp)
          val _tmpTerminalUuid: String
          _tmpTerminalUuid = _stmt.getText(_columnIndexOfTerminalUuid)
          val _tmpDeviceUuid: String
          _tmpDeviceUuid = _stmt.getText(_columnIndexOfDeviceUuid)
          val _tmpBusinessId: Long
          _tmpBusinessId = _stmt.getLong(_columnIndexOfBusinessId)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpAttempts: Int
          // attempts comes back as a 64-bit value and is narrowed to Int for the entity.
          _tmpAttempts = _stmt.getLong(_columnIndexOfAttempts).toInt()
          val _tmpLastError: String?
          if (_stmt.isNull(_columnIndexOfLastError)) {
            _tmpLastError = null
          } else {
            _tmpLastError = _stmt.getText(_columnIndexOfLastError)
          }
          val _tmpNextAttemptAt: Long
          _tmpNextAttemptAt = _stmt.getLong(_columnIndexOfNextAttemptAt)
          val _tmpServerTransactionId: Long?
          if (_stmt.isNull(_columnIndexOfServerTransactionId)) {
            _tmpServerTransactionId = null
          } else {
            _tmpServerTransactionId = _stmt.getLong(_columnIndexOfServerTransactionId)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = OutboxEntity(_tmpId,_tmpClientUuid,_tmpType,_tmpDataJson,_tmpPayloadHash,_tmpSignature,_tmpOriginalTimestamp,_tmpTerminalUuid,_tmpDeviceUuid,_tmpBusinessId,_tmpStatus,_tmpAttempts,_tmpLastError,_tmpNextAttemptAt,_tmpServerTransactionId,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Overwrites status, lastError, nextAttemptAt and serverTransactionId of one outbox row by id;
   * attempts is left unchanged, and an unknown id changes nothing.
   */
  public override suspend fun updateStatus(
    id: Long,
    status: String,
    lastError: String?,
    nextAttemptAt: Long,
    serverTransactionId: Long?,
  ) {
    val _stmtSql: String = "UPDATE outbox SET status = ?, lastError = ?, nextAttemptAt = ?, serverTransactionId = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_stmtSql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, status)
        _argIndex = 2
        if (lastError == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, lastError)
        }
        _argIndex = 3
        _stmt.bindLong(_argIndex, nextAttemptAt)
        _argIndex = 4
        if (serverTransactionId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, serverTransactionId)
        }
        _argIndex = 5
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * COUNT(*) always returns exactly one row, so the else branch that yields 0 is only a guard; no
   * pending rows gives 0 through the first branch.
   */
  public override suspend fun countPending(businessId: Long): Int {
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("SELECT COUNT(*) FROM outbox WHERE status = 'PENDING' AND businessId = ?")
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, businessId)
        val _result: Int
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Inserts one retry-queue entry through the OR IGNORE adapter inside a write transaction and
   * returns what insertAndReturnId reports for it.
   */
  public override suspend fun insert(event: FiscalRetryQueueEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFiscalRetryQueueEntity.insertAndReturnId(_connection, event)
  }

  /**
   * Deletes only SUCCEEDED outbox rows strictly older than cutoff: with cutoff 1000, a row created
   * at 999 goes and one created at 1000 stays; rows in any other status are kept.
   */
  public override suspend fun purgeBefore(cutoff: Long) {
    val _stmtSql: String = "DELETE FROM outbox WHERE status = 'SUCCEEDED' AND createdAt < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_stmtSql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, cutoff)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Records one retry attempt for a transaction as a single transaction: it first updates any
   * existing queue entry, adding 1 to attempts, and inserts a new entry only when no row matched.
   */
  public override suspend fun enqueueEntry(transactionId: Long, status: String, lastError: String?, nextAttemptAt: Long, resolvedAt: Long?) {
    performSuspending(__db, false, true) { _connection ->
      val _update: SQLiteStatement = _connection.prepare("UPDATE fiscal_retry_queue SET status = ?, lastError = ?, nextAttemptAt = ?, resolvedAt = ?, attempts = attempts + 1 WHERE transactionId = ?")
      val _changed: Int = try {
        _update.bindText(1, status)
        if (lastError == null) _update.bindNull(2) else _update.bindText(2, lastError)
        _update.bindLong(3, nextAttemptAt)
        if (resolvedAt == null) _update.bindNull(4) else _update.bindLong(4, resolvedAt)
        _update.bindLong(5, transactionId)
        _update.step()
        // The changed-row count is read right after the update's step, before any other statement
        // runs, so it reflects only this update: 0 sends control to the insert below.
        getTotalChangedRows(_connection)
      } finally {
        _update.close()
      }
      // A sale retried before it was ever queued gets its entry now, with this first attempt.
      if (_changed == 0) {
        // Fields not passed here take FiscalRetryQueueEntity's defaults, and because the adapter
        // uses OR IGNORE, a constraint clash drops this insert silently.
        __insertAdapterOfFiscalRetryQueueEntity.insert(_connection, FiscalRetryQueueEntity(transactionId = transactionId, status = status, attempts = 1,
          lastError = lastError, nextAttemptAt = nextAttemptAt, resolvedAt = resolvedAt))
      }
    }
  }

  /**
   * Runs ConnectionAction(9, transactionId) read-only and casts the result to a nullable entry;
   * markSynced returns whatever that action produces.
   */
  public override suspend fun markSynced(transactionId: Long): FiscalRetryQueueEntity? =
    performSuspending(__db, true, false, ConnectionAction(9, transactionId)) as FiscalRetryQueueEntity?

  public override suspend fun loadDue(now: Long): List<FiscalRetryQueueEntity> =
    performSuspending(__db, true, false, ConnectionAction(8, now)) as List<FiscalRetryQueueEntity>

  /**
   * Runs ConnectionAction(7, transactionId) inside a write transaction and discards its result.
   */
  public override suspend fun claim(transactionId: Long) {
    performSuspending(__db, false, true, ConnectionAction(7, transactionId))
  }

  /**
   * No type converters are needed because every column maps to a Long, an Int or a String.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
