package app.shared

/** Runs [action] on the value of a [Success]; the result is returned as it is. */
inline fun <T> Result2<T>.onSuccess(action: (T) -> Unit): Result2<T> {
    if (this is Success) action(value)
    return this
}

/** Runs [action] on the error of a [Failure]; the result is returned as it is. */
inline fun <T> Result2<T>.onFailure(action: (ApiError) -> Unit): Result2<T> {
    if (this is Failure) action(error)
    return this
}
