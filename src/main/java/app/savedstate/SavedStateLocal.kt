/*
 * Provides the composition local for the saved-state registry owner. At object initialization it
 * tries to reuse Compose UI's own local through reflection, and only if that gives null does it
 * make a new static local whose default comes from IndexedLambda(0).
 */
package app.savedstate

import kotlin.Deprecated as c_2
import w1.q1
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.savedstate.SavedStateRegistryOwner as e_2

object SavedStateLocal {

    @JvmField
    val savedStateOwner: q1 = findSavedStateOwner() ?: staticCompositionLocalOf(IndexedLambda(0))

    // Reads the owner local from Compose UI by reflection; a getter marked with c_2 is not used.
    private fun findSavedStateOwner(): q1? {
        return try {
            val classLoader = e_2::class.java.classLoader!!

            val hostClass = classLoader.loadClass(
                "androidx.compose.ui.platform.AndroidCompositionLocals_androidKt"
            )

            val method = hostClass.getMethod("getLocalSavedStateRegistryOwner")
            if (method.annotations.any { annotation -> annotation is c_2 }) return null

            // When the returned object is not a q1, as? gives null, which also leads to the
            // fallback.
            method.invoke(null) as? q1
        } catch (e: Throwable) {
            null
        }
    }
}
