/*
 * At process start, initialises the activity holder, key-value store, display helper, event bus
 * and router in that order, then loads the xlogs command classes. Before ARouter.init,
 * registerRouteTables writes the generated route table names and the current version into
 * ARouter's cache preferences. ARouter.init reads those names when the version matches.
 */
package com.raltelio.party

import android.app.Application
import android.content.Context
import app.cache.DebugTools
import app.display.DisplayUtils
import app.eventbus.LiveEventBusHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.raltelio.framework.utils.context.ActivityHolder

/**
 * The application: what must be ready before the launcher shows the privacy dialog. The SDKs
 * that wait for the user's consent start later, from PrivacyDialogHelper.appInit.
 */
class PartyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        ActivityHolder.init(this)
        // The key-value store comes first: the caches that the launcher reads live in it.
        DebugTools.initialize(this)
        DisplayUtils.init(this)
        LiveEventBusHelper.init(this)
        // This must run before ARouter.init, which reads the cache written here.
        registerRouteTables(this)
        ARouter.init(this)
        // Class.forName loads and initialises each class, which runs its static initialiser. A
        // missing class throws and stops startup.
        XLOG_COMMAND_CLASSES.forEach { Class.forName("com.welnotix.xlogs.annotation.$it.AutoFindAllClass") }
    }

    companion object {
        /** The xlogs command configs: their generated classes register themselves with AutoFindClass when loaded. */
        private val XLOG_COMMAND_CLASSES = listOf("BeautyCmdConfig", "XLogCmdTest")

        /** Every table that ARouter's compiler generated, in com.alibaba.android.arouter.routes, one a line. */
        private val ROUTE_TABLES = listOf(
            "Root\$\$arouterapi",
            "Providers\$\$arouterapi",
            "Providers\$\$framework",
            "Providers\$\$home",
            "Group\$\$pay",
            "Providers\$\$pay",
            "Root\$\$pay",
            "Group\$\$login",
            "Providers\$\$login",
            "Root\$\$login",
            "Root\$\$framework",
            "Root\$\$home",
            "Interceptors\$\$home",
            "Root\$\$im",
            "Providers\$\$im",
            "Providers\$\$room",
            "Group\$\$room",
            "Root\$\$room",
        )

        /**
         * On a device ARouter's Gradle plugin registers the route tables by name, so that nothing
         * scans the dex files. Here the names go into ARouter's own route cache, which its init
         * reads when the app version has not changed since the cache was written.
         */
        fun registerRouteTables(context: Context) {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            // The preference file and key names must match the ones ARouter reads. apply updates
            // the in-memory preferences at once, so ARouter.init sees the values even before they
            // reach disk.
            context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", ROUTE_TABLES.map { "com.alibaba.android.arouter.routes.ARouter\$\$$it" }.toSet())
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .apply()
        }
    }
}
