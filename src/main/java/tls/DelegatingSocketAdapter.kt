/*
 * Adapts OkHttp's SocketAdapter interface to a DeferredSocketAdapter.Factory by building one real
 * adapter on first use and forwarding TLS extension setup and selected-protocol queries to it.
 * Until the factory matches a socket, those calls do nothing and getSelectedProtocol returns null.
 */
package tls

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter

class DelegatingSocketAdapter(
  private val socketAdapterFactory: DeferredSocketAdapter.Factory,
) : SocketAdapter {
  private var delegate: SocketAdapter? = null

  override fun matchesSocket(sslSocket: SSLSocket) = socketAdapterFactory.matchesSocket(sslSocket)

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    val delegate = findDelegate(sslSocket)
    return delegate?.getSelectedProtocol(sslSocket)
  }

  override fun isSupported(): Boolean = true

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>,
  ) {
    val delegate = findDelegate(sslSocket)
    delegate?.configureTlsExtensions(sslSocket, hostname, protocols)
  }

  // Creates the delegate lazily from the first socket the factory accepts.
  @Synchronized private fun findDelegate(socket: SSLSocket): SocketAdapter? {
    // Once cached, the delegate serves later sockets without asking the factory again.
    if (delegate == null && socketAdapterFactory.matchesSocket(socket)) {
      delegate = socketAdapterFactory.create(socket)
    }

    return delegate
  }
}
