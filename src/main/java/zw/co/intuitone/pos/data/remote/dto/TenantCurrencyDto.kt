/*
 * Holds one tenant currency decoded from JSON and exposes getter aliases that return the stored
 * code, symbol and rate under the longer names.
 */
package zw.co.intuitone.pos.data.remote.dto

import app.network.LenientBooleanSerializer
import app.network.LenientDoubleSerializer
import app.network.LenientStringNullableSerializer
import app.network.LenientStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an object with none of these keys still decodes: code becomes
 * empty, rate 0.0 and isPrimary false.
 */
@Serializable
data class TenantCurrencyDto(
    @SerialName("code") @Serializable(with = LenientStringSerializer::class)
    val code: String = "",
    @SerialName("symbol") @Serializable(with = LenientStringNullableSerializer::class)
    val symbol: String? = null,
    @SerialName("rate") @Serializable(with = LenientDoubleSerializer::class)
    val rate: Double = 0.0,
    @SerialName("is_primary") @Serializable(with = LenientBooleanSerializer::class)
    val isPrimary: Boolean = false,
) {
    /** The names the currency loader reads. */
    val currencyCode: String get() = code
    /**
     * Stays nullable like symbol, so readers must handle a currency that has no symbol.
     */
    val currencySymbol: String? get() = symbol
    /**
     * Returns rate unchanged; a missing rate comes through as 0.0, not null.
     */
    val exchangeRate: Double get() = rate
}
