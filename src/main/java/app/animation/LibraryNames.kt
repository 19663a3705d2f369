// Names the compiled build gave to androidx.compose.animation classes, pointed at the real classes.
@file:Suppress("ClassName", "unused")

package app.animation

import androidx.compose.animation.AnimatedContentTransitionScope

typealias n_2 = AnimatedContentTransitionScope<Any?>
