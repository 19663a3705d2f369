// Names the compiled build gave to okhttp3 classes, pointed at the real classes.
package ic

/** Response.code */
val okhttp3.Response.M: Int get() = code

/** Response.isSuccessful */
fun okhttp3.Response.k(): Boolean = isSuccessful
