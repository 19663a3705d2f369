/*
 * Sends an estimate body to the API without a loading wrapper.
 */
package app.sales

import kotlinx.serialization.json.JsonObject

internal suspend fun CartViewModel.postEstimate(body: JsonObject) = api.createEstimate(body)
