// Names the compiled build gave to Compose foundation classes (androidx.compose.foundation) that stand
// in this package, pointed at the real classes.
@file:Suppress("ClassName", "unused")

package overscroll

typealias MutatePriority = androidx.compose.foundation.MutatePriority
typealias o0_2 = androidx.compose.foundation.MutatePriority
typealias MutatorMutex = androidx.compose.foundation.MutatorMutex
typealias Overscroll = androidx.compose.foundation.OverscrollEffect
