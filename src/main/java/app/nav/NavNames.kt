// Names the compiled build gave to Navigation classes (androidx.navigation) that the route contents
// use, pointed at the real classes.
@file:Suppress("unused")

package app.nav

typealias PosNavigation = androidx.navigation.NavHostController
typealias ListEntry = androidx.navigation.NavBackStackEntry
typealias DestinationBuilder = androidx.navigation.NavGraphBuilder
