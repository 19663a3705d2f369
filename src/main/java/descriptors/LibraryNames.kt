// Names the compiled build gave to kotlinx-serialization descriptor classes, pointed at the real classes.
package descriptors

typealias BatchLoader = kotlinx.serialization.descriptors.SerialDescriptor
