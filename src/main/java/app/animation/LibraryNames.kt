// Names the compiled build gave to androidx.compose.animation classes, pointed at the real classes.
@file:Suppress("ClassName", "unused")

package app.animation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition

typealias n_2 = AnimatedContentTransitionScope<Any?>

/** EnterTransition.None */
val EnterTransition.Companion.b: EnterTransition get() = EnterTransition.None

/** ExitTransition.None */
val ExitTransition.Companion.b: ExitTransition get() = ExitTransition.None

/** Transition.Segment's targetState (a) and initialState (c), as AnimatedContentTransitionScope reads them */
fun AnimatedContentTransitionScope<Any?>.a(): Any? = targetState
fun AnimatedContentTransitionScope<Any?>.c(): Any? = initialState
