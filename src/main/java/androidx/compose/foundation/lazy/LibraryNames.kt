// Names the compiled build gave to Compose lazy-list classes (androidx.compose.foundation.lazy),
// pointed at the real classes.
@file:Suppress("ClassName", "unused")

package androidx.compose.foundation.lazy

typealias a_2 = LazyItemScope
