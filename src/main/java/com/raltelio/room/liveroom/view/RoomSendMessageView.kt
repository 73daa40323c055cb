/*
 * Chat input bar for a live room that passes sent text to messageCallback and tracks one "@"
 * mention. A "ws_user_ait" event places "@nickname " at index 0 and records the user plus the
 * half-open range aitStart..aitEnd. The text watcher then shifts, re-locates or drops that range
 * as the user edits. On send, the mention text is cut out and the user is passed separately with
 * atStart set. deleting is written in beforeTextChanged and read in onTextChanged, and -1 in both
 * range fields means there is no mention.
 */
package com.raltelio.room.liveroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.framework.utils.socket.data.From
import com.raltelio.room.R
import com.jeremyliao.liveeventbus.LiveEventBus
import app.ext.ignore
import app.ext.showToastOnMain
import kotlinx.android.synthetic.main.layout_room_send_message.view.*
import app.text.SimpleTextWatcher
import app.util.KeyboardUtils

class RoomSendMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_room_send_message, this)
        edittext.hint = "你也快一起发言吧～"
        // Fires on the IME send action or on any Enter key event; returning true consumes it.
        edittext.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                val message = edittext.text.toString()
                if (message.isNullOrBlank()) {
                    showToastOnMain("内容不能为空")
                    return@setOnEditorActionListener true
                }
                // The 100-character limit counts the whole field, including the "@nickname " text.
                if (message.length > 100) {
                    showToastOnMain("内容不能超过100个字")
                    return@setOnEditorActionListener true
                }
                if (aitUser != null) {
                    aitUser?.atStart = aitStart
                }
                // removeAitFromText must run before aitUser is cleared, because it returns the
                // text unchanged when aitUser is null.
                messageCallback?.onSend(removeAitFromText(message), aitUser)
                aitUser = null
                resetAit()
                return@setOnEditorActionListener true
            }
            false
        }
        clickView.setClickDelay { dismissAit() }
        // Mentions are only observed when the context resolves to a FragmentActivity, and the
        // observer follows that activity's lifecycle.
        ActivityHolder.getFragmentActivity(context)?.let {
            LiveEventBus.get<From>("ws_user_ait").observe(it) { user ->
                showInput()
                hint = "@${user.nickName} "
                edittext.setText(hint)
                aitStart = 0
                aitEnd = aitStart + hint.length
                edittext.setSelection(hint.length)
                // aitUser is assigned after setText, so when no earlier mention is pending the
                // watcher returns early and does not treat the inserted hint as an edit.
                aitUser = user
            }
        }
        edittext.addTextChangedListener(object : SimpleTextWatcher() {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // A change counts as deleting when more characters are replaced than inserted.
                deleting = count > after
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                aitUser ?: return
                if (aitStart < 0 && !deleting) return

                ignore("开始触发@功能 $start  coun:$count ${aitUser?.nickName ?: "null"}  s:${s ?: "没有"}")
                if (deleting) {
                    // Deleting inside the mention removes all of it. For "@Ann hi" with a
                    // backspace at index 4: start 4, before 1, aitEnd becomes 4, and deleting 0..4
                    // from "@Annhi" leaves "hi". The setText call re-enters the watcher, but
                    // aitUser is null by then.
                    if (isInAitRange(start)) {
                        aitEnd = maxOf(start, aitEnd - before)
                        val remaining = removeAitFromText(s.toString())
                        aitUser = null
                        resetAit()
                        edittext.setText(remaining)
                        return
                    }
                    // A deletion outside the range that leaves the text shorter than the hint
                    // means the mention was cut too. The range is rebuilt from start, and
                    // removeAitFromText returns "" if it no longer fits.
                    if (s!!.length < hint.length) {
                        aitStart = start
                        aitEnd = maxOf(start, aitEnd - before)
                        val remaining = removeAitFromText(s.toString())
                        aitUser = null
                        resetAit()
                        edittext.setText(remaining)
                        return
                    }
                }

                // Edits before the mention's end move it. Typing "x" at 0 in "@Ann hi" shifts the
                // range to 1..6.
                if (start < aitEnd || deleting && start <= aitStart) {
                    updateAitPosition(count)
                }
            }
        })
    }

    // 当前这次输入是否为删除
    private var deleting = false

    private var aitUser: From? = null

    /**
     * The range is half-open: aitStart is inside it and aitEnd is not.
     */
    private fun isInAitRange(start: Int): Boolean {
        return start < aitEnd && aitStart <= start
    }

    // 发送前去掉 @ 文本
    private fun removeAitFromText(s: String): String {
        // With range 0..5, "@Ann hello" becomes "hello". If the range does not fit inside s, the
        // whole text is dropped.
        aitUser ?: return s
        val rs = StringBuilder(s)
        if (aitStart >= 0 && aitEnd <= s.length) {
            rs.delete(aitStart, aitEnd)
            return rs.toString()
        }
        return ""
    }

    private var aitStart = -1
    private var aitEnd = -1

    // 插入到输入框中的 @ 文本
    var hint = ""

    var messageCallback: MessageCallback? = null

    /**
     * Hides the keyboard, sets the view to GONE and forgets the mention; the typed text stays in
     * the field.
     */
    fun dismissAit() {
        KeyboardUtils.hideKeyboard(edittext, context)
        setVisibleOrGone(false)
        resetAit()
        aitUser = null
    }

    private fun resetAit() {
        hint = ""
        aitStart = -1
        aitEnd = -1
    }

    fun showInput() {
        edittext.setText("")
        // Uses the visible-or-invisible helper, unlike dismissAit, which uses gone.
        setVisibleOrInvisible(true)
        KeyboardUtils.showKeyboard(edittext, context)
    }


    // 删除时重新查找 @ 文本的位置，否则按输入长度平移
    private fun updateAitPosition(off: Int) {
        if (deleting) {
            // On deletion, the range is recomputed from the first occurrence of hint in the
            // current text. If hint is no longer found, the mention is discarded.
            val index = edittext.text.toString().indexOf(hint)
            aitStart = index
            if (index == -1) {
                resetAit()
                aitUser = null
                ignore("无法更新位置 直接清除")
                return
            }
            aitEnd = aitStart + hint.length
            ignore("更新位置 aitStart：${aitStart}  aitEnd:${aitEnd}")
            return
        }

        // On insertion, both ends shift by the number of inserted characters.
        aitStart += off
        aitEnd += off
        ignore("更新位置 aitStart：${aitStart}  aitEnd:${aitEnd}")
    }

    interface MessageCallback {
        /**
         * text excludes the mention; from is the mentioned user, or null when there is none.
         */
        fun onSend(text: String, from: From?)
    }
}
