@file:JvmName("EmailIcon")

package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of an email-the-receipt button. */
val EmailIcon: ImageVector
    @JvmName("getEmailVector") get() = Icons.Filled.Email
