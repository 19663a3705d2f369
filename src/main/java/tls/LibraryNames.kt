// Names the compiled build gave to OkHttp's platform socket adapter classes
// (okhttp3.internal.platform.android), pointed at the real classes.
package tls

typealias SocketAdapter = okhttp3.internal.platform.android.SocketAdapter
typealias SocketAdapterFactory = okhttp3.internal.platform.android.DeferredSocketAdapter.Factory
typealias Protocol = okhttp3.Protocol
