package app.restaurant

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull

data class RestaurantConfig(
    val orderTypes: List<RestaurantOption> = emptyList(),
    val serviceAreas: List<RestaurantOption> = emptyList(),
    val kotGroups: List<KotGroup> = emptyList(),
) {
    companion object {
        /**
         * Unknown keys in decoded input are ignored rather than failing.
         */
        val json = Json { ignoreUnknownKeys = true }

        // Builds the config from raw JSON objects; invalid entries are dropped.
        // A group needs a non-blank name and at least one category id; any kind
        // other than "BOT" is treated as "KOT".
        fun parseConfig(
            orderTypes: List<JsonObject>,
            serviceAreas: List<JsonObject>,
            kotGroups: List<JsonObject>,
        ): RestaurantConfig {
            val groups = ArrayList<KotGroup>()
            for (kg in kotGroups) {
                // A missing, null or blank name skips the whole group.
                val name = (kg["name"] as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() } ?: continue
                // Non-integer elements are dropped and duplicates merge: [3, 3, "x"] gives {3}.
                val ids = (kg["category_ids"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.longOrNull }?.toSet().orEmpty()
                if (ids.isEmpty()) continue
                // Match is case-sensitive: "bot", null or a missing kind all yield "KOT".
                val kind = (kg["kind"] as? JsonPrimitive)?.contentOrNull.let { if (it == "BOT") "BOT" else "KOT" }
                groups.add(KotGroup(name, kind, ids))
            }
            return RestaurantConfig(
                orderTypes = orderTypes.mapNotNull { parseOption(it) },
                serviceAreas = serviceAreas.mapNotNull { parseOption(it) },
                kotGroups = groups,
            )
        }

        /**
         * Returns null unless id is an integer and name is non-blank; callers drop such entries.
         */
        fun parseOption(option: JsonObject): RestaurantOption? {
            val id = (option["id"] as? JsonPrimitive)?.longOrNull ?: return null
            val name = (option["name"] as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() } ?: return null
            return RestaurantOption(id, name)
        }

        // Objects of the array under [key]; a missing key or non-object elements are skipped.
        fun JsonObject.objectList(key: String): ArrayList<JsonObject> =
            (this[key] as? JsonArray).orEmpty().mapNotNullTo(ArrayList()) { it as? JsonObject }

        /** [objectList] of [obj] under [key], in the call form of its compiled callers. */
        fun getObjectList(obj: JsonObject, key: String): ArrayList<JsonObject> = obj.objectList(key)
    }
}
