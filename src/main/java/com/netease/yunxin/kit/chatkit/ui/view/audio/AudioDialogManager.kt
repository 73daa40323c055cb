/*
 * Drives the overlay shown while a voice message is recorded. showRecorderingDialog builds the
 * dialog and binds its views, then recording, wantToCancel, setVoiceLevel, updateCurTime and
 * tooShort restyle those same views, and dismissDialog closes it. Until the dialog is shown the
 * view fields are null, so earlier calls do nothing through the null-safe accesses.
 */
package com.netease.yunxin.kit.chatkit.ui.view.audio

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.display.DisplayUtils
import app.ext.parseColor
import com.raltelio.framework.utils.ext.setGone
import com.raltelio.framework.utils.ext.setVisible
import com.netease.yunxin.kit.chatkit.ui.R

class AudioDialogManager(private val mContext: Context) {

    /**
     * Pixel height of the level bar at full volume, which setVoiceLevel scales.
     */
    private val MAX = DisplayUtils.dpToPx(23)

    private var mDialog: Dialog? = null
    private var mLabel: TextView? = null
    var ivVoice: View? = null
    var mIcon: ImageView? = null
    private var mTime: TextView? = null

    fun dismissDialog() {
        if (mDialog != null && mDialog?.isShowing == true) {
            mDialog?.dismiss()
            // Clearing the reference makes the next showRecorderingDialog build a fresh dialog,
            // but a dialog that exists and is not showing is kept.
            mDialog = null
        }
    }

    fun recording() {
        ivVoice?.setVisible()
        mIcon?.setImageResource(R.drawable.icon_voice)
        mLabel?.text = "松开发送，上滑取消"
        mLabel?.setTextColor(Color.WHITE)
    }

    fun setVoiceLevel(d: Double) {
        val lp = ivVoice?.layoutParams
        // d is a fraction of MAX: if MAX were 69 px, d = 0.5 would give a height of 34 after
        // truncation.
        lp?.height = (MAX * d).toInt()
        ivVoice?.layoutParams = lp
    }

    fun showRecorderingDialog() {
        mDialog = Dialog(mContext, R.style.Translucent_NoTitle)
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.voicenotes_recorder_dialog, null)
        mDialog?.setContentView(view)
        mDialog?.setCancelable(false)
        mDialog?.window?.setDimAmount(0f)
        mLabel = mDialog?.findViewById(R.id.recorder_dialog_label)
        mIcon = mDialog?.findViewById(R.id.recorder_dialog_ivVoice)
        ivVoice = mDialog?.findViewById(R.id.voice_status)
        mTime = mDialog?.findViewById(R.id.tvTime)
        mDialog?.show()
    }

    fun tooShort() {
        // Only acts while the dialog is visible, hiding the level bar and timer behind the warning
        // icon and label.
        if (mDialog != null && mDialog?.isShowing == true) {
            mIcon?.visibility = View.VISIBLE
            mTime?.visibility = View.GONE
            mLabel?.visibility = View.VISIBLE
            ivVoice?.visibility = View.GONE
            mIcon?.setImageResource(R.drawable.icon_tanhao)
            mLabel?.setBackgroundColor(Color.parseColor("#00000000"))
            mLabel?.text = "说话时间太短"
        }
    }

    fun updateCurTime(i: Int) {
        val res = i.toString()
        // Pads 0 to 9 to two digits, so 7 shows as 00:07 and 12 as 00:12.
        val resStr: String = if (i <= 9) {
            "0$res"
        } else res

        // From COUNT_DOWN on, the timer shows MAX_LENGTH - i in the highlight color instead of
        // elapsed time.
        if (i >= COUNT_DOWN) {
            mTime?.text = (MAX_LENGTH - i).toString() + "s后发送"
            mTime?.setTextColor("#6A8FFF".parseColor())
        } else {
            mTime?.setTextColor(Color.WHITE)
            mTime?.text = "00:$resStr"
        }
    }

    fun wantToCancel() {
        ivVoice?.setGone()
        mIcon?.setImageResource(R.drawable.icon_rubbish)
        mLabel?.text = "松开取消发送"
        mLabel?.setTextColor("#6A8FFF".parseColor())
    }
}
