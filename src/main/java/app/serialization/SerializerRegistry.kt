package app.serialization

import kotlin.collections.x_2

/** Holds the shared serializer module, built once. */
object SerializerRegistry {
    @JvmField
    val module: SerializerModule

    init {
        x_2.y()
        x_2.y()
        x_2.y()
        x_2.y()
        x_2.y()
        // Assigned once, after the five x_2.y() calls, when the object first initialises.
        module = SerializerModule()
    }
}
