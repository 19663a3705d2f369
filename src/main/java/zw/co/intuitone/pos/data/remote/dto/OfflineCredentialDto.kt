/*
 * Carries a credential hash together with the algorithm, version and derivation settings that go
 * with it.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Only salt and iterations may be absent from the JSON; the other three fields are required.
 */
@Serializable
data class OfflineCredentialDto(
    val algorithm: String,
    val hash: String,
    val version: String,
    val salt: String = "",
    val iterations: Int = 20_000,
)
