// Stand-in for a paired Bluetooth (SPP) receipt printer: a Robolectric BluetoothDevice shadow whose RFCOMM sockets keep the bytes written to them.
package zw.co.intuitone.pos.stubs

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothSocket
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

/**
 * Use with `@Config(shadows = [BluetoothPrinterStandIn::class])` and [pair]. Each RFCOMM socket opened
 * to a device is read on its own thread, and what arrives is kept per device address.
 */
@Implements(BluetoothDevice::class)
class BluetoothPrinterStandIn : ShadowBluetoothDevice() {
    @field:RealObject
    private lateinit var device: BluetoothDevice

    @Implementation
    @Throws(IOException::class)
    override fun createRfcommSocketToServiceRecord(uuid: UUID): BluetoothSocket {
        val socket = super.createRfcommSocketToServiceRecord(uuid)
        val sink = Shadow.extract<ShadowBluetoothSocket>(socket).outputStreamSink
        val kept = received.getOrPut(device.address) { ByteArrayOutputStream() }
        thread(isDaemon = true, name = "bluetooth-printer-read") {
            val buffer = ByteArray(1024)
            while (true) {
                val count = try {
                    sink.read(buffer)
                } catch (_: IOException) {
                    -1
                }
                if (count < 0) break
                synchronized(kept) { kept.write(buffer, 0, count) }
            }
        }
        return socket
    }

    companion object {
        private val received = ConcurrentHashMap<String, ByteArrayOutputStream>()

        /** Turns Bluetooth on and pairs a printer named [name] at [address]. */
        fun pair(context: Context, address: String, name: String): BluetoothDevice {
            received.remove(address)
            val adapter: BluetoothAdapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            shadowOf(adapter).setEnabled(true)
            val device = adapter.getRemoteDevice(address)
            shadowOf(device).setName(name)
            shadowOf(adapter).setBondedDevices(setOf(device))
            return device
        }

        /** Every byte the printer at [address] has received so far. */
        fun bytes(address: String): ByteArray =
            received[address]?.let { synchronized(it) { it.toByteArray() } } ?: ByteArray(0)
    }
}
