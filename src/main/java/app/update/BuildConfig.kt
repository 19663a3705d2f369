package app.update

import android.app.Application
import androidx.core.content.pm.PackageInfoCompat

/** The installed app's version, as its manifest gives it (read from the package info on each use). */
object BuildConfig {
    val VERSION_NAME: String
        get() = packageInfo().versionName.orEmpty()

    val VERSION_CODE: Int
        get() = PackageInfoCompat.getLongVersionCode(packageInfo()).toInt()

    private fun packageInfo() = application().let { it.packageManager.getPackageInfo(it.packageName, 0) }

    private fun application(): Application =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
}
