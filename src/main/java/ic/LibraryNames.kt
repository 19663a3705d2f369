// Names the compiled build gave to okhttp3 classes, pointed at the real classes.
package ic

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

/** Builder.callTimeout */
var OkHttpClient.Builder.r: java.time.Duration
    get() = java.time.Duration.ofMillis(build().callTimeoutMillis.toLong())
    set(value) { callTimeout(value) }

/** Builder.connectTimeout */
var OkHttpClient.Builder.s: java.time.Duration
    get() = java.time.Duration.ofMillis(build().connectTimeoutMillis.toLong())
    set(value) { connectTimeout(value) }

/** Builder.readTimeout */
var OkHttpClient.Builder.t: java.time.Duration
    get() = java.time.Duration.ofMillis(build().readTimeoutMillis.toLong())
    set(value) { readTimeout(value) }

/** Builder.retryOnConnectionFailure */
var OkHttpClient.Builder.f: Boolean
    get() = build().retryOnConnectionFailure
    set(value) { retryOnConnectionFailure(value) }

/** OkHttpClient(builder) (internal in the library): the builder's client */
fun b0_2(builder: OkHttpClient.Builder): okhttp3.OkHttpClient = builder.build()

/**
 * HttpUrl.Builder as the component uses it: d() reads a URL (resolved against a base, if one is
 * given; an invalid one throws IllegalArgumentException), a() builds it.
 */
class t_2 {
    private var builder: okhttp3.HttpUrl.Builder? = null

    fun d(base: okhttp3.HttpUrl?, input: String): t_2 {
        val url = base?.resolve(input) ?: input.toHttpUrl()
        builder = url.newBuilder()
        return this
    }

    fun a(): okhttp3.HttpUrl = builder!!.build()
}

val okhttp3.MediaType.Companion.d: okhttp3.MediaType.Companion get() = this
