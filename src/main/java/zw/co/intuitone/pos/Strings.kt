package zw.co.intuitone.pos

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/** The app's string table, provided once above every screen. */
val LocalStrings = staticCompositionLocalOf<Resources> { error("LocalStrings is provided by MainActivity") }

/** The string table of the current configuration (its locale), read again when that changes. */
@Composable
fun provideStrings(): Resources {
    LocalConfiguration.current
    return LocalContext.current.resources
}
