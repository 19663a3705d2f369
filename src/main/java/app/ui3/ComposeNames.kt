// Names the compiled build gave to the Material icon caches (androidx.compose.material.icons: each
// icon's lazily built ImageVector) that stand in this package.
@file:Suppress("ClassName", "unused")

package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.outlined.Computer
import androidx.compose.material.icons.outlined.AddShoppingCart
import androidx.compose.ui.graphics.vector.ImageVector

/** The outlined add-to-cart icon's getter. */
object g9_2 {
    @JvmStatic
    fun a(): ImageVector = androidx.compose.material.icons.Icons.Outlined.AddShoppingCart
}

/** Cached ImageVector of one Material icon */
object p7_2 {
    @JvmField
    var a: ImageVector? = null
}

/** Cached ImageVector of one Material icon */
object s9_2 {
    @JvmField
    var a: ImageVector? = null
}

/** Cached ImageVector of one Material icon */
object n9_2 {
    @JvmField
    var a: ImageVector? = null
}

/** Cached ImageVector of one Material icon */
object z9_2 {
    @JvmField
    var a: ImageVector? = null
}

/** Cached ImageVector of one Material icon */
object z8_2 {
    @JvmField
    var a: ImageVector? = null
}

/** Getter of the Material icon the "Back Office" intro page shows */
object a9_2 {
    @JvmStatic
    fun a(): ImageVector = Icons.Outlined.Computer
}

/** The close icon's getter. */
object v8_2 {
    @JvmStatic
    fun a(): ImageVector = androidx.compose.material.icons.Icons.Filled.Close
}

/** The print icon's getter. */
object t9 {
    @JvmStatic
    fun a(): ImageVector = androidx.compose.material.icons.Icons.Filled.Print
}
