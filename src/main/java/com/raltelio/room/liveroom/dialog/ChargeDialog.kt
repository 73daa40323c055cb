/*
 * A centred 300×270 dp dialog prompting the user to top up. Cancel dismisses it and, when no
 * waiterImage was set, also finishes the activity found for the dialog's context. Charge opens the
 * wallet route and leaves the dialog showing. waiterImage is read only in onCreate and the cancel
 * handler, so it must be assigned before the dialog is first created. The dialog shows the cached
 * user's avatar and plays the love SVGA clip.
 */
package com.raltelio.room.liveroom.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import app.ext.dpToPxInt
import app.ext.loadImage
import app.ext.navigateTo
import app.media2.SvgaManager
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.room.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGACallback
import ui.dialog.BaseDialog

class ChargeDialog(context: Context): BaseDialog(context, R.layout.layout_charge_dialog, dpToPxInt(300), dpToPxInt(270), Gravity.CENTER) {
    /**
     * Empty means no waiter picture is shown, and it also makes Cancel close the host activity.
     */
    var waiterImage = ""
    fun playLoveAnimation() {
        SvgaManager.play(findViewById<SVGAImageView>(R.id.svgaLove), "svga/svga_love.svga", 0, object : SVGACallback {
            override fun onFinished() {

             }

            override fun onRepeat() {

            }

            override fun onStep(i: Int, d: Double) {

            }

        })
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tvCancel)?.setClickDelay {
            dismiss()
            // If findActivity returns null, only the dialog is dismissed.
            if (waiterImage.isEmpty()) ActivityHolder.findActivity(context)?.finish()
        }
        findViewById<TextView>(R.id.tvCharge)?.setClickDelay {
            "/home/me/MyWalletActivity".navigateTo()
        }
        // With no waiterImage, imWaiter keeps whatever the layout gives it.
        if (!waiterImage.isEmpty()) {
            val imChat = findViewById<ImageView>(R.id.imWaiter)
            imChat.loadImage(waiterImage)
        }


        val imSelf = findViewById<ImageView>(R.id.ImSelf)
        // The avatar is null when no user info is cached, and it is passed to loadImage as is.
        imSelf.loadImage(UserCache.userInfo?.avatar)

        playLoveAnimation()
    }
}
