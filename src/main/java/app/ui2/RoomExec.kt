package app.ui2

/** Run an SQL statement (no bind args) on the connection. */
suspend fun androidx.room.a0_2.run(
    sql: String,
) {
    d(sql) {
        // A single step. Any rows after the first are left unread.
        it.step()
    }
}
