/*
 * Shows a centred dialog with no background dim that plays the accost SVGA asset from assets. It
 * dismisses itself when playback finishes. Because the play callback also reports a load failure
 * as finished, a failed load closes it too.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import app.media2.SvgaManager.play
import app.log.Logger
import com.raltelio.home.R
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import ui.dialog.BaseDialog

class AccostSuccessDialog(context: Context) :
    BaseDialog(context, R.layout.accost_dialog, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER) {

    val tag = "AccostSuccessDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setDimAmount(0F)
        Logger.info(tag, "svga开始播放")
        // One loop, so onFinished fires after a single pass and is the only callback that acts.
        findViewById<SVGAImageView>(R.id.svgaView).play("svga/accost.svga", 1, object : SVGACallback {
            override fun onFinished() {
                Logger.info(tag, "svga播放完毕，关闭dialog")
                this@AccostSuccessDialog.dismiss()
            }

            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {}
        })
    }
}
