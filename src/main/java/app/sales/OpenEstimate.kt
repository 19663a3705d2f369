package app.sales

import java.math.BigDecimal
import java.util.ArrayList

/** An open estimate that can be loaded into the current sale. */
internal data class OpenEstimate(
    val id: Long,
    val ref: String,
    val customer: String?,
    val contactId: Long?,
    val total: BigDecimal,
    val lines: List<SaleLine>,
)

/** An estimate's line as the back end sends it (variation_id, name, quantity, ...). */
internal typealias SaleLine = kotlinx.serialization.json.JsonObject
