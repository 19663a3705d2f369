/*
 * Pins how parseFeatureFlags reads the features JSON. Null, blank, broken or non-object input
 * gives the defaults, and each known key may hold a boolean, a number or a word.
 */
package app.settings3

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The features JSON that decides which menus and steps the till offers (shifts, split payments, ...). */
class FeatureFlagsTest {
    @Test
    fun missingOrUnreadableJsonGivesTheDefaults() {
        for (raw in listOf(null, "  ", "{not json", "[true]")) {
            assertEquals(FeatureFlags.DEFAULT, parseFeatureFlags(raw))
        }
        assertTrue(FeatureFlags.DEFAULT.shiftsEnabled)
        assertFalse(FeatureFlags.DEFAULT.multiCurrencyEnabled)
    }

    @Test
    fun eachKeyReadsBooleansNumbersAndWordsAndKeepsItsDefaultOtherwise() {
        // The values mix words, a whole and a fractional number, an unknown word and an extra key,
        // so each reading rule and each fallback to the default is exercised.
        val flags = parseFeatureFlags(
            """{"shifts": "off", "multi_currency": 2, "require_customer": "yes", "multipayment": 0.5,
               "open_orders": "maybe", "kot_notes": true, "extra": 1}""",
        )
        assertFalse(flags.shiftsRequired)
        assertTrue(flags.multiCurrencyEnabled)
        assertTrue(flags.requireCustomer)
        assertFalse(flags.splitPayments)
        assertFalse(flags.quickActions)
        assertTrue(flags.kdsEnabled)
        assertTrue(flags.barcodes)
    }
}
