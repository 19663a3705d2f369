/*
 * Builds the hard-stop block for a rejected device signature, choosing clock-fix wording when the
 * reported skew is large.
 */
package accessblock

/**
 * Only skew above 300 seconds selects the clock text, so 301 reads "about 5 minutes" by integer
 * division, while 300 or any lower value, negative included, gets the generic text.
 */
data class DeviceProofInvalid(
    val slugValue: String,
    val clockSkewSeconds: Long
) : AccessState(
    slug = slugValue,
    severity = Severity.HARD_STOP,
    headline = "Device security check failed",
    explanation = if (clockSkewSeconds > 300) {
        "This device's date & time is off by about " +
                "${clockSkewSeconds / 60} minutes, which fails the security check."
    } else {
        "The security signature from this device was rejected by TILLWORKS."
    },
    remedy = if (clockSkewSeconds > 300) {
        "Set this device's date & time to automatic, then retry."
    } else {
        "Retry. If it keeps failing, this device may need to be set up again."
    },
    canRetry = true,
    canInstall = true
)
