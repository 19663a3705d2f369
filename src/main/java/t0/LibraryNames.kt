// Names the compiled build gave to Compose animation classes (androidx.compose.animation) that
// the route contents take, pointed at the real classes.
@file:Suppress("ClassName", "unused")

package t0

typealias i_2 = androidx.compose.animation.AnimatedContentScope
