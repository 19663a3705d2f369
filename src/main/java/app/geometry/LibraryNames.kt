@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

// Name the compiled build gave to Compose's geometry Size (a packed pair of floats), pointed at the real class.
package app.geometry

import androidx.compose.ui.geometry.Size

/** Size.packedValue */
val Size.raw: Long get() = packedValue

/** Size.Unspecified, packed. */
val Size.Companion.UNSPECIFIED: Long get() = Size.Unspecified.packedValue

/** Size.width of a packed size. */
fun Size.Companion.width(packed: Long): Float = Size(packed).width

/** Size.height of a packed size. */
fun Size.Companion.height(packed: Long): Float = Size(packed).height
