/*
 * Shows a non-cancelable bottom dialog in one of three modes, chosen by setMode before the dialog
 * is first created, because onCreate fills texts and click handlers only once. The intro mode
 * offers the guide screen or a plain dismissal. The period and expired modes offer leaving the
 * app, which stamps the exit time, or opening the setup screen with a night or limit usage. It
 * also serves as a queue controller whose showDialog simply shows it.
 */
package youth.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.raltelio.framework.utils.cache.DevicesCache
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.dialog.DialogQueueManager
import com.raltelio.home.R
import com.raltelio.home.youngthMode.YoungthModeGuideActivity
import com.raltelio.home.youngthMode.YoungthSetupActivity
import app.dialog.DialogConfig
import ui.dialog.BaseDialog

class YoungModeDialog(context: Context) :
    BaseDialog(context, R.layout.dialog_young_mode_new, -1, -1, Gravity.BOTTOM),
    DialogQueueManager.DialogController {
    override fun needFixNavBar() = false

    /**
     * Read only by updateContent, so a change after the first show has no effect on the shown
     * content.
     */
    private var mode: Int = modeIntro

    /**
     * The public getters expose the private codes for setMode: 0 intro, 1 period, 2 expired.
     */
    companion object {
        private val modeIntro = 0
        private val modePeriod = 1
        private val modeExpired = 2

        val introMode: Int get() = modeIntro
        val periodMode: Int get() = modePeriod
        val expiredMode: Int get() = modeExpired
    }

    /**
     * Any value other than the three codes leaves the layout's own texts and sets no click
     * handlers.
     */
    fun setMode(mode: Int): YoungModeDialog {
        this.mode = mode
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps cannot close it; only the click handlers set in
        // updateContent dismiss it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        updateContent()
    }


    fun isDialogShowing(): Boolean {
        return isShowing
    }

    /**
     * The queue's config is ignored.
     */
    override fun showDialog(config: DialogConfig) {
        show()
    }

    /**
     * Without an activity for the context nothing starts, though callers still dismiss. true
     * selects USAGE_NIGHT, the default false USAGE_LIMIT.
     */
    private fun startSetup(isPeriod: Boolean = false) {
        val activity = ActivityHolder.findActivity(context)
        if (activity != null) {
            if (isPeriod) {
                YoungthSetupActivity.start(activity, YoungthSetupActivity.USAGE_NIGHT)
            } else {
                YoungthSetupActivity.start(activity, YoungthSetupActivity.USAGE_LIMIT)
            }
        }
    }

    private fun updateContent() {
        if (mode == modeIntro) {
            findViewById<TextView>(R.id.tvMsg)
                .text = context.getString(R.string.youngth_dialog_hint_msg)
            findViewById<TextView>(R.id.tvknow).text = "进入青少年模式 >"
            findViewById<TextView>(R.id.tvOpenYouth).text = "我知道了"
            // Opens the guide screen when an activity is found, and dismisses either way.
            findViewById<TextView>(R.id.tvknow).setOnClickListener {
                ActivityHolder.findActivity(context)?.let { activity ->
                    YoungthModeGuideActivity.start(activity)
                }
                dismiss()
            }
            findViewById<TextView>(R.id.tvOpenYouth).setOnClickListener {
                dismiss()
            }
            // Tapping the root frame or the close icon dismisses only in this mode; the other
            // modes set no handler on them.
            findViewById<FrameLayout>(R.id.root).setOnClickListener {
                dismiss()
            }
            findViewById<ImageView>(R.id.imClose).setOnClickListener {
                dismiss()
            }
        }else if(mode == modePeriod){
            // Period and expired modes differ only in the message and in which setup usage tvknow
            // opens.
            findViewById<TextView>(R.id.tvMsg)
                .text = context.getString(R.string.youngth_dialog_time_perid_msg)
            findViewById<TextView>(R.id.tvOpenYouth).text = "退出应用"
            findViewById<TextView>(R.id.tvknow).text = "输入监护密码"
            findViewById<TextView>(R.id.tvOpenYouth).setOnClickListener {
                // Stores the exit time in DevicesCache before dismissing and exiting the app.
                DevicesCache.youngModeExitTimeStampPerid=System.currentTimeMillis()
                dismiss()
                ActivityHolder.exitApp()
            }
            findViewById<TextView>(R.id.tvknow).setOnClickListener {
               // Period mode opens setup with USAGE_NIGHT.
               startSetup(true)
                dismiss()
            }
        }else if(mode == modeExpired){
            findViewById<TextView>(R.id.tvMsg)
                .text = context.getString(R.string.youngth_dialog_time_exrised_msg)
            findViewById<TextView>(R.id.tvOpenYouth).text = "退出应用"
            findViewById<TextView>(R.id.tvknow).text = "输入监护密码"
            findViewById<TextView>(R.id.tvOpenYouth).setOnClickListener {
                // Same exit flow as period mode.
                DevicesCache.youngModeExitTimeStampPerid=System.currentTimeMillis()
                dismiss()
                ActivityHolder.exitApp()
            }
            findViewById<TextView>(R.id.tvknow).setOnClickListener {
                // Expired mode opens setup with USAGE_LIMIT.
                startSetup()
               dismiss()
            }
        }
    }

}
