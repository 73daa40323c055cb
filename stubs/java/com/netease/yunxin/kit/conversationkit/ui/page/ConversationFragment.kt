// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.conversationkit.ui.page.ConversationFragment: the
// conversation list (layout conversation_fragment) from ConversationRepo, kept current by its session observer.
// Arguments: "show_title_bar" (default true).
package com.netease.yunxin.kit.conversationkit.ui.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.netease.yunxin.kit.conversationkit.model.ConversationInfo
import com.netease.yunxin.kit.conversationkit.repo.ConversationRepo
import com.netease.yunxin.kit.conversationkit.ui.R
import com.netease.yunxin.kit.conversationkit.ui.view.ConversationView
import com.netease.yunxin.kit.corekit.im.model.EventObserver
import com.netease.yunxin.kit.corekit.im.provider.FetchCallback

open class ConversationFragment : Fragment() {
    private var conversationView: ConversationView? = null

    private val changeObserver = object : EventObserver<List<ConversationInfo>>() {
        override fun onEvent(event: List<ConversationInfo>?) {
            event?.let { conversationView?.update(it) }
        }
    }

    private val deleteObserver = object : EventObserver<ConversationInfo>() {
        override fun onEvent(event: ConversationInfo?) {
            event?.let { conversationView?.remove(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.conversation_fragment, container, false)
        conversationView = root.findViewById(R.id.conversation_view)
        root.findViewById<View>(R.id.tvMessageTitle)?.visibility =
            if (arguments?.getBoolean("show_title_bar", true) != false) View.VISIBLE else View.GONE
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ConversationRepo.registerSessionChangedObserver(changeObserver)
        ConversationRepo.registerSessionDeleteObserver(deleteObserver)
    }

    override fun onResume() {
        super.onResume()
        loadConversations()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ConversationRepo.unregisterSessionChangedObserver(changeObserver)
        ConversationRepo.unregisterSessionDeleteObserver(deleteObserver)
        conversationView = null
    }

    fun loadConversations() {
        ConversationRepo.getSessionList(null, 100, object : FetchCallback<List<ConversationInfo>> {
            override fun onSuccess(param: List<ConversationInfo>?) {
                conversationView?.setData(param.orEmpty())
            }

            override fun onFailed(code: Int) {
            }

            override fun onException(exception: Throwable?) {
            }
        })
    }
}
