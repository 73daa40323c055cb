/*
 * Shows the settings for one seat and routes its three controls. bindData stores the SeatsResult,
 * repaints with refreshViews and then wires the listeners, so it must run before any control is
 * used. The seat switch observer greys or darkens the connect and name rows and reports the new
 * state to MultiRoomOperateManager.seatClose. While the switch is checked, both rows only show a
 * toast. Otherwise the connect row opens a lazily created RoomRepository popup, and the name row
 * closes this dialog and opens a reused SeatNameSetDialog.
 */
package com.raltelio.room.multiroom.dialog

import app.account.AccountManager
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import ui.dialog.BaseDialog
import com.raltelio.framework.R as FrameworkR
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.widget.item.CommonSettingView
import com.raltelio.room.R
import com.raltelio.room.multiroom.data.SeatsResult
import com.raltelio.room.multiroom.data.*
import com.raltelio.room.utils.MultiRoomOperateManager
import app.ext.orEmpty
import app.ext.orFalse
import app.ext.orZeroInt
import app.ext.showToastOnMain
import app.room.RoomRepository

class SeatSettingDialog(context: Context) : BaseDialog(context, R.layout.dialog_seat_setting, true) {
   //座位数据
   private var seatData: SeatsResult?=null
   //座位弹框
   private var seatPopup:RoomRepository?=null
   //麦位名称弹框
   private var nameSetDialog:SeatNameSetDialog?=null

   init {
       // A dim amount of zero keeps the screen behind the dialog undarkened.
       window?.setDimAmount(0.0f)
   }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    fun initListeners(){
       val seatConnect = findViewById<CommonSettingView>(R.id.seatConnect)
       seatConnect.setClickDelay {
           // A checked switch stops the action with a toast, before any popup is created.
           if(findViewById<CommonSettingView>(R.id.seatSwitch).getChecked()){
               showToastOnMain("请先开启麦位")
               return@setClickDelay
           }
           if(seatPopup==null){
               // Created on first use and reused on later clicks of this dialog.
               seatPopup=RoomRepository(seatConnect.context)
           }
           if(!seatPopup?.isShowing.orFalse()){
               // The seat index is set statically on RoomRepository before show. A null seatData
               // sends 0.
               RoomRepository.setSeatIndex(seatData?.seatNum.orZeroInt())
               seatPopup?.show()
           }
       }
        val seatNameSet = findViewById<CommonSettingView>(R.id.seatNameSet)
        seatNameSet.setClickDelay {
            if(findViewById<CommonSettingView>(R.id.seatSwitch).getChecked()){
                showToastOnMain("请先开启麦位")
            }
            else{
                // This dialog closes before the name dialog is shown.
                dismiss()
                if(nameSetDialog==null){
                    nameSetDialog= SeatNameSetDialog(seatNameSet.context)
                }
                if(!nameSetDialog?.isShowing.orFalse()){
                    // Runs only when the name dialog is not already visible. It passes the seat
                    // number and name, or 0 and an empty string when seatData is null.
                    nameSetDialog?.showWithName(seatData?.seatNum.orZeroInt(),seatData?.seatName.orEmpty())
                }
                nameSetDialog?.show()
            }
        }
        //处理麦位开关
        findViewById<CommonSettingView>(R.id.seatSwitch).observer = { checked ->
            val connectView = findViewById<CommonSettingView>(R.id.seatConnect)
            if(checked){
                connectView.getTitle().setTextColor(ContextCompat.getColor(connectView.context,FrameworkR.color.color_999999))
            }
            else{
                connectView.getTitle().setTextColor(ContextCompat.getColor(connectView.context,FrameworkR.color.color_333333))
            }

            val nameSetView = findViewById<CommonSettingView>(R.id.seatNameSet)
            if(checked){
                nameSetView.getTitle().setTextColor(ContextCompat.getColor(nameSetView.context,FrameworkR.color.color_999999))
            }
            else{
                nameSetView.getTitle().setTextColor(ContextCompat.getColor(nameSetView.context,FrameworkR.color.color_333333))
            }
            MultiRoomOperateManager.seatClose(if(checked)0 else 1,AccountManager.current().id(),seatData?.seatNum.orZeroInt()){
            }
        }
    }

    fun refreshViews(){
        // Seat numbers are shown one-based. For example, seatNum 2 gives a title starting with 3,
        // and null data gives 1.
        findViewById<TextView>(R.id.textViewTitle).text=(seatData?.seatNum.orZeroInt().plus(1)).toString()+"号麦位"
        // The Long literal is an opaque ARGB grey, converted to Int for setTextColor.
        findViewById<TextView>(R.id.textViewTitle).setTextColor(0xFF999999.toInt())

        // Checked only when data exists and seatType is 0. Any other type, or null data, leaves it
        // unchecked.
        findViewById<CommonSettingView>(R.id.seatSwitch).setChecked(seatData!=null&&seatData?.seatType==0)

        val connectView = findViewById<CommonSettingView>(R.id.seatConnect)
        // This uses the same colour rule as the switch observer: checked gives color_999999 and
        // unchecked gives color_333333. Both places must change together.
        if(findViewById<CommonSettingView>(R.id.seatSwitch).getChecked()){
            connectView.getTitle().setTextColor(ContextCompat.getColor(connectView.context,FrameworkR.color.color_999999))
        }
        else{
            connectView.getTitle().setTextColor(ContextCompat.getColor(connectView.context,FrameworkR.color.color_333333))
        }

        val nameSetView = findViewById<CommonSettingView>(R.id.seatNameSet)
        if(findViewById<CommonSettingView>(R.id.seatSwitch).getChecked()){
            nameSetView.getTitle().setTextColor(ContextCompat.getColor(nameSetView.context,FrameworkR.color.color_999999))
        }
        else{
            nameSetView.getTitle().setTextColor(ContextCompat.getColor(nameSetView.context,FrameworkR.color.color_333333))
        }
    }
    fun bindData(data: SeatsResult) {
        seatData=data
        refreshViews()
        // Listeners are wired after the first refresh and read seatData when clicked, not when
        // wired.
        initListeners()
    }

}
