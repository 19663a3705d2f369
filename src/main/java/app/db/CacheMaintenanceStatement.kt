/*
 * Runs one of many small operations on its single argument, chosen by the kind fixed at
 * construction. Kinds 0 to 20 take a SQLite connection. Most of them empty a table and return the
 * changed-row count; kind 5 removes only some rows, and kinds 6, 11, 12 and 18 return a COUNT(*)
 * as an Int. Kinds 21 to 28 read a property or set flags on the argument, and every other kind
 * unwraps a Context. The argument is cast without a check, so a caller must pass the type its kind
 * expects or get a ClassCastException.
 */
package app.db

import android.content.Context
import android.content.ContextWrapper
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import app.entry.ValueEntry
import app.holder.ContentHolder
import app.item.ItemRef
import fc.e_2
import zw.co.intuitone.pos.data.remote.dto.BootstrapProductDto

/**
 * Shared callback that picks its behaviour from [kind]: table clears and counts run on a
 * connection, the rest are small selectors and Json builder setups.
 */
class CacheMaintenanceStatement(@JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * The when is the method's expression, so each branch's last value is the result: an Int for
     * the database branches, Unit for the flag-setting ones, and the read value elsewhere.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Every DELETE branch follows one pattern: prepare, step once to run the statement, read
        // the change count, and close the statement in finally so it is released even when step
        // throws.
        0 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt = _connection.prepare("DELETE FROM supplier_cache")
            try {
                _stmt.step()
                // The change count is read right after step and before any other statement runs on
                // this connection, since it reports the most recent change; a table holding 12
                // rows gives 12, an empty one gives 0.
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
        1 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt = _connection.prepare("DELETE FROM combo_component_cache")
            try {
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
        2 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt = _connection.prepare("DELETE FROM sync_log")
            try {
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
        3 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt = _connection.prepare("DELETE FROM config_cache")
            try {
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
        4 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt = _connection.prepare("DELETE FROM sales")
            try {
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
        5 -> {
            val _connection = p1 as SQLiteConnection
            // Only rows whose status is exactly DISPATCHED are removed; rows with any other
            // status, or a NULL status, stay, and the returned count covers just the removed ones.
            val _stmt = _connection.prepare("DELETE FROM print_jobs WHERE status = 'DISPATCHED'")
            try {
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
        6 -> {
            val _connection = p1 as SQLiteConnection
            // Counts rows in the four listed sync states; a NULL syncStatus matches none of them
            // and is not counted.
            val _stmt = _connection.prepare("SELECT COUNT(*) FROM sales WHERE syncStatus IN ('LOCAL','SYNCING','CONFLICT','FAILED')")
            try {
                // COUNT(*) without GROUP BY yields exactly one row, so step() returns true here
                // and the 0 branch is only a fallback.
                if (_stmt.step()) {
                    _stmt.getLong(0).toInt()
                } else {
                    0
                }
            } finally {
                _stmt.close()
            }
        }
        7 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt = _connection.prepare("DELETE FROM payment_method_cache")
            try {
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
        8 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt = _connection.prepare("DELETE FROM tax_rate_cache")
            try {
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
        9 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt = _connection.prepare("DELETE FROM inventory_doc_cache")
            try {
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
        10 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt = _connection.prepare("DELETE FROM inventory_doc_line_cache")
            try {
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
        11 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt = _connection.prepare("SELECT COUNT(*) FROM restaurant_ops")
            try {
                if (_stmt.step()) {
                    _stmt.getLong(0).toInt()
                } else {
                    0
                }
            } finally {
                _stmt.close()
            }
        }
        12 -> {
            val _connection = p1 as SQLiteConnection
            // Same single-row count pattern as kind 6, over outbox rows in the four listed
            // statuses.
            val _stmt = _connection.prepare("SELECT COUNT(*) FROM outbox WHERE status IN ('PENDING','PROCESSING','RETRYABLE_FAILURE','REQUIRES_ATTENTION')")
            try {
                if (_stmt.step()) {
                    _stmt.getLong(0).toInt()
                } else {
                    0
                }
            } finally {
                _stmt.close()
            }
        }
        13 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt = _connection.prepare("DELETE FROM stock_projection_journal")
            try {
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
        14 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt = _connection.prepare("DELETE FROM product_cache")
            try {
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
        15 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt = _connection.prepare("DELETE FROM held_sale")
            try {
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
        16 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt = _connection.prepare("DELETE FROM category_cache")
            try {
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
        17 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt = _connection.prepare("DELETE FROM sale_lines")
            try {
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
        18 -> {
            val _connection = p1 as SQLiteConnection
            // Like kind 12, but the fourth status is MANUAL_REVIEW rather than REQUIRES_ATTENTION.
            val _stmt = _connection.prepare("SELECT COUNT(*) FROM fiscal_retry_queue WHERE status IN ('PENDING','PROCESSING','RETRYABLE_FAILURE','MANUAL_REVIEW')")
            try {
                if (_stmt.step()) {
                    _stmt.getLong(0).toInt()
                } else {
                    0
                }
            } finally {
                _stmt.close()
            }
        }
        19 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt = _connection.prepare("DELETE FROM sale_payments")
            try {
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
        20 -> {
            val _connection = p1 as SQLiteConnection
            val _stmt = _connection.prepare("DELETE FROM customer_cache")
            try {
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
        // Kinds 21 to 28 touch no database; each casts p1 and returns one property, a derived
        // value or Unit.
        21 -> (p1 as ValueEntry).value
        22 -> {
            val builder = p1 as e_2
            // Kinds 22 and 23 do the same thing: set c and e to true and b to false on the passed
            // object, then return Unit; kind 26 sets only c.
            builder.c = true
            builder.b = false
            builder.e = true
            Unit
        }
        23 -> {
            val builder = p1 as e_2
            builder.c = true
            builder.b = false
            builder.e = true
            Unit
        }
        // The comparison ignores case, so a type of "COMBO" or "Combo" gives true, while
        // "combo-pack" gives false.
        24 -> (p1 as BootstrapProductDto).type.equals("combo", ignoreCase = true)
        25 -> (p1 as BootstrapProductDto).id
        26 -> {
            val builder = p1 as e_2
            builder.c = true
            Unit
        }
        27 -> (p1 as ItemRef).item
        28 -> (p1 as ContentHolder).content.value
        else -> {
            // Reached for any kind outside 0 to 28, including negative ones.
            val context = p1 as Context
            // Removes one wrapper level only. An Activity or Application, both ContextWrapper
            // subclasses, yields its base context, which may itself be a wrapper; a plain Context
            // yields null.
            if (context is ContextWrapper) context.baseContext else null
        }
    }
}
