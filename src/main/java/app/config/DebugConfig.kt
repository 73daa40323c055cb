/*
 * Reads build facts from the installed package through the PackageManager. Each reader falls back
 * to a fixed default when no context is available or the package lookup fails. The many one-line
 * methods are aliases that all end in getVersionName, getChannel or isDebug.
 */
package app.config

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.provider.Settings
import com.raltelio.framework.utils.context.ActivityHolder

/**
 * Build facts of the installed app: version, channel (manifest meta-data "CHANNEL"), debuggable
 * flag, device id and user agent.
 */
object DebugConfig {
    private const val DEFAULT_CHANNEL = "official"
    private const val DEFAULT_VERSION = "1.0.0"

    val config: DebugConfig
        get() = this

    /**
     * ActivityHolder throws UninitializedPropertyAccessException before its context is set. That
     * becomes null here, so early readers get the defaults instead of a crash.
     */
    private fun context() = try {
        ActivityHolder.getContext()
    } catch (e: UninitializedPropertyAccessException) {
        null
    }

    fun getVersionName(): String {
        val context = context() ?: return DEFAULT_VERSION
        return try {
            // PackageInfo's versionName can be null, hence the second fallback to the default.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: DEFAULT_VERSION
        } catch (e: PackageManager.NameNotFoundException) {
            DEFAULT_VERSION
        }
    }

    fun versionName(): String = getVersionName()

    fun getAppVersion(): String = getVersionName()

    fun greyVersion(): String = getVersionName()

    fun buglyVersion(): String = getVersionName()

    /**
     * For example, with no context this gives "1.0.0-official".
     */
    fun debugVersionName(): String = getVersionName() + "-" + getChannel()

    fun getChannel(): String {
        val context = context() ?: return DEFAULT_CHANNEL
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // A missing meta-data bundle or key gives "official"; any stored value, even a number,
            // is turned into text.
            info.metaData?.get("CHANNEL")?.toString() ?: DEFAULT_CHANNEL
        } catch (e: PackageManager.NameNotFoundException) {
            DEFAULT_CHANNEL
        }
    }

    fun channel(): String = getChannel()

    fun isDebug(): Boolean {
        val context = context() ?: return false
        // Infix and binds tighter than !=, so this tests just the FLAG_DEBUGGABLE bit of the
        // flags.
        return context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    fun isDebugMode(): Boolean = isDebug()

    fun isDebugEntryEnabled(): Boolean = isDebug()

    fun getDeviceId(): String {
        val context = context() ?: return ""
        // Empty when there is no context or when the setting comes back null.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    /**
     * The runtime's default HTTP agent property; empty when it is unset.
     */
    fun getUserAgent(): String = System.getProperty("http.agent") ?: ""
}
