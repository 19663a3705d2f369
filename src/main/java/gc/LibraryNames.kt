// Names the compiled build gave to kotlinx-serialization-json internals (kotlinx.serialization.json.internal),
// pointed at the real classes.
@file:Suppress("ClassName", "unused", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package gc

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.internal.namingStrategy

/** JsonNamesMapKt: o = namingStrategy(descriptor, json) */
object n_2 {
    @JvmStatic
    fun o(descriptor: SerialDescriptor, json: Json): JsonNamingStrategy? = descriptor.namingStrategy(json)
}
