/*
 * Holds the signed-in user's identity, business and granted capabilities as one value returned by
 * login.
 */
package app.sync

data class AuthenticatedUser(
    val userId: Long,
    val name: String,
    val businessId: Long,
    val businessName: String?,
    val role: String?,
    val permissions: List<String>,
    val canManageOperations: Boolean,
    val hasAllCapabilities: Boolean,
)
