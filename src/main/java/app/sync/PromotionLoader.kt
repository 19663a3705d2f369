/*
 * Reads the promotions JSON from the business's cached config and turns each entry into a cart
 * Promotion. A missing config or undecodable JSON yields an empty list.
 */
package app.sync

import cart.DiscountType
import cart.Promotion
import java.time.OffsetDateTime
import kotlinx.serialization.builtins.ListSerializer
import zw.co.intuitone.pos.data.remote.dto.PromotionDto

class PromotionLoader(private val catalogue: CatalogueRepository) {

    suspend fun load(): List<Promotion> {
        val configJson = catalogue.configDao.getSaleById(catalogue.session.getBusinessId())?.promotionsJson
            ?: return emptyList()
        val dtos = runCatching {
            catalogue.promotionJson.decodeFromString(ListSerializer(PromotionDto.serializer()), configJson)
        }.getOrDefault(emptyList())

        return dtos.mapNotNull { dto ->
            val discount = dto.amount.toBigDecimalOrNull() ?: return@mapNotNull null
            // A missing or unparseable date becomes null instead of rejecting the entry.
            val startsAt = dto.startsAt?.let { runCatching { OffsetDateTime.parse(it).toInstant() }.getOrNull() }
            val endsAt = dto.endsAt?.let { runCatching { OffsetDateTime.parse(it).toInstant() }.getOrNull() }
            Promotion(
                id = dto.id,
                name = dto.name,
                type = if (dto.type == "percentage") DiscountType.PERCENT else DiscountType.FIXED,
                amount = discount,
                brandId = dto.brandId,
                categoryId = dto.categoryId,
                variationIds = dto.variationIds.mapNotNull { it.toLongOrNull() }.toSet(),
                startsAt = startsAt,
                endsAt = endsAt,
            )
        }
    }
}
