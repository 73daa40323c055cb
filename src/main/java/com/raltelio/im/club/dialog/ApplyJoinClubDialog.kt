/*
 * Shows a dialog where the user writes a request to join a club. The text is capped at 30
 * characters and a live counter shows the length. showForClub stores the club id and then shows
 * the dialog with the keyboard up. OK rejects empty text; otherwise it sends the request through
 * ClubOperateManager. On success it fires onApplied and closes.
 */
package com.raltelio.im.club.dialog

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.ext.orZeroInt
import app.ext.showToastOnMain
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.im.R
import com.raltelio.im.utils.ClubOperateManager
import app.util.KeyboardUtils
import ui.dialog.BaseDialog

class ApplyJoinClubDialog(context: Context) : BaseDialog(context,
    R.layout.dialog_apply_join_club,
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
) {

    /**
     * Set by showForClub before each showing and read by the OK handler when the request is sent.
     */
    private var clubId = ""
    var onApplied : (() -> Unit)? = null

    init {
        findViewById<TextView>(R.id.textViewTitle).text = "申请加入俱乐部"
        findViewById<EditText>(R.id.editTextInput).hint = "请输入申请信息, 最多30字"
        findViewById<TextView>(R.id.textViewCount).text = "0/30"
        findViewById<TextView>(R.id.textViewCancel).text = "取消"
        findViewById<TextView>(R.id.textViewOk).text = "确定"

        // The length filter cuts typed or pasted text at 30 characters, so the counter stops at
        // 30/30.
        findViewById<EditText>(R.id.editTextInput).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
        initListener()
    }

    override fun dismiss() {
        // Clearing the text here means the next showing starts empty, and the TextWatcher resets
        // the counter to 0/30.
        findViewById<EditText>(R.id.editTextInput).setText("")
        KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.editTextInput), context)
        super.dismiss()
    }

    fun showForClub(clubId: String){
        this.clubId = clubId
        show()
    }

    override fun show() {
        super.show()
        KeyboardUtils.showKeyboard(findViewById<EditText>(R.id.editTextInput), context)
    }

    private fun initListener() {
        findViewById<TextView>(R.id.textViewCancel).setClickDelay{
            if (isShowing){
                dismiss()
            }
        }
        findViewById<TextView>(R.id.textViewOk).setClickDelay{
            val applyInfo = findViewById<EditText>(R.id.editTextInput).text.toString()
            // Only fully empty input is rejected; text made only of spaces is still sent.
            if (applyInfo.isEmpty()){
                "请输入申请信息".showToastOnMain()
                return@setClickDelay
            }

            ClubOperateManager.joinClub(clubId, applyInfo , onSuccess = {
                "申请成功, 等待俱乐部部长同意".showToastOnMain()
                onApplied?.invoke()
                if (isShowing){
                    dismiss()
                }
            }, onFailure = {
                it?.errorMsg?.showToastOnMain()
            })

        }
        findViewById<EditText>(R.id.editTextInput).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as 0; for example, 12 characters show 12/30.
                findViewById<TextView>(R.id.textViewCount).text = "${s?.length.orZeroInt()}/30"
            }

        })
    }

    companion object
}
