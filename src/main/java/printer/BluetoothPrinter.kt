/*
 * Sends receipt bytes to a Bluetooth printer over one cached RFCOMM socket, and lists paired
 * devices. print picks a target address and passes it to writeBytes. Under connectionMutex,
 * writeBytes checks the payload and permission, then gets a stream from openStream, which either
 * reuses the cached socket or calls connectToDevice to try each socket connector in turn. socket
 * and connectedAddress are only written while the mutex is held, but print reads connectedAddress
 * without it. After a failed write the socket is closed, so the next print reconnects.
 */
package printer

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.ui2.PermissionCheck
import kotlinx.coroutines.sync.Mutex
import java.io.OutputStream
import java.util.UUID

/**
 * [ReceiptPrinter] that streams bytes to a Bluetooth printer over SPP. Blocking
 * writes are serialised on [connectionMutex] with a single cached socket, so
 * consecutive prints reuse one connection. If a write fails, the socket is closed
 * so the next write reconnects.
 *
 * BLUETOOTH_CONNECT is checked before each write.
 */
class BluetoothPrinter(
    private val context: Context,
    private val configStore: ConfigStore,
) : ReceiptPrinter {
    /** Serialization point for socket lifecycle and blocking write/close transitions. */
    private val connectionMutex = Mutex()

    /**
     * Volatile because print reads these fields outside connectionMutex.
     */
    @Volatile
    private var socket: BluetoothSocket? = null

    @Volatile
    private var connectedAddress: String? = null

    /**
     * Public so SocketFactory can pass it to both its secure and insecure socket calls.
     */
    val serviceUuid: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

    /**
     * A SecurityException maps to PermissionDenied; every other error becomes a recoverable
     * failure carrying its message, or its class name when the message is null.
     */
    private fun toPrintResult(throwable: Throwable): PrintResult =
        when (throwable) {
            is SecurityException -> PermissionDenied
            else -> PrintFailure(throwable.message ?: throwable.javaClass.simpleName, recoverable = true)
        }

    /**
     * Close errors are swallowed so the fields are always reset, even when the socket is already
     * broken.
     */
    private fun closeSocket() {
        runCatching { socket?.close() }
        socket = null
        connectedAddress = null
    }

    private fun openStream(address: String): Result<OutputStream> {
        val existing = socket
        // The cached socket is reused only when it is still connected and points at the same
        // address; any other case reconnects, which first drops the old socket.
        if (existing != null && existing.isConnected && connectedAddress == address) {
            return runCatching { existing.outputStream }
        }
        return connectToDevice(address).fold(
            onSuccess = { connected -> runCatching { connected.outputStream } },
            onFailure = { failure -> Result.failure(failure) },
        )
    }

    override suspend fun print(bytes: ByteArray): PrintResult {
        // A live connection's address wins over the saved config, so after connect("X") prints go
        // to X even if the config names another printer.
        val target = connectedAddress ?: configStore.getCurrentConfig()?.address ?: return NotConfigured
        return writeBytes(bytes, address = target)
    }

    /** Write payload bytes in 512-byte chunks to RFCOMM. */
    internal suspend fun writeBytes(
        bytes: ByteArray,
        address: String,
    ): PrintResult {
        connectionMutex.lock()
        try {
            // Checked after taking the lock, so the finally block still releases it on this early
            // return.
            if (bytes.isEmpty()) {
                return PrintFailure(
                    "Print payload is empty",
                    recoverable = false,
                )
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                PermissionCheck.check(context, Manifest.permission.BLUETOOTH_CONNECT) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                return PermissionDenied
            }

            val output =
                openStream(address).fold(
                    onSuccess = { it },
                    onFailure = { return toPrintResult(it) },
                )
            return runCatching {
                var offset = 0
                while (offset < bytes.size) {
                    // For example, a 1300-byte payload is written as 512, 512, then 276 bytes,
                    // with a flush after each chunk.
                    val chunk = minOf(WRITE_CHUNK_BYTES, bytes.size - offset)
                    output.write(bytes, offset, chunk)
                    output.flush()
                    offset += chunk
                }
            }.fold(
                onSuccess = { PrintSuccess },
                onFailure = { throwable ->
                    closeSocket()
                    PrintFailure(
                        throwable.message ?: "Bluetooth write interrupted",
                        recoverable = false,
                    )
                },
            )
        } finally {
            // Passing null matches the null owner implied by the plain lock() call above.
            connectionMutex.unlock(null)
        }
    }

    suspend fun connect(address: String): PrintResult {
        connectionMutex.lock()
        try {
            return connectToDevice(address).fold(
                onSuccess = { PrintSuccess },
                onFailure = { toPrintResult(it) },
            )
        } finally {
            connectionMutex.unlock(null)
        }
    }

    suspend fun disconnect() {
        connectionMutex.lock()
        try {
            closeSocket()
        } finally {
            connectionMutex.unlock(null)
        }
    }

    private fun connectToDevice(address: String): Result<BluetoothSocket> {
        // Any previous connection is closed first, so a failed attempt leaves no socket cached.
        closeSocket()

        val adapter =
            (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)
                ?.adapter
                ?: return Result.failure(IllegalStateException("No Bluetooth adapter"))
        if (!adapter.isEnabled) {
            return Result.failure(IllegalStateException("Bluetooth is off"))
        }

        val device =
            runCatching { adapter.getRemoteDevice(address) }
                .getOrElse { return Result.failure(it) }

        // A failure to cancel discovery is ignored, and connecting goes ahead anyway.
        runCatching { adapter.cancelDiscovery() }

        var lastFailure: Exception? = null
        // Connectors are tried in order: secure, insecure, then direct channel 1; the first that
        // connects is cached.
        for (connector in connectorCandidates(device)) {
            var pending: BluetoothSocket? = null
            try {
                pending = connector()
                pending.connect()
                // Only assigned after connect() succeeds, so an unconnected socket is never
                // cached.
                socket = pending
                connectedAddress = address
                return Result.success(pending)
            } catch (securityException: SecurityException) {
                runCatching { pending?.close() }
                return Result.failure(securityException)
            } catch (failure: Exception) {
                runCatching { pending?.close() }
                lastFailure = failure
            }
        }

        // Reports the failure from the last connector tried; the generic message appears only if
        // no connector threw.
        return Result.failure(lastFailure ?: IllegalStateException("Could not connect to the printer"))
    }

    private fun connectorCandidates(device: BluetoothDevice): List<() -> BluetoothSocket> =
        buildList {
            add(SocketFactory(device = device, printer = this@BluetoothPrinter, kind = 0))
            add(SocketFactory(device = device, printer = this@BluetoothPrinter, kind = 1))
            // Fallback: open RFCOMM channel 1 directly.
            add {
                device.javaClass
                    .getMethod("createRfcommSocket", Int::class.javaPrimitiveType)
                    .invoke(device, 1) as BluetoothSocket
            }
        }

    /**
     * Paired Bluetooth devices, each under its name or, without one, its address. Without the
     * connect permission (from API 31), an adapter, or with Bluetooth off, the list is empty.
     */
    fun pairedDevices(): List<DeviceInfo> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            PermissionCheck.check(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
        ) {
            return emptyList()
        }
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        if (adapter == null || !adapter.isEnabled) return emptyList()
        // Errors while reading bonded devices give an empty list instead of throwing.
        return runCatching {
            adapter.bondedDevices.orEmpty().map { device ->
                DeviceInfo(device.address, device.name ?: device.address, ConnectionType.BLUETOOTH)
            }
        }.getOrDefault(emptyList())
    }

    companion object {
        private const val WRITE_CHUNK_BYTES: Int = 512
    }
}
