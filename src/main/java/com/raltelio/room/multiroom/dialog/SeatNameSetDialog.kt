/*
 * Edits the name of one seat in a dialog. showWithName stores the zero-based seat index, puts the
 * current name in the input and opens the keyboard after a delay. A text watcher copies the typed
 * text into a preview label and shows or hides the clear button. The confirm button sends a
 * non-empty name, the current account id and the stored index to MultiRoomOperateManager.seatName,
 * and dismisses only from that call's callback. seatIndex stays -1 until showWithName has run.
 */
package com.raltelio.room.multiroom.dialog

import app.account.AccountManager
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import ui.dialog.BaseDialog
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.room.R
import com.raltelio.room.utils.MultiRoomOperateManager
import app.ext.orZeroInt
import app.ext.postDelayed
import app.util.KeyboardUtils

class SeatNameSetDialog(context: Context) : BaseDialog(context, R.layout.dialog_seat_name_set, true) {
    private var seatIndex: Int = -1
    init {
        // A dim amount of zero leaves the content behind the dialog undarkened.
        window?.setDimAmount(0.0f)
        //设置字体大小
        findViewById<TextView>(R.id.textViewName).setTextSize(8f)
        findViewById<EditText>(R.id.editTextInput).hint="请输入名称（最多4个字）"
        findViewById<TextView>(R.id.textViewName).text="麦位名称"
        findViewById<TextView>(R.id.textViewOk).text="确定"
        //设置只能输入4个字
        findViewById<EditText>(R.id.editTextInput).filters= arrayOf(
            InputFilter.LengthFilter(
                4
            )
        )

        // The length filter above limits input to 4 characters. Each change then shows the clear
        // button and the preview label only when the text is non-empty.
        findViewById<EditText>(R.id.editTextInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                   findViewById<ImageView>(R.id.imageViewDelete).setVisibleOrGone(s?.length.orZeroInt()>0)
                   findViewById<TextView>(R.id.textViewName).text=s.toString()
                   findViewById<TextView>(R.id.textViewName).setVisibleOrGone(s?.length.orZeroInt()>0)
            }

        })
        findViewById<ImageView>(R.id.imageViewDelete).setClickDelay {
            // Setting empty text also runs afterTextChanged, which hides both views by the same
            // rule as the explicit calls below.
            findViewById<EditText>(R.id.editTextInput).setText("")
            findViewById<TextView>(R.id.textViewName).setVisibleOrGone(false)
            findViewById<ImageView>(R.id.imageViewDelete).setVisibleOrGone(false)
        }

        findViewById<TextView>(R.id.textViewOk).setClickDelay {
             val name=findViewById<EditText>(R.id.editTextInput).text.toString()
            // An empty name is ignored and the dialog stays open, so a blank name is never sent.
            if(name.isEmpty()){
                return@setClickDelay
            }
            // dismiss is called only inside the callback passed to seatName, not right after the
            // request.
            MultiRoomOperateManager.seatName(name, AccountManager.current().id(),seatIndex){
                dismiss()
            }
        }

    }

    override fun dismiss() {
        // The keyboard is hidden through the input view before super.dismiss closes the window.
        KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.editTextInput), context)
        super.dismiss()
    }
    fun showWithName(index: Int, name: String) {
        show()
        seatIndex = index
        // Titles are one-based, so index 0 is shown as 1.
        findViewById<TextView>(R.id.textViewTitle).text = (index + 1).toString() + "号麦位名称设置"
        findViewById<TextView>(R.id.textViewIndex).text = (index + 1).toString()
        findViewById<TextView>(R.id.textViewName).setVisibleOrGone(name.isNotEmpty())
        findViewById<EditText>(R.id.editTextInput).setText(name)
        findViewById<EditText>(R.id.editTextInput).isFocusable = true
        findViewById<EditText>(R.id.editTextInput).isFocusableInTouchMode = true
        // Puts the cursor after the last character of the prefilled name.
        findViewById<EditText>(R.id.editTextInput).setSelection(name.length)
        // The keyboard opens 300 ms after show, through the companion helper.
        postDelayed({ openKeyboard(this) }, 300)
    }

    override fun needFixNavBar(): Boolean {
        return false
    }

    companion object {
        private fun openKeyboard(dialog:SeatNameSetDialog) {
            KeyboardUtils.showKeyboard(dialog.findViewById<EditText>(R.id.editTextInput), dialog.context)
        }
    }
}
