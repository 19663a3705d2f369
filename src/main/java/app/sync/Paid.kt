/*
 * Carries a GatewayPaymentDto as one ButtonScope value.
 */
package app.sync

import zw.co.intuitone.pos.data.remote.dto.GatewayPaymentDto

data class Paid(val payment: GatewayPaymentDto) : ButtonScope
