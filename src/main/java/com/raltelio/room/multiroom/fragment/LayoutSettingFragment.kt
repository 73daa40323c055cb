/*
 * Shows two setting rows, one for live layout and one for connect mode, each with a subtitle
 * computed once in initView from the current state. Tapping a row first dismisses settingDialog,
 * then opens the matching dialog. settingDialog is assigned from outside this fragment, and when
 * it is null the dismiss step is simply skipped. Subtitles are not refreshed after a dialog
 * changes the setting.
 */
package com.raltelio.room.multiroom.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.account.AccountManager
import app.ext.orFalse
import com.raltelio.framework.R as FrameworkR
import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisible
import com.raltelio.live.utils.RoomActiveStatus
import com.raltelio.room.R
import com.raltelio.room.multiroom.dialog.ConnectSettingDialog
import com.raltelio.room.multiroom.dialog.SelectLiveLayoutDialog
import com.raltelio.room.utils.MultiRoomOperateManager
import kotlinx.android.synthetic.main.layout_setting.*

class LayoutSettingFragment : BaseFragment() {

    // Implemented by the containing UI so a row tap can close it before another dialog opens.
    interface Dismissible {
        fun dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_setting
    }

    // A new layout dialog is built on every tap, while connectDialog is created once and reused.
    private var layoutDialog : SelectLiveLayoutDialog? = null
    private var connectDialog : ConnectSettingDialog? = null

    var settingDialog : Dismissible? = null


    fun initView() {
        layoutSetting.apply {
            getTitle().setTextColor(ContextCompat.getColor(context, FrameworkR.color.color_333333))
            getTitle().setTextSize(16f)
            getSubTitle().setVisible()
            getSubTitle().setTextSize(16f)
            // Only a liveType equal to the MULTI_ROOM code picks the first label; any other value,
            // or missing room data, picks the second.
            getSubTitle().setText(if(AccountManager.getRoomInfo().liveRoomData?.liveType == RoomActiveStatus.MULTI_ROOM.code) "多人互动布局" else "常规直播布局")
            getSubTitle().setTextColor(ContextCompat.getColor(context, FrameworkR.color.color_333333))
            setClickDelay {
                settingDialog?.dismiss()
                layoutDialog = SelectLiveLayoutDialog(context)
                layoutDialog?.show()
            }
        }
        layoutConnect.apply {
            getTitle().setTextColor(ContextCompat.getColor(context, FrameworkR.color.color_333333))
            getTitle().setTextSize(16f)
            getSubTitle().setVisible()
            getSubTitle().setTextSize(16f)
            // A null giftId selects the free-connection label; otherwise the label embeds the gift
            // name.
            getSubTitle().setText(if(MultiRoomOperateManager.connectGiftResult.giftId == null) "免费连线" else "打赏${MultiRoomOperateManager.connectGiftResult.giftName}连线")
            getSubTitle().setTextColor(ContextCompat.getColor(context, FrameworkR.color.color_333333))
            setClickDelay {
                settingDialog?.dismiss()
                if(connectDialog == null) {
                    connectDialog = ConnectSettingDialog(context)
                }
                // orFalse treats an unknown showing state as not showing, so a tap never stacks a
                // second show on a visible dialog.
                if(connectDialog?.isShowing.orFalse() == false) {
                    connectDialog?.show()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
