/*
 * Builds a CurrencyConverter from the tenant's stored configuration. It reads a currency symbol
 * and a JSON list of currencies, normalises each entry, and splits the result into one primary
 * currency and the remaining secondary ones.
 */
package app.sync

import app.currency.Currency
import app.currency.CurrencyConverter
import zw.co.intuitone.pos.core.session.*
import java.math.BigDecimal
import kotlinx.serialization.builtins.ListSerializer
import zw.co.intuitone.pos.data.remote.dto.TenantCurrencyDto

class CurrencyLoader(private val owner: CatalogueRepository) {
    suspend fun load(): CurrencyConverter {
        val config = owner.configDao.getSaleById(owner.session.tenantId())
        val symbol = config?.currencySymbol ?: "$"
        val rawCurrencies = config?.currenciesJson
        // Malformed JSON gives an empty list instead of an error, and entries with blank codes are
        // dropped.
        val dtos = rawCurrencies?.let { runCatching { owner.json.decodeFromString(ListSerializer(TenantCurrencyDto.serializer()), it) }.getOrNull() }?.filter { dto -> dto.currencyCode.isNotBlank() } ?: emptyList()
        // Without configured currencies, USD is the only (primary) currency
        if (dtos.isEmpty()) return CurrencyConverter(Currency("USD", if (symbol.isNotBlank()) symbol else "$", BigDecimal.ONE, isPrimary = true), emptyList())
        // Codes are trimmed and uppercased, so " usd " becomes USD, and a blank symbol falls back
        // to the code.
        val all = dtos.map { dto -> val c = dto.currencyCode.trim().uppercase(); Currency(c, dto.currencySymbol?.takeIf { sym -> sym.isNotBlank() } ?: c, BigDecimal.valueOf(dto.exchangeRate), dto.isPrimary) }
        // The primary currency always has a rate of one; the others are kept as secondary
        val prim = all.firstOrNull { it.isPrimary } ?: all.first().let { p -> Currency(p.code, p.symbol, BigDecimal.ONE, true) }
        // Every entry that shares the primary's code is excluded, which also removes duplicates of
        // it.
        return CurrencyConverter(prim, all.filter { it.code != prim.code })
    }
}
