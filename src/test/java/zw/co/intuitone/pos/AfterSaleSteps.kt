package zw.co.intuitone.pos

import org.junit.Assert.assertTrue
import printer.ConfigStore
import printer.ConnectionType
import printer.PrinterConfig
import zw.co.intuitone.pos.stubs.TcpPrinterStandIn

/** The steps the after-sale runs share: a till that can sell (Till.start opened its shift), and a sale made from the home. */

/** Brings the back end and the network up and, with [printer], saves it as the till's printer. */
fun Till.readyToSell(printer: TcpPrinterStandIn? = null) {
    online()
    printer?.let { (component.provider3.get() as ConfigStore).saveConfig(PrinterConfig(ConnectionType.TCP, it.address, "Counter printer")) }
}

/**
 * Sells one [product] as the home shows it to Farai Chikore (the cart's Checkout asks for a customer):
 * [pay] takes the tenders (all in cash unless told), then CHARGE; returns once the receipt says the
 * back end holds the sale.
 */
fun Till.sellToFarai(product: String, pay: Till.() -> Unit = { click("Cash") }) {
    click(product)
    click("Add")
    click(await("View Items (1)").first { it.startsWith("View Items (1)") })
    click("Checkout")
    type("", "Far")
    click("Farai Chikore")
    await("Total due")
    pay()
    click("CHARGE")
    await("Recorded on the server", timeoutMillis = 30_000)
}

/** Runs the till until [condition] holds, failing after [timeoutMillis] with [what]. */
fun Till.idleUntil(what: String, timeoutMillis: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        assertTrue("timed out waiting for $what; shown: ${texts()}", System.currentTimeMillis() < end)
        idle(100)
        Thread.sleep(10)
    }
}
