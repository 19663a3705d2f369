/*
 * Immutable snapshot of session and terminal status. The user fields default to no user (id 0), no
 * permissions and both capability flags false.
 */
package zw.co.intuitone.pos.core.session

data class SessionState(
    val isAuthenticated: Boolean,
    val accessTokenExpired: Boolean,
    val isTerminalActivated: Boolean,
    val businessId: Long,
    val userName: String?,
    val terminalName: String?,
    val userId: Long = 0,
    val permissions: Set<String> = emptySet(),
    val hasAllCapabilities: Boolean = false,
    val canManageOperations: Boolean = false,
)
