/*
 * Provides a test screen that hides the login form, shows a feed area and drives a socket room by
 * hand. A single button first joins the room whose id is typed in, then sends the typed text as
 * messages. A SocketJsonListener turns incoming "room.chat" events into one-line text rows in
 * messageList. The listener is added in initViews and removed in onDestroy.
 */
package com.raltelio.login.ui

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.ext.getData
import app.ext.post
import app.ext.showToastOnMain

import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.utils.ext.setGone
import com.raltelio.framework.utils.ext.setVisible
import com.raltelio.framework.utils.socket.SocketManager
import com.raltelio.framework.utils.socket.data.ReceiveModel
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.login.R

import app.json.JsonParser

import net.valroza.SocketJsonListener

import org.json.JSONObject

@Route(path = "/login/LoginTestActivity")
class LoginTestActivity : BaseActivity() {
    /**
     * Assigned in initViews during onCreate, and onDestroy depends on that having happened.
     */
    private lateinit var chatParser: SocketJsonListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        initViews()
    }

    private fun initViews() {
        val loginContent = findViewById<ConstraintLayout>(R.id.loginContent)
        loginContent.setGone()
        val feedContent = findViewById<ScrollView>(R.id.feedContent)
        feedContent.setVisible()
        val userInfo = UserUtils.userInfo
        userInfo?.let {
            // Nickname and id are joined with no separator. The id is also prefilled as the room
            // id.
            findViewById<TextView>(R.id.tvUserName).text = "${it.nickName}${it.id}"
            findViewById<EditText>(R.id.roomId).setText(it.id.toString())
        }
        // 首次点击进入房间，之后点击发送输入内容
        var sendMsg = false
        findViewById<Button>(R.id.loginRoom).setOnClickListener {
            val roomId = findViewById<EditText>(R.id.roomId).text.toString()
            if (sendMsg) {
                // After joining, the field has been cleared, so whatever is typed there is sent as
                // the message.
                SocketManager.sendMessage(roomId)
            } else {
                showToastOnMain("")
                // Non-numeric or empty input, such as "abc", gives null and returns early. sendMsg
                // stays false, so the next click tries to join again.
                SocketManager.joinRoom(roomId.toLongOrNull() ?: return@setOnClickListener)
                sendMsg = true
                findViewById<EditText>(R.id.roomId).setText("")
                findViewById<Button>(R.id.loginRoom).text = ""
            }
        }
        chatParser = object : SocketJsonListener {
            // Returns true only for "room.chat" and false for every other action.
            override fun onEvent(action: String, msgObject: JSONObject): Boolean {
                when (action) {
                    "room.chat" -> {
                        // A null parse result adds no row.
                        val receiveModel = JsonParser.fromJson(msgObject.getData(), ReceiveModel::class.java)
                        receiveModel?.let {
                            val tvMessage = TextView(this@LoginTestActivity)
                            tvMessage.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            tvMessage.maxLines = 1
                            tvMessage.textSize = 10f
                            tvMessage.setTextColor(Color.BLACK)
                            tvMessage.text = "${it.from.getNickName()}${it.content}"
                            // The row is built here but added later through post, and a missing
                            // messageList is skipped by the safe call.
                            post {
                                findViewById<LinearLayout>(R.id.messageList)?.addView(tvMessage)
                            }
                        }
                    }
                    else -> return false
                }
                return true
            }
        }
        SocketManager.addParser(chatParser)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addParser in initViews, so this listener gets no further events after
        // destroy.
        SocketManager.removeParser(chatParser)
    }
}
