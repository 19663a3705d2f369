/*
 * Draws one section of rows as composable content, reading state.value afresh for every row and
 * casting it to the type that section needs: LoyaltyUiState for section 0, WaiterUiState for 1 and
 * 2, and SettingsUiState for the rest. Most rows go through LabeledValue with a label and a
 * display string, while sections 1 and 2 and the closing settings note draw a single line of text
 * instead.
 */
package app.loyalty

import app.orders.queue.WaiterUiState
import app.settings2.SettingsUiState
import app.ui2.LabeledValue
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import androidx.compose.material3.Typography
import compose.ui.lambdas.e8_2
import compose.ui.lambdas.w7
import androidx.compose.runtime.Composer
import w1.q2_2
import w1.W
import w1.B
import w1.R
import w1.p
import w1.k

/**
 * Composable content drawn from [state]; [section] selects what is shown: the loyalty
 * account rows (0), the order title (1), the pay label (2), and the settings sections for
 * account (3), currency and tax (4), security (5) and product info (any other value).
 * Drawing is skipped when the composer reports nothing changed.
 */
class LoyaltyScreenContent(
    val state: androidx.compose.runtime.State<*>,
    val section: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        // Only when the low two bits of changed equal 2 and c.B() returns true does it call c.R()
        // and return without drawing; any other flags lead to a redraw.
        if (((changed as Number).toInt() and 3) == 2 && c.B()) {
            c.R()
            return Unit
        }
        // If state holds a different type than the chosen section expects, the cast throws
        // ClassCastException.
        when (section) {
            0 -> {
                LabeledValue("Customer", (state.value as LoyaltyUiState).customerName ?: "\u2014", false, c, 6, 4)
                LabeledValue("Points balance", (state.value as LoyaltyUiState).balance.toString(), false, c, 6, 4)
                LabeledValue("Tier", (state.value as LoyaltyUiState).tier ?: "standard", false, c, 6, 4)
                // With currencySymbol "$" and redeemRate 0.01 the row reads "$0.01". A rate of
                // 1234.5 is rounded to scale 2 and, with US grouping, reads "$1,234.50". Locale.US
                // keeps the separators fixed whatever the device locale.
                LabeledValue(
                    "Value per point",
                    (state.value as LoyaltyUiState).currencySymbol + String.format(
                        Locale.US, "%,.2f",
                        (BigDecimal.valueOf((state.value as LoyaltyUiState).redeemRate) ?: BigDecimal.ZERO)
                            .setScale(2, RoundingMode.HALF_UP),
                    ),
                    false, c, 6, 4,
                )
                LabeledValue("Minimum to redeem", (state.value as LoyaltyUiState).minRedeem.toString(), false, c, 6, 4)
            }
            1 -> {
                // An order labelled "Table" with number 5 gives "Table #5", a null number gives
                // just "Table", and with no order the title is "Restaurant".
                val title = (state.value as WaiterUiState).order?.let { o ->
                    o.label + (if (o.number == null) "" else " #${o.number}")
                } ?: "Restaurant"
                w7.b(title, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131070)
            }
            2 -> {
                // No locale is passed, so the decimal separator follows the device default. A
                // balance of 12.5 shows "Pay 12.50", and no order shows "Pay 0.00".
                val amount = String.format("%.2f", (state.value as WaiterUiState).order?.balance ?: 0.0)
                w7.b("Pay " + amount, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131070)
            }
            3 -> {
                LabeledValue("Operator", (state.value as SettingsUiState).userName, false, c, 6, 4)
                LabeledValue("Business", (state.value as SettingsUiState).businessName, false, c, 6, 4)
                LabeledValue("Terminal", (state.value as SettingsUiState).terminalName, false, c, 6, 4)
                LabeledValue("Access", (state.value as SettingsUiState).role, false, c, 6, 4)
            }
            4 -> {
                LabeledValue("Currency symbol", (state.value as SettingsUiState).currencySymbol, false, c, 6, 4)
                // An empty list gives one "Single currency" row; otherwise there is one "Currency"
                // row per code, in list order.
                if ((state.value as SettingsUiState).currencies.isEmpty()) {
                    c.W(-1432212880)
                    LabeledValue("Currencies", "Single currency", false, c, 54, 4)
                    c.p(false)
                } else {
                    c.W(-1432123321)
                    for (code in (state.value as SettingsUiState).currencies)
                        LabeledValue("Currency", code, false, c, 6, 4)
                    c.p(false)
                }
                // Null settings fall back to readable text rather than blank rows.
                LabeledValue("Cash rounding", (state.value as SettingsUiState).cashRounding ?: "Disabled", false, c, 6, 4)
                LabeledValue("Tax label", (state.value as SettingsUiState).taxLabel ?: "\u2014", false, c, 6, 4)
                LabeledValue("Fiscal provider", (state.value as SettingsUiState).fiscalProvider ?: "Not enabled", false, c, 6, 4)
                w7.b(
                    "Tax, pricing, exchange rates and receipt design are configured in " +
                        "Back Office; the terminal reflects them on sync.",
                    null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                    (c.k(e8_2.a) as Typography).labelSmall, c, 6, 0, 65534,
                )
            }
            5 -> {
                LabeledValue("Device key", "EC P-256 in Android Keystore (non-exportable)", false, c, 54, 4)
                LabeledValue("Session", "Encrypted (AES-256-GCM)", false, c, 54, 4)
                // Any terminal name other than the dash text, an empty name included, reads as
                // "Active".
                LabeledValue(
                    "Terminal binding",
                    if ((state.value as SettingsUiState).terminalName != "\u2014") "Active" else "Not bound",
                    false, c, 6, 4,
                )
            }
            else -> {
                LabeledValue("Product", "SAMPLE TILL", false, c, 54, 4)
                LabeledValue("Version", "v" + "2.5.0".substringBefore('-') + ".29", false, c, 6, 4)
                (state.value as SettingsUiState).licenceNumber?.let { LabeledValue("License", it, false, c, 6, 4) }
            }
        }
        return Unit
    }
}
