package app.pos.ui

import android.os.Bundle
import androidx.navigation.NavBackStackEntry

// The route contents' callbacks under the names EntryContentLambda and NavRouteContent give them;
// each is the class that holds the same indexes (the route each index opens).
typealias NavAction = NavigateAction
typealias NavArgAction = RouteNavigation
typealias NavPairAction = InvoiceDocumentWriter
typealias RouteCallback = ScreenNavAction

/** The entry's arguments, read by the route contents as `entry.args.bundle()`. */
val NavBackStackEntry.args: NavBackStackEntry get() = this

fun NavBackStackEntry.bundle(): Bundle? = arguments
