/*
 * Shows one chat room conversation inside a team chat fragment and plays gift animations that
 * arrive as command messages. onCreate sets the chat kit's session type to chat room and builds
 * the fragment from the launch intent, then registers for command messages. onNewIntent runs the
 * same setup again, so a later intent replaces the fragment and the stored room id. onDestroy
 * unregisters and exits whichever room id was set last.
 */
package com.raltelio.im.chatroom

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.RelativeLayout

import app.ext.dpToPx as dpToPxInt
import app.ext.getAction
import app.ext.getData
import app.ext.orDefault
import app.ext.orEmpty
import app.ext.post

import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.im.R
import com.raltelio.im.service.data.GiftNotifyModel
import com.raltelio.live.gift.sendeffect.GiftEffectLayout
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.yunxin.kit.chatkit.ui.builder.TeamChatFragmentBuilder
import com.netease.yunxin.kit.chatkit.ui.common.ChatKitEventConfig
import com.netease.yunxin.kit.chatkit.ui.page.fragment.ChatTeamFragment
import com.netease.yunxin.kit.chatkit.ui.view.input.ActionFactory

import app.router.ServiceLocator

import app.json.JsonParser

import org.json.JSONObject

//聊天室聊天界面
@Route(path = "/im/ChatRoomActivity")
class ChatRoomActivity : BaseActivity(), ChatKitEventConfig.CmdMessageListener {
    /**
     * A fresh instance is built on every initChatRoom call and swapped into flContent.
     */
    private var chatFragment: ChatTeamFragment? = null
    /**
     * Holds the room id from the latest intent, or "" when the extra is missing; onDestroy exits
     * only this value.
     */
    private var chatRoomId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_room)
        // Assigned on the shared ActionFactory before the fragment is built.
        ActionFactory.sessionType = SessionTypeEnum.ChatRoom
        initChatRoom(intent)
        // Registered after setup and paired with the removal in onDestroy, so this activity is not
        // kept as a listener after it is gone.
        ChatKitEventConfig.addCmdMessageListener(this)
    }
    
    override fun onDestroy() {
        super.onDestroy()
        ChatKitEventConfig.removeCmdMessageListener(this)
        ChatRoomHelper.exitRoom(chatRoomId)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initChatRoom(intent)
    }

    private fun initChatRoom(intent: Intent?) {
        // A missing extra or null intent becomes "" through orEmpty.
        chatRoomId = intent?.getStringExtra("im_chat_room_id").orEmpty()
        title = "世界广场"
        chatFragment = TeamChatFragmentBuilder().build()
        val extras = Bundle()
        // The same id is passed under both keys.
        extras.putSerializable("chat_account_id", chatRoomId)
        extras.putSerializable("im_chat_room_id", chatRoomId)
        // Defaults to true when the intent or the extra is absent.
        extras.putSerializable("im_screen_full", intent?.getBooleanExtra("im_screen_full", true).orDefault(true))
        extras.putSerializable("im_team_titile","世界广场")

        // Only non-full mode changes sizes: content, background and gift layer are all set to 600
        // dp. Full mode leaves the heights as they already are.
        if(!intent?.getBooleanExtra("im_screen_full", true).orDefault(true)){
            //这种情况需要修改布局的高度
            findViewById<FrameLayout>(R.id.flContent).run {
                // The cast requires each of these views to sit in a RelativeLayout, and throws
                // otherwise. Reassigning layoutParams makes the view lay out again.
                val layoutParams = this.layoutParams as RelativeLayout.LayoutParams
                layoutParams.height = 600.dpToPxInt()
                this.layoutParams = layoutParams
            }
            findViewById<RoundImageView>(R.id.imgBg).run {
                val layoutParams = this.layoutParams as RelativeLayout.LayoutParams
                layoutParams.height = 600.dpToPxInt()
                this.layoutParams = layoutParams
            }
            findViewById<GiftEffectLayout>(R.id.giftEffectLayout).run {
                val layoutParams = this.layoutParams as RelativeLayout.LayoutParams
                layoutParams.height = 600.dpToPxInt()
                this.layoutParams = layoutParams
            }
        }

        chatFragment?.apply {
            arguments = extras
        }
        // The commit runs synchronously, so the fragment is attached before this method returns,
        // even after state has been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContent, chatFragment!!).commitNowAllowingStateLoss()
    }

    /**
     * A malformed json string makes the JSONObject constructor throw. Only "gift.im.notify" is
     * handled, and only when llConfig() is non-null. If data does not parse, the message is
     * dropped.
     */
    override fun dealWithCmdMsg(json: String) {
        val cmdObj = JSONObject(json)
        if (cmdObj.getAction() == "gift.im.notify" && ServiceLocator.llConfig()!=null) {
            val data = cmdObj.getData()
            val giftNotifyModel = JsonParser.fromJson(data, GiftNotifyModel::class.java) ?: return
            // The view update is queued through post instead of being made directly in this
            // callback.
            post { findViewById<GiftEffectLayout>(R.id.giftEffectLayout).addGift(giftNotifyModel) }
        }
    }

}
