/*
 * Serializer for a polymorphic base class whose descriptor is built once, on first access, by case
 * 0 of SwitchFunction with this instance captured.
 */
package app.serial

import ec.b_2
import kotlin.reflect.KClass
import kotlinx.serialization.descriptors.SerialDescriptor

public class PolymorphicSerializer : b_2 {
    public val baseClass: KClass<*>

    public val subclasses: List<Annotation> = emptyList()

    public constructor(baseClass: KClass<*>) : super() {
        this.baseClass = baseClass
    }

    /**
     * PUBLICATION lets racing threads each build the descriptor, but only one result is ever kept
     * and returned.
     */
    override public val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        v8.r1.d("kotlinx.serialization.Polymorphic", cc.j_2.b, arrayOf<SerialDescriptor>(), SwitchFunction(0, this))
    }

    override public fun toString(): String =
        ("kotlinx.serialization.PolymorphicSerializer(baseClass: ${baseClass}") + ")"
}
