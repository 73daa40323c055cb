/*
 * Abstract base for the club tab fragments: it turns on the immersion bar and, once the view
 * exists, copies the chat account id and team tid from the fragment arguments into public fields.
 */
package com.raltelio.im.club

import android.os.Bundle
import android.view.View

import app.ext.orEmpty

import com.raltelio.framework.base.BaseFragment
import com.gyf.immersionbar.ImmersionBar

/**
 * 俱乐部tab基类
 */
abstract class BaseClubFragment : BaseFragment() {
    var chatAccountId: String = ""

    var imTeamTid: String = ""

    override fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both ids are read only here, so subclasses see them after calling super.onViewCreated,
        // and each becomes an empty string when its argument is missing.
        chatAccountId = arguments?.getString("chat_account_id").orEmpty()
        imTeamTid = arguments?.getString("im_team_tid").orEmpty()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
