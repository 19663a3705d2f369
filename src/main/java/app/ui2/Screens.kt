package app.ui2

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import zw.co.intuitone.pos.BuildConfig

/** Navigation helpers shared by the screens. */
object Screens {
    /** Back to the POS home, dropping what was opened above it. */
    @JvmStatic
    fun navigateHome(navController: NavHostController) {
        navController.navigate("pos_home") {
            popUpTo("pos_home") { inclusive = true }
            launchSingleTop = true
        }
    }

    /**
     * Registers [route] on [graph]; its [content] shows while [isAllowed] answers true, otherwise
     * [onDenied] runs (the gated routes send the user home).
     */
    @JvmStatic
    fun AlertDialogContent(
        graph: NavGraphBuilder,
        route: String,
        isAllowed: Function0<*>,
        onDenied: Function0<*>,
        content: ComposableLambda,
    ) {
        graph.composable(route) { entry ->
            if (isAllowed() as Boolean) {
                content.invoke(entry, currentComposer, 0)
            } else {
                LaunchedEffect(route) { onDenied() }
            }
        }
    }

    /** Opens the app's web site (the back end's address) in the browser. */
    @JvmStatic
    fun openWebsite(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(BuildConfig.BASE_URL)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
