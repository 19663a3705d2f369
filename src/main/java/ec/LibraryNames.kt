// Names the compiled build gave to kotlinx-serialization classes, pointed at the real classes.
package ec

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

/** The String serializer. */
object w_2 {
    @JvmField
    val a: KSerializer<String> = String.serializer()
}
