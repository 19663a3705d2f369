package app.loyalty

import compose.ui.lambdas.w7
import androidx.compose.runtime.Composer
import w1.B
import w1.R

/**
 * Content of the loyalty screen's buttons: [kind] 0 draws the "Look up" label, any other
 * value the "Redeem" label. Drawing is skipped when the composer reports nothing changed.
 */
class ActionButtonContent(val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                val c = composer as Composer
                val flags = (changed as Number).toInt()
                // Drawing is skipped only when bit 0x10 is set, bit 0x01 is clear and c.B()
                // returns true. In that case c.R() runs instead.
                if ((flags and 0x11) == 16 && c.B()) {
                    c.R()
                } else {
                    w7.b("Look up", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, c, 6, 0, 131070)
                }
            }
            else -> {
                val c = composer as Composer
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && c.B()) {
                    c.R()
                } else {
                    w7.b("Redeem", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, c, 6, 0, 131070)
                }
            }
        }
        return Unit
    }

    /**
     * The shared instances are kind 0 for "Look up" and kind 1 for "Redeem".
     */
    companion object {
        @JvmField
        val lookUpButton = ActionButtonContent(0)

        @JvmField
        val redeemButton = ActionButtonContent(1)
    }
}
