// Names the compiled build gave to kotlinx-serialization classes (kotlinx.serialization), pointed at
// the real classes.
@file:Suppress("ClassName", "unused")

package ac

import kotlinx.serialization.SerializationException

typealias k_2 = SerializationException
