package app.restaurant

/**
 * One config-defined ticket group. [kind] is either "KOT" or "BOT";
 * [categoryIds] is never empty.
 */
data class KotGroup(
    val name: String,
    val kind: String,
    val categoryIds: Set<Long>,
)
