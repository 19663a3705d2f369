// Names the compiled build gave to Material3 classes (androidx.compose.material3), pointed at the real
// classes. Colors travel as their packed Long, as in the compiled calls.
@file:Suppress("ClassName", "unused")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package t1

import androidx.compose.material3.ColorScheme

// ColorScheme's roles under their compiled names.
val ColorScheme.a: Long get() = primary.value.toLong()
val ColorScheme.s: Long get() = onSurfaceVariant.value.toLong()
val ColorScheme.w: Long get() = error.value.toLong()
@get:JvmName("getOutline")
val ColorScheme.A: Long get() = outline.value.toLong()

