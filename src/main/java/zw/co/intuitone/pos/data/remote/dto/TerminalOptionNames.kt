package zw.co.intuitone.pos.data.remote.dto

// The names the terminal pickers read a TerminalOptionDto's fields under.

val TerminalOptionDto.uuid: String get() = terminalUuid

/** The shop (business location) the terminal belongs to. */
val TerminalOptionDto.shopId: Long? get() = businessLocationId

val TerminalOptionDto.terminalId: String get() = terminalUuid

/** Whether this device may take the terminal. */
val TerminalOptionDto.eligible: Boolean get() = available
