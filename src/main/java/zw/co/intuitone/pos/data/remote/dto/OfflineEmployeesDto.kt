/*
 * Wraps the offline employee list with the business, location, terminal and version it was issued
 * for; every field is required when decoding.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OfflineEmployeesDto(
    @SerialName("business_id")
    val businessId: Long,
    @SerialName("location_id")
    val locationId: Long,
    @SerialName("terminal_uuid")
    val terminalUuid: String,
    val version: String,
    val employees: List<OfflineEmployeeDto>
)
