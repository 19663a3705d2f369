package zw.co.intuitone.pos.core.session

import app.db.SessionDao

/**
 * Bundles the session store and the DAO used by the purge extension.
 */
class PurgeContext(
    val session: SessionStore,
    val purge: SessionDao,
)
