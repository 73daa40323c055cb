/*
 * Keeps one message adapter per club id in a process-wide map so the same adapter is reused, and
 * offers two navigation shortcuts. getOrCreateAdapter must run before addMessage for a club,
 * because addMessage ignores ids with no stored adapter. clearAll drops every adapter, so later
 * calls create fresh ones.
 */
package app.club

import app.ext.navigateTo
import app.ext.post
import android.content.Context
import com.raltelio.im.club.adapter.HomeClubMessageAdapter
import com.netease.yunxin.kit.corekit.route.XKitRouter

/**
 * 使用单例作为存储媒介
 */
object HomeClubMessageCache{

    val adapters: MutableMap<String,HomeClubMessageAdapter> = mutableMapOf()

    /**
     * needInitData is true only on a newly created adapter and is reset to false each time an
     * existing one is returned.
     */
    fun getOrCreateAdapter(clubId: String): HomeClubMessageAdapter {
        val adapter = adapters[clubId]
        if (adapter == null) {
            return HomeClubMessageAdapter().apply {
                needInitData = true
                adapters[clubId] = this
            }
        }
        return adapter.apply {
            needInitData = false
        }
    }

    fun addMessage(clubId: String,msgContent: String){
        adapters[clubId]?.let {
            post {
                it.addData(msgContent)
                it.parentRecyclerView?.adapter?.notifyItemChanged(it.parentPos)
            }
        }
    }

    fun clearAll(){
        adapters.clear()
    }

    /**打开系统通知 */
    fun openImSystem() {
        "/im/ImSystemActivity".navigateTo()
    }

    /**跳转私聊*/
    fun openP2pChat(toAccountId: Long,context: Context) {
        val p2pBuilder =
            XKitRouter.withKey("imkit://chat/p2pChat.page")
                .withParam("chat_account_id",toAccountId.toString())
                .withContext(context)
        p2pBuilder.navigate()
    }
}
