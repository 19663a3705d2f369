/*
 * Returned by WeightBarcodeTemplate.read when a scale barcode fails a check.
 */
package pos.model

data class Invalid(val reason: String)
