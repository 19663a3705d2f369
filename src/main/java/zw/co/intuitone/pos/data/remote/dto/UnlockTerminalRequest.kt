package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable

// ── Terminal unlock ───────────────────────────────────────────────────────────

@Serializable
data class UnlockTerminalRequest(
    val pin: String,
)
