package androidx.room

import androidx.sqlite.SQLiteConnection

// Names the compiled build gave to Room classes, pointed at the real classes.

/**
 * RoomOpenDelegate under its compiled name, whose members the build shortened to a..g in the
 * alphabetical order of their real names.
 */
abstract class s0_2(version: Int, identityHash: String, legacyIdentityHash: String) :
    RoomOpenDelegate(version, identityHash, legacyIdentityHash) {
    abstract fun a(connection: SQLiteConnection)
    abstract fun b(connection: SQLiteConnection)
    abstract fun c(connection: SQLiteConnection)
    abstract fun d(connection: SQLiteConnection)
    abstract fun e(connection: SQLiteConnection)
    abstract fun f(connection: SQLiteConnection)
    abstract fun g(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult

    final override fun createAllTables(connection: SQLiteConnection) = a(connection)
    final override fun dropAllTables(connection: SQLiteConnection) = b(connection)
    final override fun onCreate(connection: SQLiteConnection) = c(connection)
    final override fun onOpen(connection: SQLiteConnection) = d(connection)
    final override fun onPostMigrate(connection: SQLiteConnection) = e(connection)
    final override fun onPreMigrate(connection: SQLiteConnection) = f(connection)
    final override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult = g(connection)
}

/** Room's default database factory call (b0_2), findAndInstantiateDatabaseImpl. */
internal fun instantiate(klass: Class<RoomDatabase>): Any =
    androidx.room.util.findAndInstantiateDatabaseImpl<Any, RoomDatabase>(klass)
