/*
 * Bundles the remote PosApi client with the local SyncDao cache so both can be passed around as
 * one value.
 */
package app.sync

import app.db.SyncDao
import remote.api.PosApi

class Dependencies(
    val api: PosApi,
    val cache: SyncDao
)
