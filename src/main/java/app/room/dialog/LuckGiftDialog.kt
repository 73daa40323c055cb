package app.room.dialog

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.display.DisplayUtils
import app.ext.dpToPxInt
import app.media2.SvgaManager
import com.raltelio.room.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGACallback
import ui.dialog.BaseDialog

/**
 * 幸运礼物倍数结果弹窗
 */
class LuckGiftDialog(context: Context) : BaseDialog(context, R.layout.dialog_luck_gift, -1, -2, Gravity.CENTER) {

    /**
     * Closes the dialog once the one-shot animation ends; the isShowing check avoids dismissing a
     * dialog already closed.
     */
    private val animCallback = object : SVGACallback {
        override fun onFinished() {
            if (isShowing) dismiss()
        }

        override fun onRepeat() {

        }

        override fun onStep(frame: Int, percentage: Double) {

        }
    }

    init {
        // Plays once, passing 1 as the loop count, so onFinished ends the dialog after a single
        // run.
        SvgaManager.play(findViewById(R.id.svgaImageView), "svga/luck_gift.svga", 1, animCallback)
        val ivParams = findViewById<SVGAImageView>(R.id.svgaImageView).layoutParams as ConstraintLayout.LayoutParams
        // Square sized to screen width minus 24dp, e.g. 1080px screen at 3x density gives
        // 1008x1008.
        val width = DisplayUtils.screenWidth - dpToPxInt(24)
        ivParams.width = width
        ivParams.height = width
        // Params are reassigned so the view requests a new layout with the new size.
        findViewById<SVGAImageView>(R.id.svgaImageView).layoutParams = ivParams
    }

    /**
     * multiple and prize are shown as given, with the unit and currency suffixes appended.
     */
    fun showLuckResult(multiple: String, prize: String) {
        findViewById<TextView>(R.id.textViewValue).text = multiple
        findViewById<TextView>(R.id.textViewUnit).text = "倍"
        findViewById<TextView>(R.id.textViewCoin).text = prize + "游趣币"
        show()
    }
}
