// Names the compiled build gave to kotlinx-serialization-json classes, pointed at the real classes.
package kotlinx.serialization.json

/** The Json(builderAction) factory. */
object b_2 {
    fun a(builderAction: JsonBuilder.() -> Unit): Json = Json(builderAction = builderAction)
}
