/*
 * Stores an offline employee snapshot in the operator store and then re-checks the signed-in user
 * against it. A matching record refreshes the session's user and permissions. A missing, ambiguous
 * or credential-changed record raises the offline warning instead. The apply is synchronized, and
 * a snapshot is ignored unless it matches the live session scope.
 */
package zw.co.intuitone.pos.core.session

import app.offline.OfflineSessionGuard
import zw.co.intuitone.pos.data.remote.dto.OfflineEmployeesDto

class OfflineEmployeeSync(
    private val session: SessionStore,
    private val operators: OfflineOperatorStore,
    private val lock: OfflineSessionGuard,
) {
    @Synchronized
    fun applyOfflineEmployees(dto: OfflineEmployeesDto?, requested: Scope) {
        if (dto == null) return
        // Ignored when the token, business, location or terminal changed after the request was
        // made.
        if (requested != currentScope()) return
        if (dto.version.isBlank()) return
        if (dto.businessId != requested.business ||
            dto.locationId != requested.location ||
            dto.terminalUuid != requested.terminal
        ) return

        val openUserId = session.userId
        // Read before the snapshot is stored, so the old credential version is compared below, not
        // the new one.
        val openUserVersion = operators.credentialVersionOf(openUserId)
        operators.syncEmployeeSnapshot(dto)
        if (openUserId <= 0) return

        // More than one match gives null and is treated like no match.
        val remoteEmployee = dto.employees
            .filter { it.id == openUserId && it.hasAccessToLocation(requested.location) }
            .singleOrNull()

        if (remoteEmployee == null) {
            lock.showOfflineWarning()
            return
        }

        val remoteVersion = remoteEmployee.credential?.version
        if (openUserVersion.isNotBlank() && openUserVersion != remoteVersion) {
            lock.showOfflineWarning()
            return
        }

        session.setUser(
            id = remoteEmployee.id,
            userName = remoteEmployee.name ?: remoteEmployee.username,
            permissions = remoteEmployee.permissions.toSet(),
            hasAllCapabilities = remoteEmployee.hasAllCapabilities,
            canManageOperations = remoteEmployee.canManageOperations,
        )
    }

    fun currentScope(): Scope = Scope(
        token = session.accessToken,
        business = session.businessId,
        location = session.locationId,
        terminal = session.terminalUuid,
    )
}
