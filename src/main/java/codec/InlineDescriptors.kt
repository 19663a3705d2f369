/*
 * Tests whether a descriptor is inline and belongs to a fixed set of four.
 */
package codec

import ec.b2_2
import ec.e2_2
import ec.h2_2
import ec.y1_2
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

val inlineDescriptors: Set<SerialDescriptor> = setOf(
    b2_2.b,
    e2_2.b,
    y1_2.b,
    h2_2.b
)

@OptIn(ExperimentalSerializationApi::class)
fun SerialDescriptor.isInlinePrimitive(): Boolean {
    // Both checks must hold, so a member of the set that is not inline gives false.
    return isInline && this in inlineDescriptors
}
