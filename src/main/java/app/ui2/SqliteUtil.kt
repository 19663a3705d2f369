/*
 * Holds small helpers for paging offsets, running one SQL statement and raising SQL errors.
 */
package app.ui2

import android.database.SQLException
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

public fun computeOffset(
        count: Int,
        max: Int,
        pageSize: Int,
        isBackward: Boolean
    ): Int {
        if (max >= pageSize) {
            return if (isBackward) 0 else pageSize - max
        }
        // With count 10, max 3 and pageSize 5, both directions end up returning count - max = 7.
        if (if (!isBackward) max <= count else pageSize - max > count) {
            if (!isBackward) {
                return count - max
            }
        } else {
            if (if (isBackward) max > count else pageSize - max <= count) {
                return if (!isBackward) 0 else pageSize - max
            }
            if (isBackward) {
                return count - max
            }
        }
        return count
    }

public fun execute(db: SQLiteConnection, sql: String) {
    val statement: SQLiteStatement = db.prepare(sql)
    // use closes the statement after the single step, even if step throws.
    statement.use {
        it.step()
    }
}


/**
 * Throws SQLException with the given Sqlite error code and message.
 */
public fun throwSQLException(
    value: Int,
    str: String?,
) {
    val sb = StringBuilder()
    sb.append("Error code: $value")
    if (str != null) {
        sb.append(", message: $str")
    }
    // Always throws, so callers never resume after it; the text is "Error code: N" with ",
    // message: ..." only when str is non-null.
    throw SQLException(sb.toString())
}
