/*
 * Tests PrinterSettingsViewModel, PrinterConnection and ConfigStore together, against a
 * TcpPrinterStandIn listening on a local port and the BluetoothPrinterStandIn shadow. Blocking
 * work runs on IO coroutines while the test thread keeps idling the main looper (runOffMain).
 * Printed output is read back by polling the bytes the printer object has received. The settings
 * flow is: selectTransport, set the address or pick a device, connect, then run the PrinterAction;
 * a saved config is expected only when that print gets through. Further tests send a drawer kick
 * to a saved config, disconnect during a large send, and send with no config at all.
 */
package printer

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.printer.PrinterAction
import app.printer.PrinterSettingsViewModel
import app.printer.SettingsStep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pos.render.ReceiptRenderer
import zw.co.intuitone.pos.stubs.BluetoothPrinterStandIn
import zw.co.intuitone.pos.stubs.TcpPrinterStandIn
import java.net.InetAddress
import java.net.ServerSocket

/** Printer setup (job 41), the cash drawer kick (job 17) and closing the connection while a receipt prints, over a TCP printer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [BluetoothPrinterStandIn::class])
class PrinterSetupTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val printerStandIn = TcpPrinterStandIn()

    // Built as the component's bindings 3, 6 and 7 build them.
    private val configStore = ConfigStore(context)
    /**
     * All three objects share one ConfigStore, so a config saved through the view model lands in
     * the same store the connection is built with.
     */
    private val connection = PrinterConnection(context, BluetoothPrinter(context, configStore), configStore)
    private val viewModel = PrinterSettingsViewModel(connection, configStore, ReceiptRenderer(context, Json))

    @After
    fun stopPrinter() = printerStandIn.close()

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> runOffMain(block: suspend () -> T): T {
        val work = CoroutineScope(Dispatchers.IO).async { block() }
        while (!work.isCompleted) idleMain()
        return work.getCompleted()
    }

    private fun idleMain() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }

    /**
     * Polls the TCP printer's received bytes, decoded one char per byte, until [until] holds or 5
     * seconds pass. On timeout it returns the last text without failing, leaving the verdict to
     * the caller's assert.
     */
    private fun received(until: (String) -> Boolean): String {
        val deadline = System.currentTimeMillis() + 5_000
        var text = ""
        while (System.currentTimeMillis() < deadline) {
            text = String(printerStandIn.bytes(), Charsets.ISO_8859_1)
            if (until(text)) break
            Thread.sleep(10)
        }
        return text
    }

    private fun typeAddressAndConnect(address: String) {
        viewModel.selectTransport(ConnectionType.TCP)
        // What the screen's address field does with each edit.
        viewModel.mutableState.update { it.copy(tcpAddress = address) }
        viewModel.connect()
        // connect completes asynchronously, so the main looper is spun until connecting clears
        // before connected is read.
        while (viewModel.state.value.connecting) idleMain()
    }

    @Test
    fun testPrintOverTcpReachesThePrinterAndSavesIt() {
        typeAddressAndConnect(printerStandIn.address)
        assertTrue(viewModel.state.value.connected)

        // The action runs off the main thread, and the checks below rely on it both sending to the
        // printer and saving the config.
        runOffMain { PrinterAction(2, viewModel).invoke() }

        val text = received { "TOTAL" in it }
        assertTrue(text, "Printer test line" in text && "TOTAL" in text)
        val saved = configStore.getCurrentConfig()!!
        assertEquals(ConnectionType.TCP, saved.transport)
        assertEquals(printerStandIn.address, saved.address)
        assertTrue(viewModel.state.value.message!!.startsWith("Test receipt sent and printer saved"))
    }

    @Test
    fun testPrintToAPairedBluetoothPrinterReachesItAndSavesIt() {
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        BluetoothPrinterStandIn.pair(context, "00:11:22:33:44:55", "PT-210")

        viewModel.selectTransport(ConnectionType.BLUETOOTH)
        // Choosing Bluetooth moves the state to the paired-device list, and this wait has no
        // deadline.
        while (viewModel.state.value.step != SettingsStep.PAIRED_DEVICES) idleMain()
        val printer = viewModel.state.value.devices.single()
        assertEquals("PT-210", printer.name)
        viewModel.selectDevice(printer)
        viewModel.connect()
        while (viewModel.state.value.connecting) idleMain()
        assertTrue(viewModel.state.value.connected)
        runOffMain { PrinterAction(2, viewModel).invoke() }

        val deadline = System.currentTimeMillis() + 5_000
        var text = ""
        while ("TOTAL" !in text && System.currentTimeMillis() < deadline) {
            text = String(BluetoothPrinterStandIn.bytes("00:11:22:33:44:55"), Charsets.ISO_8859_1)
            Thread.sleep(10)
        }
        assertTrue(text, "Printer test line" in text && "TOTAL" in text)
        // autoPrint is reset in the copy so that the comparison covers only transport, address and
        // name.
        assertEquals(PrinterConfig(ConnectionType.BLUETOOTH, "00:11:22:33:44:55", "PT-210"), configStore.getCurrentConfig()?.copy(autoPrint = false))
    }

    @Test
    fun testPrintToAnUnreachablePrinterSavesNothing() {
        // Binding port 0 yields a free port, which use closes at once, so a connection to it is
        // refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        typeAddressAndConnect("127.0.0.1:$closedPort")
        assertFalse(viewModel.state.value.connected)

        runOffMain { PrinterAction(2, viewModel).invoke() }

        assertEquals(
            "The printer could not complete the job. Check the printer and try again.",
            viewModel.state.value.error,
        )
        // A failed test print leaves the store empty.
        assertNull(configStore.getCurrentConfig())
    }

    @Test
    fun drawerKickGoesToTheSavedPrinter() {
        configStore.saveConfig(PrinterConfig(ConnectionType.TCP, printerStandIn.address, "Network Printer"))
        // ESC p 0: the pulse the sales screen sends to open the drawer.
        val drawerCommand = byteArrayOf(0x1B, 0x70, 0x00, 0x19, 0xFA.toByte())

        // The send goes through the printer PrinterHolder obtains from the shared connection,
        // whose store holds the TCP config saved above.
        val result = runOffMain { PrinterHolder(connection).printer.send(drawerCommand) }

        assertEquals(PrintSuccess, result)
        // Waits until all five bytes have arrived; the exact array comparison then shows nothing
        // else was sent.
        received { it.length >= drawerCommand.size }
        assertArrayEquals(drawerCommand, printerStandIn.bytes())
    }

    @Test
    fun disconnectWhileAReceiptIsSentWaitsForItToFinish() {
        // The listener uses a backlog of 1 on loopback. The test accepts a single client and reads
        // from it only after disconnect has been started.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { printer ->
            configStore.saveConfig(PrinterConfig(ConnectionType.TCP, "127.0.0.1:${printer.localPort}", "Network Printer"))
            // Larger than the socket buffers, so sending waits until the printer reads.
            val receipt = ByteArray(64 shl 20) { 'x'.code.toByte() }
            val printing = CoroutineScope(Dispatchers.IO).async { connection.send(receipt) }
            val client = printer.accept()
            // Waits until the send has opened its connection, so disconnect is called mid-send
            // rather than before any connection exists.
            while (connection.cachedConnection == null) Thread.sleep(5)
            val closing = CoroutineScope(Dispatchers.IO).async { connection.disconnect() }
            // Gives disconnect up to 2 seconds, and a timeout here is not a failure. Disconnect is
            // expected to wait while the receipt is still being written, and nothing is reading
            // yet.
            runBlocking { withTimeoutOrNull(2_000) { closing.await() } }

            // Reading to end of stream drains the socket, which lets the blocked send finish. The
            // byte count proves that all 64 shl 20 = 67,108,864 bytes arrived despite the
            // disconnect.
            val read = client.getInputStream().use { it.readBytes().size }

            assertEquals(PrintSuccess, runBlocking { printing.await() })
            assertEquals(receipt.size, read)
        }
    }

    @Test
    fun withNoPrinterSetUpNothingIsSent() {
        // Nothing was saved in this test, so send reports NotConfigured rather than attempting a
        // connection.
        val result = runOffMain { connection.send(byteArrayOf(0x1B, 0x70, 0x00, 0x19, 0xFA.toByte())) }

        assertEquals(NotConfigured, result)
    }
}
