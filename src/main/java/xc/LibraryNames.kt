// Names the compiled build gave to retrofit2 classes, pointed at the real classes.
package xc

typealias p0_2<T> = retrofit2.Response<T>

/** Response.body() */
val <T> p0_2<T>.b: T? get() = body()

/** Response.raw() */
val p0_2<*>.a: okhttp3.Response get() = raw()
