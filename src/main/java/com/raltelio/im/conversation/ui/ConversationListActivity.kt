/*
 * Hosts the conversation list screen. On creation it inflates the layout and makes a tap on the
 * root layout close the screen. It then places a ConversationFragment into the flContent
 * container, with arguments that turn off the fragment's title bar and full-screen mode.
 */
package com.raltelio.im.conversation.ui

import android.os.Bundle
import android.view.KeyEvent
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.im.R
import com.netease.yunxin.kit.conversationkit.ui.page.ConversationFragment

@Route(path = "/im/ConversationListActivity")
class ConversationListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_conversation_list)

        findViewById<RelativeLayout>(R.id.root).setClickDelay {
            finish()
        }

        val conversationFragment = ConversationFragment()
        val bundle = Bundle()
        bundle.putBoolean("show_title_bar", false)
        bundle.putBoolean("im_screen_full", false)
        // The arguments are attached before the transaction, so the fragment can read them when it
        // is created.
        conversationFragment.arguments = bundle
        // commitAllowingStateLoss lets the replace go through even after state was saved, but then
        // the change may not be restored.
        supportFragmentManager.beginTransaction().replace(R.id.flContent, conversationFragment)
            .commitAllowingStateLoss()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }
}
