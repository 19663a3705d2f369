@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

// Name the compiled build gave to Compose's layout Constraints (packed in a Long), pointed at the real class;
// the members are those that coil3's compose size resolver reads (isZero, hasBounded*, max*).
package app.cornerflags

import androidx.compose.ui.unit.Constraints

/** Constraints.value */
val Constraints.raw: Long get() = value

/** Constraints.isZero */
fun Constraints.Companion.isEmpty(packed: Long): Boolean = Constraints(packed).isZero

/** Constraints.hasBoundedWidth */
fun Constraints.Companion.hasFirst(packed: Long): Boolean = Constraints(packed).hasBoundedWidth

/** Constraints.maxWidth */
fun Constraints.Companion.firstRadius(packed: Long): Int = Constraints(packed).maxWidth

/** Constraints.hasBoundedHeight */
fun Constraints.Companion.hasSecond(packed: Long): Boolean = Constraints(packed).hasBoundedHeight

/** Constraints.maxHeight */
fun Constraints.Companion.secondRadius(packed: Long): Int = Constraints(packed).maxHeight
