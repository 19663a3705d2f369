// Names the compiled build gave to androidx.activity (Compose) classes, pointed at the real classes.
package c

import androidx.activity.compose.ManagedActivityResultLauncher

typealias l_2 = ManagedActivityResultLauncher<Any?, Any?>
