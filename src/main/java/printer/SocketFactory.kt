package printer

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket

/** Creates a secure (kind 0) or insecure (any other kind) RFCOMM socket for the printer's service UUID. */
class SocketFactory(
    private val device: BluetoothDevice,
    private val printer: BluetoothPrinter,
    private val kind: Int,
) : () -> BluetoothSocket {
    /**
     * Kind 0 is the only secure choice; every other value, including 1, gets an insecure socket.
     */
    override fun invoke(): BluetoothSocket =
        when (kind) {
            0 -> device.createRfcommSocketToServiceRecord(printer.serviceUuid)
            else -> device.createInsecureRfcommSocketToServiceRecord(printer.serviceUuid)
        }
}
