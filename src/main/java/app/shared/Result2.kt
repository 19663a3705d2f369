package app.shared

/**
 * Outcome of a back-end call: [Success] with its value, or [Failure] with the mapped [ApiError].
 */
sealed interface Result2<out T>

/** The name [Failure] implements. */
typealias Result<T> = Result2<T>

data class Success<out T>(val value: T) : Result2<T> {
    /** The value under the name the back-end call wrappers read. */
    val data: T get() = value
}
