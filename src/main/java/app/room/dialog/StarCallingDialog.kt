package app.room.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.room.R
import com.raltelio.room.utils.RoomLiveManager
import com.raltelio.room.utils.StarCallingFloatManager
import ui.dialog.BaseDialog

/**
 * 星球召唤通话选择
 */
class StarCallingDialog(context: Context) :
    BaseDialog(
        context,
        R.layout.dialog_star_live,
        true
    ) {

    /**
     * Bottom padding for the navigation bar goes on the root layout.
     */
    override fun getContPaddingBottom(): View? {
        return findViewById<LinearLayout>(R.id.root)
    }

    override fun needFixNavBar(): Boolean {
        return true
    }

    init {

        // Dismisses right after starting the live check.
        findViewById<ImageView>(R.id.imgLive).setOnClickListener {
            RoomLiveManager.checkOpenLive()
            dismiss()
        }

        findViewById<ImageView>(R.id.imgVideo).setOnClickListener {
            // Dismisses before opening, so the dialog is gone before the float window starts.
            dismiss()
            // Forced non-null; throws if no cached user info exists.
            if (with(UserUtils) { UserCache.userInfo!!.isShowTypeTwo() }) {
                StarCallingFloatManager.openLive()
            } else {
                StarCallingFloatManager.openAudioLive()
            }
        }
        // Tapping the root area closes the dialog.
        setClickDismiss(R.id.root)

    }
}
