/*
 * Holds a work spec id with its generation and system id.
 */
package app.camera2

data class SystemIdInfo(val workSpecId: String, val generation: Int, val systemId: Int)
