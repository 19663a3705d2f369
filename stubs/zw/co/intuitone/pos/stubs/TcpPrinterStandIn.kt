// Stand-in for a network (TCP, port 9100 style) receipt printer: listens on 127.0.0.1 and keeps every byte it receives.
package zw.co.intuitone.pos.stubs

import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import kotlin.concurrent.thread

/**
 * Accepts any number of connections on a free port of 127.0.0.1 and appends what each sends to one
 * buffer, as a printer's input queue would. [address] is what the app's TCP field takes
 * ("host:port").
 */
class TcpPrinterStandIn : AutoCloseable {
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val received = ByteArrayOutputStream()
    private val clients = mutableListOf<Socket>()

    val address: String get() = "127.0.0.1:${server.localPort}"

    init {
        thread(isDaemon = true, name = "tcp-printer-accept") {
            while (!server.isClosed) {
                val client = try {
                    server.accept()
                } catch (_: SocketException) {
                    break
                }
                synchronized(clients) { clients += client }
                thread(isDaemon = true, name = "tcp-printer-read") { readAll(client) }
            }
        }
    }

    private fun readAll(client: Socket) {
        val buffer = ByteArray(4096)
        client.getInputStream().use { input ->
            while (true) {
                val count = try {
                    input.read(buffer)
                } catch (_: SocketException) {
                    -1
                }
                if (count < 0) break
                synchronized(received) { received.write(buffer, 0, count) }
            }
        }
    }

    /** Every byte received so far, in arrival order. */
    fun bytes(): ByteArray = synchronized(received) { received.toByteArray() }

    /** Waits up to [timeoutMs] until at least [count] bytes have arrived; returns what arrived. */
    fun awaitBytes(count: Int, timeoutMs: Long = 5_000): ByteArray {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (bytes().size < count && System.currentTimeMillis() < deadline) Thread.sleep(10)
        return bytes()
    }

    override fun close() {
        server.close()
        synchronized(clients) { clients.forEach { runCatching { it.close() } } }
    }
}
