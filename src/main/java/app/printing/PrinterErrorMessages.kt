/*
 * Turns a raw printer failure text into one of a few fixed user-facing messages by
 * case-insensitive substring matching, with a generic fallback.
 */
package app.printing

object PrinterErrorMessages {
    fun friendlyMessage(raw: String?): String {
        // Null, empty and whitespace-only input all end at FALLBACK.
        val text = raw?.trim().orEmpty()
        if (text.isBlank()) return FALLBACK
        val lower = text.lowercase()
        // Branches are tested top to bottom and the first match wins. For example, "Socket
        // timeout" contains "socket", so it gets the unavailable message, not the no-response one.
        return when {
            "permission" in lower -> "Printer permission is required. Open Settings › Printers and allow access."
            "not connected" in lower || "disconnected" in lower || "socket" in lower || "broken pipe" in lower -> "Printer unavailable. Check that it is powered on and connected, then retry."
            "timeout" in lower || "timed out" in lower -> "The printer did not respond. Check the connection and retry."
            "paper" in lower -> "The printer needs attention. Check the paper and retry."
            "empty" in lower || "0 byte" in lower || "zero byte" in lower || "json" in lower || "render" in lower || "webview" in lower || "html" in lower -> "The receipt could not be prepared for printing. Retry or reprint from Manage Sales."
            else -> FALLBACK
        }
    }
    private const val FALLBACK = "The printer could not complete the job. Check the printer and try again."
}
