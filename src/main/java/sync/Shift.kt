package sync

/** The till shift a sale is booked on. */
sealed interface Shift

/** An open shift the server knows, booked against its cash register. */
data class RegisterShift(val registerId: Long) : Shift

/** Shift management is switched off for this business. */
data object NoShift : Shift
