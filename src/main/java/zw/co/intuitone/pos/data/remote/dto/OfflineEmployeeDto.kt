/*
 * Holds one employee record for offline sign-in, decoded from snake_case JSON, with a default for
 * each absent field but id. Location access comes from a JSON element that is either the string
 * all or an array of ids.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.longOrNull

@Serializable
data class OfflineEmployeeDto(
    val id: Long,
    val name: String? = null,
    val username: String? = null,
    val active: Boolean = false,
    val role: String? = null,
    val permissions: List<String> = emptyList(),
    @SerialName("allowed_location_ids")
    val allowedLocationIds: JsonElement? = null,
    @SerialName("has_all_capabilities")
    val hasAllCapabilities: Boolean = false,
    @SerialName("can_manage_operations")
    val canManageOperations: Boolean = false,
    @SerialName("offline_credential")
    val credential: OfflineCredentialDto? = null
) {
    /**
     * Returns false for an inactive employee or a non-positive employee or location id, before
     * reading the allowed list.
     */
    fun hasAccessToLocation(locationId: Long): Boolean {
        if (!active || id <= 0 || locationId <= 0) return false
        val allowed = allowedLocationIds
        if ((allowed as? JsonPrimitive)?.content == "all") return true
        // A null, object or other non-array value denies access.
        val arr = allowed as? JsonArray ?: return false
        if (arr.isEmpty()) return false
        // longOrNull parses the primitive's content, so [3, "7", "x"] with locationId 7 gives
        // true, while "x" is skipped.
        return arr.any { item -> (item as? JsonPrimitive)?.longOrNull == locationId }
    }
}
