/*
 * Holds one SchemaMigration for each consecutive schema version from 5 to 23, each with the step
 * number that picks its SQL. It also has a helper that adds a column only when the table lacks it,
 * which steps 8 to 11 use to avoid SQLite's duplicate-column error.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Room migrations for schema versions 5 through 23. */
object Migrations {
    /**
     * Versions 5→6 through 9→10 use steps 13 to 17. Step 17 has no case of its own, so it runs the
     * else branch.
     */
    val migration5to6: Migration = SchemaMigration(5, 6, 13)
    val migration6to7: Migration = SchemaMigration(6, 7, 14)
    val migration7to8: Migration = SchemaMigration(7, 8, 15)
    val migration8to9: Migration = SchemaMigration(8, 9, 16)
    val migration9to10: Migration = SchemaMigration(9, 10, 17)
    /**
     * From here on, the step is the start version minus 10. For example, 15→16 runs step 5.
     */
    val migration10to11: Migration = SchemaMigration(10, 11, 0)
    val migration11to12: Migration = SchemaMigration(11, 12, 1)
    val migration12to13: Migration = SchemaMigration(12, 13, 2)
    val migration13to14: Migration = SchemaMigration(13, 14, 3)
    val migration14to15: Migration = SchemaMigration(14, 15, 4)
    val migration15to16: Migration = SchemaMigration(15, 16, 5)
    val migration16to17: Migration = SchemaMigration(16, 17, 6)
    val migration17to18: Migration = SchemaMigration(17, 18, 7)
    val migration18to19: Migration = SchemaMigration(18, 19, 8)
    val migration19to20: Migration = SchemaMigration(19, 20, 9)
    val migration20to21: Migration = SchemaMigration(20, 21, 10)
    val migration21to22: Migration = SchemaMigration(21, 22, 11)
    val migration22to23: Migration = SchemaMigration(22, 23, 12)

    /** Adds the column only when PRAGMA table_info does not already list it. */
    @JvmStatic
    fun addColumnIfMissing(db: SupportSQLiteDatabase, table: String, column: String, definition: String) {
        db.query("PRAGMA table_info(`$table`)").use { cursor ->
            val nameIndex = cursor.getColumnIndexOrThrow("name")
            // Reads column names row by row and stops at the first match. use closes the cursor
            // before any ALTER runs, including on the early return.
            val exists = generateSequence { if (cursor.moveToNext()) cursor.getString(nameIndex) else null }.contains(column)
            if (exists) return
        }
        db.execSQL("ALTER TABLE `$table` ADD COLUMN `$column` $definition")
    }
}
