package zw.co.intuitone.pos.core.session

// The SessionStore values that callers read in property form (session.businessId), over its getters.

val SessionStore.accessToken: String? get() = getAccessToken()

val SessionStore.businessId: Long get() = getBusinessId()

val SessionStore.businessName: String? get() = getBusinessName()

val SessionStore.canManageOperations: Boolean get() = getCanManageOperations()

val SessionStore.hasAllCapabilities: Boolean get() = getHasAllCapabilities()

val SessionStore.locationId: Long get() = getLocationId()

val SessionStore.permissions: Set<String> get() = getPermissions()

val SessionStore.terminalName: String? get() = getTerminalName()

val SessionStore.terminalUuid: String? get() = getTerminalUuid()

fun SessionStore.terminalUuid(): String? = getTerminalUuid()

fun SessionStore.currentTerminalUuid(): String? = getTerminalUuid()

fun SessionStore.accessToken(): String? = getAccessToken()

fun SessionStore.businessId(): Long = getBusinessId()

/** The business the session works for (its tenant). */
fun SessionStore.tenantId(): Long = getBusinessId()

val SessionStore.userId: Long get() = getUserId()

/** The employee now unlocked on the till (0 when none). */
val SessionStore.currentUserId: Long get() = getUserId()

val SessionStore.userName: String? get() = getUserName()
