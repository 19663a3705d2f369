// Names the compiled build gave to the Material icon caches (androidx.compose.material.icons: each
// icon's lazily built ImageVector) that stand in this package.
@file:Suppress("ClassName", "unused")

package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.outlined.Computer
import androidx.compose.material.icons.outlined.AddShoppingCart
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Discount
import androidx.compose.material.icons.outlined.PersonAdd
import androidx.compose.material.icons.outlined.QrCodeScanner
import androidx.compose.material.icons.outlined.Search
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

/** Getter of the filled close icon, shown to remove a chip (as "Remove <name>") */
object y8_2 {
    @JvmStatic
    fun a(): ImageVector = Icons.Filled.Close
}

/** The back arrow's getter (the payment screens' top bar). */
object g0_2 {
    @JvmStatic
    fun a(): ImageVector = androidx.compose.material.icons.Icons.AutoMirrored.Filled.ArrowBack
}

/** The second back arrow's getter (the payment screens' default back button). */
object r6_2 {
    @JvmStatic
    fun a(): ImageVector = androidx.compose.material.icons.Icons.AutoMirrored.Outlined.ArrowBack
}

/** The outlined "more" (three dots) icon's getter. */
object o9_2 {
    @JvmStatic
    fun a(): ImageVector = androidx.compose.material.icons.Icons.Outlined.MoreVert
}

/** The outlined share icon's getter. */
object y9_2 {
    @JvmStatic
    fun a(): ImageVector = androidx.compose.material.icons.Icons.Outlined.Share
}

/** The print icon's getter. */
object t9 {
    @JvmStatic
    fun a(): ImageVector = androidx.compose.material.icons.Icons.Filled.Print
}

// Getters of the Material icons the POS home's toolbar slots (app.pos.ui.ToolbarContentLambda) show,
// named by the content description each slot gives them; the outlined set, as the POS home's top bar
// (app.ui2.PosHomeParts) draws the same buttons.

/** The "Close" / "Close search" icon's getter. */
object v8_2 {
    @JvmStatic
    fun a(): ImageVector = Icons.Outlined.Close
}

/** The "Search products" icon's getter. */
object w9_2 {
    @JvmStatic
    fun a(): ImageVector = Icons.Outlined.Search
}

/** The "Add customer" icon's getter. */
object q9_2 {
    @JvmStatic
    fun a(): ImageVector = Icons.Outlined.PersonAdd
}

/** The "Scan barcode" icon's getter. */
object u9_2 {
    @JvmStatic
    fun a(): ImageVector = Icons.Outlined.QrCodeScanner
}

/** The "Total discount" icon's getter. */
object i9_2 {
    @JvmStatic
    fun a(): ImageVector = Icons.Outlined.Discount
}

/** The navigation slot's icon getter (slot 0, no content description): back. */
object m9_2 {
    @JvmStatic
    fun a(): ImageVector = Icons.AutoMirrored.Outlined.ArrowBack
}
