// Names the compiled build gave to Compose foundation shape classes, pointed at the real classes.
package shapes

typealias CornerShape = androidx.compose.foundation.shape.CornerBasedShape
