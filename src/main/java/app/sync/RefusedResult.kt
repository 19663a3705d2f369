package app.sync

import app.shared.ApiError

/**
 * Failure outcome that carries the mapped API error.
 */
data class Refused(val error: ApiError) : SaleResponse
