/*
 * Gives Java callers the filled Inventory2 Material icon through a static getIcon getter.
 */
@file:JvmName("Inventory2Icon")

package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of an assign-products button. */
val Inventory2Icon: ImageVector
    /**
     * The icon is fetched from Material's icon set on every call.
     */
    @JvmName("getIcon") get() = Icons.Filled.Inventory2
