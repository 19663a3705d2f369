package zw.co.intuitone.pos

/**
 * Build settings of the app. BASE_URL is the back end's address: the system property pos.baseUrl
 * when set (the start and the tests point it at the stand-in on this machine), else the
 * production address. It is read on each use, so a server started later is still found.
 */
object BuildConfig {
    private const val DEFAULT_BASE_URL = "https://pos-api.example/"

    @JvmStatic
    val BASE_URL: String
        get() = System.getProperty("pos.baseUrl")?.takeIf { it.isNotBlank() } ?: DEFAULT_BASE_URL
}
