/*
 * Shows one full-screen preview dialog inside the block passed to
 * BeautyConfigLoader.checkBeautyAllReady. It attaches the caller's start and dismiss callbacks and
 * shows the dialog on the current activity's fragment manager.
 */
package com.raltelio.rtc.ui

import app.ext.toFragmentActivity
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.rtc.beauty.FullScreenPreviewDialog
import com.raltelio.rtc.utils.BeautyConfigLoader

object PreVideoHelper {
    val instance: PreVideoHelper get() = this



    var previewDialog: FullScreenPreviewDialog? = null
    fun showDialog(onCall: () -> Unit, onDestroy: () -> Unit) {
        BeautyConfigLoader.checkBeautyAllReady {
            // Dismisses any earlier dialog before the reference is replaced, so only the newest
            // one stays open.
            previewDialog?.dismiss()
            previewDialog = FullScreenPreviewDialog.newInstance()
            previewDialog?.dismissCallback = onDestroy
            previewDialog?.startCallback = onCall
            previewDialog?.show(
                ActivityHolder.currentActivity.toFragmentActivity().supportFragmentManager,
                "FullScreenPreviewDialog"
            )
        }
    }
}
