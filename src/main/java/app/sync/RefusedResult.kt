/*
 * A sale response variant carrying the ApiError that explains a refusal.
 */
package app.sync

import app.shared.ApiError

data class RefusedResult(val error: ApiError) : SaleResponse
