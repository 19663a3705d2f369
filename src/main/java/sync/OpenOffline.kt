package sync

/**
 * A shift opened locally while offline, identified by its client-side UUID.
 */
data class OpenOffline(val clientUuid: String) : Shift
