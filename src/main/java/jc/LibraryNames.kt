// Names the compiled build gave to okhttp3.internal classes, pointed at the real classes.
package jc

/** The checked timeout OkHttpClient.Builder takes, here in seconds */
object c_2 {
    fun b(seconds: Long): java.time.Duration = java.time.Duration.ofSeconds(seconds)
}
