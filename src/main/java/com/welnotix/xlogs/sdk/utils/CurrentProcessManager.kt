/*
 * Shares one instance through Instance.currentProcessManager; the private constructor leaves no
 * other way to get one. getProcessNameByReflect caches the first name it works out. Later calls
 * return that name without looking at their context.
 */
package com.welnotix.xlogs.sdk.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

/**
 * The name of the process this code runs in ("app", "app:push"...), so each process keeps its own files.
 */
class CurrentProcessManager private constructor() {

    object Instance {
        /**
         * Created when Instance is first accessed.
         */
        val currentProcessManager = CurrentProcessManager()
    }

    /**
     * Null until the first lookup.
     */
    private var processName: String? = null

    /**
     * Asks ActivityThread for the current process name through reflection; falls back to the
     * running processes list, then to the package name.
     */
    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    fun getProcessNameByReflect(context: Context): String {
        // The cached name wins over any new lookup.
        processName?.let { return it }
        val name = try {
            // An exception or a null result moves on to the running processes list, then to the
            // package name.
            Class.forName("android.app.ActivityThread").getDeclaredMethod("currentProcessName").invoke(null) as String?
        } catch (e: Exception) {
            null
        } ?: (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.runningAppProcesses
            ?.firstOrNull { it.pid == Process.myPid() }?.processName
        ?: (context.applicationContext as? Application)?.packageName ?: context.packageName
        // Whichever source answered is cached, even the package name fallback.
        processName = name
        return name
    }
}
