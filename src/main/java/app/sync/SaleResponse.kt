package app.sync

/** How a restaurant operation sent to the back end ended: done, refused, or kept for later. */
sealed interface SaleResponse

/** The back end could not be reached: the operation is kept on this device and sent when the line is back. */
data object NetworkLostResult : SaleResponse
