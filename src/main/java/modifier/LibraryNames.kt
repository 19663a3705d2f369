// Names the compiled build's readers gave to Compose UI classes, pointed at the real classes.
@file:Suppress("ClassName", "unused")

package modifier

import androidx.compose.ui.Modifier

/** Modifier.Companion, used both as the object and through instance, INSTANCE */
object ModifierCompanion : Modifier by Modifier {
    val instance: Modifier get() = Modifier
    val INSTANCE: Modifier get() = Modifier
}
