package app.shift

import app.sales.CartViewModel
import kotlinx.serialization.json.JsonObject
import retrofit2.Response

/**
 * The time-clock look-up SalesLookupLambda runs through runWithLoading: the user's open entry
 * (`open.clock_in_time`) and recent entries. Kind 1 is the one called.
 */
class ShiftReportLoader(
    private val viewModel: CartViewModel,
    private val userId: Long,
    private val kind: Int,
) : suspend () -> Response<JsonObject> {
    override suspend fun invoke(): Response<JsonObject> = viewModel.api.getTimeClock(userId)
}
