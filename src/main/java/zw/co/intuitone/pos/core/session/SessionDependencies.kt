/*
 * Groups the session store, database, session DAO and settings store into one holder passed to
 * session code.
 */
package zw.co.intuitone.pos.core.session

import app.db.SessionDao
import app.settings.SettingsStore
import zw.co.intuitone.pos.data.local.PosDatabase

class SessionDependencies(
    val session: SessionStore,
    val db: PosDatabase,
    val purge: SessionDao,
    val prefs: SettingsStore
)
