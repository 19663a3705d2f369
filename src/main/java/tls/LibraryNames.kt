// Names the compiled build gave to OkHttp's platform socket adapter classes
// (okhttp3.internal.platform.android), pointed at the real classes.
package tls

import javax.net.ssl.SSLSocket

typealias SocketAdapter = okhttp3.internal.platform.android.SocketAdapter
typealias SocketAdapterFactory = okhttp3.internal.platform.android.DeferredSocketAdapter.Factory
typealias Protocol = okhttp3.Protocol

/** DeferredSocketAdapter.Factory.create */
fun SocketAdapterFactory.createAdapter(sslSocket: SSLSocket): SocketAdapter = create(sslSocket)

/** SocketAdapter.configureTlsExtensions */
fun SocketAdapter.configureProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) =
    configureTlsExtensions(sslSocket, hostname, protocols)
