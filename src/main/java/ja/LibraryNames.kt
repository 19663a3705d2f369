// Names the compiled build gave to retrofit's kotlinx-serialization converter classes, pointed at the
// real classes.
package ja

/** Serializer.FromString (internal in the converter): the string format bodies are read and written with */
class i_2(val format: kotlinx.serialization.StringFormat)
