package app.orders.queue

import java.util.ArrayList

/** A modifier set with its options. */
data class ModifierGroup(
    val setId: Long,
    val name: String,
    val required: Boolean,
    val max: Int,
    val options: List<ModifierOption>,
)
