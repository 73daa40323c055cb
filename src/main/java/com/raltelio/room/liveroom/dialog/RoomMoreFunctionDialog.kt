/*
 * Bottom menu with three entries that share one item layout, an icon plus a title. Each entry's
 * handler first dismisses the menu, then acts: it opens SettingDialog, finishes the hosting
 * activity, or shows a club share dialog. The share dialog is created on first use and kept in a
 * field, so later taps reuse the same instance. The settings entry is hidden right after being
 * filled in.
 */
package com.raltelio.room.liveroom.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.room.R
import app.ext.orFalse
import app.room.dialog.SettingDialog
import ui.dialog.BaseDialog

class RoomMoreFunctionDialog(context: Context) :
    BaseDialog(context, R.layout.dialog_room_more_function, true) {

    private var shareDialog: ClubShareDialog? = null

    init {
        // This is the menu's own title. The item titles below are looked up with it.findViewById,
        // inside each item's container.
        val titleView = findViewById<TextView>(R.id.textViewTitle)
        titleView.text = "更多设置"

        findViewById<View>(R.id.layoutSetting).let {
            it.findViewById<ImageView>(R.id.imageViewIcon).setImageResource(R.drawable.icon_room_setting)
            it.findViewById<TextView>(R.id.textViewTitle).text = "设置"
            // The settings entry is hidden here, so its click handler below only fires if the
            // entry is made visible again.
            it.setVisibleOrGone(false)
        }
        findViewById<View>(R.id.layoutShare).let {
            it.findViewById<ImageView>(R.id.imageViewIcon).setImageResource(R.drawable.icon_room_share)
            it.findViewById<TextView>(R.id.textViewTitle).text = "分享至俱乐部"
        }
        findViewById<View>(R.id.layoutClose).let {
            it.findViewById<ImageView>(R.id.imageViewIcon).setImageResource(R.drawable.icon_room_close)
            it.findViewById<TextView>(R.id.textViewTitle).text = "关播"
        }

        // The menu is dismissed before the settings dialog opens, so the two are never on screen
        // together.
        findViewById<View>(R.id.layoutSetting).setClickDelay {
            dismiss()
            SettingDialog(context).show()
        }

        findViewById<View>(R.id.layoutClose).setClickDelay {
            dismiss()
            // Finishes the activity found for this context. If none is found, only the menu
            // closes.
            ActivityHolder.findActivity(context)?.finish()
        }

        findViewById<View>(R.id.layoutShare).setClickDelay {
            dismiss()
            // Created lazily and reused. When the field is null, isShowing yields null and orFalse
            // turns it into false, so the first tap always shows the dialog. A dialog that is
            // already showing is not shown again.
            if (shareDialog == null) shareDialog = ClubShareDialog(context)
            if (!(shareDialog?.isShowing).orFalse()) {
                shareDialog?.showDialog()
            }
        }

    }

    /**
     * Gives BaseDialog the root ConstraintLayout for this hook.
     */
    override fun getContPaddingBottom(): View? {
        return findViewById<ConstraintLayout>(R.id.parentView)
    }
}
