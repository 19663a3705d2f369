// Name the compiled build gave to the Material person icon's getter (androidx.compose.material.icons), pointed at the real icon.
@file:JvmName("CustomerIconKt")

package components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Person
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of the checkout's customer button. */
val CustomerIcon: ImageVector
    @JvmName("getCustomerIcon") get() = Icons.Outlined.Person
