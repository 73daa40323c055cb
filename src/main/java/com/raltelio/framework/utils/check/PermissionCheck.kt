/*
 * Gates actions on the camera and microphone through a single PermissionX request,
 * checkPermission, which the other run methods only forward to. It also checks the overlay
 * permission, handing the caller either null or an action that opens the system page where the
 * user can allow it. Both read the current activity or context from ActivityHolder, and the media
 * request needs a FragmentActivity on top.
 */
package com.raltelio.framework.utils.check

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import app.ext.showToastOnMain
import com.permissionx.guolindev.PermissionX
import com.raltelio.framework.utils.context.ActivityHolder

/**
 * Gates for actions that need the camera and microphone (calls, matching, going on a seat) or
 * the overlay permission (floating windows). Requests go through the top activity.
 */
object PermissionCheck {

    private val mediaPermissions = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance: PermissionCheck
        get() = this

    /**
     * Runs [onSuccess] once camera and microphone are granted (asking for them when needed);
     * otherwise tells the user and runs [onFailed].
     */
    fun checkPermission(onSuccess: () -> Unit, onFailed: () -> Unit = {}) {
        // If there is no top activity, or it is not a FragmentActivity, neither callback runs.
        val activity = ActivityHolder.getTopActivity() as? FragmentActivity ?: return
        PermissionX.init(activity)
            .permissions(mediaPermissions)
            .request { allGranted, _, _ ->
                if (allGranted) {
                    onSuccess()
                } else {
                    "请开启相机和麦克风权限".showToastOnMain()
                    onFailed()
                }
            }
    }

    /**
     * These three forward to checkPermission with no failure action, so a refusal only shows the
     * toast.
     */
    fun runWithPermission(block: () -> Unit) = checkPermission(block)

    fun runWithCheck(block: () -> Unit) = checkPermission(block)

    fun requestPermission(block: () -> Unit) = checkPermission(block)

    /**
     * Calls [callback] with null when the app may draw over other apps; otherwise with an action
     * that opens the system page where the user can allow it.
     */
    fun checkFloatPermission(callback: ((() -> Unit)?) -> Unit) {
        // Falls back to the application context when no activity is on top.
        val context = ActivityHolder.getTopActivity() ?: ActivityHolder.getContext()
        if (Settings.canDrawOverlays(context)) {
            callback(null)
        } else {
            // The settings page is not opened here; the caller decides whether and when to run the
            // action.
            callback {
                // FLAG_ACTIVITY_NEW_TASK is added because context may be the application context,
                // which can start an activity only with that flag.
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.packageName)
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
