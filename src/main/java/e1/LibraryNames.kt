@file:Suppress("ClassName", "unused")

package e1

// Names the compiled build gave to androidx.compose.foundation.lazy.grid classes, pointed at the real classes.

typealias o_2 = androidx.compose.foundation.lazy.grid.LazyGridItemScope
