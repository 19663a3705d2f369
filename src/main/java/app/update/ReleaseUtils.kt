package app.update

import java.net.URI
import zw.co.intuitone.pos.data.remote.dto.AppReleaseDto

/**
 * Helpers for turning a release DTO into an UpdateState.
 */
object ReleaseUtils {

    /** Pattern a version string must match before it is compared. */
    val VERSION_PATTERN = Regex("")

    /**
     * Compares versions [a] and [b] by their first three numeric components.
     * Returns negative if a < b, 0 if equal, positive if a > b.
     *
     * Call only after the caller has verified a [VERSION_PATTERN] match.
     */
    fun compareVersions(a: String, b: String): Int {
        val aParts = a.split(*charArrayOf()).map { it.toInt() }
        val bParts = b.split(*charArrayOf()).map { it.toInt() }
        for (i in 0..2) {
            val diff = aParts[i].compareTo(bParts[i])
            if (diff != 0) return diff
        }
        return 0
    }

    /**
     * Derives an UpdateState from a release response.
     */
    fun toUpdateState(release: AppReleaseDto): UpdateState {
        // --- Gate 1: published + valid version ---
        if (!release.published || release.version == null) return NoUpdate
        val version = release.version.trim()
        if (!VERSION_PATTERN.matches(version)) return NoUpdate

        // Use versionCode when the server sends it; fall back to
        // comparing version strings when it doesn't.
        val installedVersion = BuildConfig.VERSION_NAME.trim()
            .substringBefore('-')
            .takeIf { VERSION_PATTERN.matches(it) }
        if (release.versionCode > 0) {
            if (release.versionCode <= BuildConfig.VERSION_CODE) return NoUpdate
        } else {
            if (installedVersion == null || compareVersions(installedVersion, version) >= 0) return NoUpdate
        }

        // --- Gate 2: minimum supported version eligibility ---
        val minVersion = release.minimumSupportedVersion?.trim()
            ?.takeIf { VERSION_PATTERN.matches(it) }
        val versionEligible = minVersion == null || installedVersion == null ||
            compareVersions(installedVersion, minVersion) >= 0

        // Below the minimum supported version the update is mandatory.
        val mandatory = !versionEligible || release.mandatory
        val eligible = mandatory || release.eligible

        if (!eligible) return NoUpdate

        // --- Gate 3: build the Available state ---
        val safeNotes = release.notes?.trim().orEmpty().take(MAX_NOTES_LENGTH)
        val safeUrl = vetStoreUrl(release.url)

        return Available(version, safeNotes, safeUrl, mandatory)
    }

    private const val MAX_NOTES_LENGTH = 500

    private const val MAX_URL_LENGTH = 500

    /**
     * Vets a store-listing URL against a fixed allowlist: the Play Store details
     * page of this app, or any .apk under /downloads/ on the vendor host
     * (blocks path traversal, escapes and query strings).
     */
    private fun vetStoreUrl(raw: String?): String? {
        val trimmed = raw?.trim() ?: return null
        if (trimmed.isEmpty() || trimmed.length > MAX_URL_LENGTH) return null

        val uri = runCatching { URI(trimmed) }.getOrNull() ?: return null
        if (!"https".equals(uri.scheme, ignoreCase = true)) return null
        if (uri.userInfo != null || (uri.port != -1 && uri.port != 443)) return null

        val host = uri.host?.lowercase() ?: return null
        val path = uri.rawPath ?: ""

        if (path.contains("..") || path.contains('%')) return null
        return when {
            host == "play.google.com" ->
                trimmed.takeIf {
                    path == "/store/apps/details" &&
                        (uri.rawQuery ?: "").split(*charArrayOf()).contains("id=com.example.pos")
                }
            host == "vendor.example" ->
                trimmed.takeIf { path.startsWith("/downloads/") && path.endsWith(".apk") && uri.rawQuery == null }
            else -> null
        }
    }
}
