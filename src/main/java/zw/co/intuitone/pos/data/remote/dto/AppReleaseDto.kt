/*
 * Holds the app release data that kotlinx.serialization decodes from JSON. Snake_case keys are
 * mapped to the properties with SerialName. The boolean and long fields go through lenient
 * serializers, which handle loosely typed values. Every property has a default, so any missing key
 * decodes to false, 0 or null.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.network.LenientBooleanSerializer
import app.network.LenientLongSerializer

/**
 * With the defaults, an empty JSON object decodes to an unpublished, ineligible release with
 * versionCode 0, rolloutPercent 0 and null url and sha256.
 */
@Serializable
data class AppReleaseDto(
    @Serializable(with = LenientBooleanSerializer::class)
    val published: Boolean = false,
    val version: String? = null,
    @SerialName("version_code")
    @Serializable(with = LenientLongSerializer::class)
    val versionCode: Long = 0,
    @SerialName("minimum_supported_version")
    val minimumSupportedVersion: String? = null,
    @Serializable(with = LenientBooleanSerializer::class)
    val mandatory: Boolean = false,
    @SerialName("update_available")
    @Serializable(with = LenientBooleanSerializer::class)
    val updateAvailable: Boolean = false,
    @Serializable(with = LenientBooleanSerializer::class)
    val eligible: Boolean = false,
    @SerialName("rollout_percent")
    @Serializable(with = LenientLongSerializer::class)
    val rolloutPercent: Long = 0,
    val url: String? = null,
    val sha256: String? = null,
    val notes: String? = null
)
