/*
 * Wraps Compose's NavHost with the POS's fixed start route and its own default transitions.
 * Callers pass a builder that registers the routes. Null arguments are replaced with defaults:
 * top-start alignment, fade in and fade out.
 */
package app.ui3

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

/**
 * The POS's navigation host: every route that [builder] registers, starting at the POS home.
 * Arguments left null take NavHost's defaults; [navController] is the host's own (rememberNavController).
 */
@Composable
fun PosNavHost(
    navController: NavController,
    modifier: Modifier,
    contentAlignment: Alignment? = null,
    route: String? = null,
    enterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition)? = null,
    exitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition)? = null,
    sizeTransform: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> SizeTransform?)? = null,
    builder: (NavGraphBuilder) -> Any?,
) {
    // The controller must actually be a NavHostController; any other NavController fails the cast
    // with a ClassCastException. The builder must register "pos_home", because navigation starts
    // there. The builder's return value is ignored.
    NavHost(
        navController = navController as NavHostController,
        startDestination = "pos_home",
        modifier = modifier,
        contentAlignment = contentAlignment ?: Alignment.TopStart,
        route = route,
        enterTransition = enterTransition ?: { fadeIn() },
        exitTransition = exitTransition ?: { fadeOut() },
        sizeTransform = sizeTransform,
    ) { builder(this) }
}
