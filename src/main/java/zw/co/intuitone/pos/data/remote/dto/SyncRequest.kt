/*
 * Bundles queued sync items into one request with an optional since value, null by default.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SyncRequest(
    val queue: List<SyncQueueItem>,
    val since: String? = null
)
