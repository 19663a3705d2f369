/*
 * A sale response variant carrying the server's raw JSON object body.
 */
package app.sync

import kotlinx.serialization.json.JsonObject

data class DoneResult(val body: JsonObject) : SaleResponse
