// Names the compiled build gave to Compose's precondition helpers (androidx.compose.foundation
// internal InlineClassHelper), pointed at the plain Kotlin checks they wrap.
@file:Suppress("ClassName", "unused")

package c1

/** throwIllegalArgumentException */
object a_2 {
    @JvmStatic
    fun a(message: String): Nothing = throw IllegalArgumentException(message)
}
