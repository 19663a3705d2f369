// Names the compiled build's readers gave to kotlinx-serialization classes, pointed at the real classes.
package app.serial

/** kotlinx.serialization.SerializationException */
typealias SerializerException = kotlinx.serialization.SerializationException
