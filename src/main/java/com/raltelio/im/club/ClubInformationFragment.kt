/*
 * Shows a club's details and keeps them current. On view creation it fetches the details, then
 * fills in the notice, the member count and a four-column member grid, and opens the notice editor
 * only for identity 1. Two named events go through the base class and one LiveEventBus key through
 * a held observer. A notice-edit event for this club updates the text in place, while a member
 * deletion or minister change refetches everything. Every registration made in onViewCreated is
 * undone in onDestroyView, so the two must stay paired.
 */
package com.raltelio.im.club

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.api.ApiRequest
import app.api.ClubRequests
import app.eventbus.MultipleEvent
import app.ext.ignore
import app.ext.orEmpty
import app.ext.orZeroInt
import app.net.RetrofitManager
import com.alibaba.android.arouter.launcher.ARouter
import com.raltelio.framework.utils.ext.clickDelay as setOnClickDelay
import com.raltelio.framework.utils.ext.setVisible as visible
import com.raltelio.im.R
import com.raltelio.im.club.adapter.ClubMemberAdapter
import com.raltelio.im.club.data.ClubEditSuccess
import com.raltelio.im.service.data.ClubListEntity
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.fragment_club_information.*

class ClubInformationFragment : BaseClubFragment() {

    private val memberAdapter = ClubMemberAdapter()
    // Held in a field so the same instance reaches removeObserver later; observeForever is not
    // bound to a lifecycle, so without that removal reloads would keep firing after the view is
    // gone.
    private val refreshObserver = Observer<Any> { onMinisterRefresh(it) }

    // Holds the notice as displayed, fallback included, so the edit screen opens with exactly that
    // text; edit events overwrite it.
    var notice: String = ""

    override fun getLayoutId(): Int = R.layout.fragment_club_information

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadClubDetails()
        addEventBus("EDIT_CLUB_NOTICE")
        addEventBus("delete_club_member")

        LiveEventBus.get<Any>("REFRESH_CLUB_MINISTER").observeForever(refreshObserver)
    }

    private fun loadClubDetails() {
        ClubRequests.getClubDetails(ApiRequest.create(RetrofitManager), chatAccountId)
            .subscribe({ result ->
                if (view == null) return@subscribe
                result?.data?.let(::showClubInfo)
            }, { "数据请求失败".ignore() })
    }

    private fun showClubInfo(data: ClubListEntity) {
        notice = data.announcement.orEmpty()
        // A null announcement becomes empty through orEmpty and then takes the default welcome
        // text, which is also what the editor receives.
        notice = notice.ifEmpty { "欢迎加入俱乐部, 请文明发言" }
        tvClubNotice.text = notice
        // A missing count shows as "(0人)".
        tvNum.text = "(${data.teamMemberCount.orZeroInt()}人)"

        // This runs again on every reload, so the layout manager and adapter are reassigned and
        // setNewInstance replaces the whole member list.
        val layoutManager = GridLayoutManager(context, 4)
        memberList.layoutManager = layoutManager
        memberList.adapter = memberAdapter
        memberAdapter.setNewInstance(data.members)

        // Set again on each load so the click uses the latest entity's identity.
        imgMore.setOnClickListener { openMemberList(data) }

        // Only when myIdentity is 1 is the notice editable; otherwise the edit label is hidden
        // and the click handlers are cleared.
        if (data.myIdentity == 1) {
            tvEditNotice.visible()
            // Reads the notice field when clicked, not when defined, so a notice changed by an
            // edit event is the one passed on.
            fun editClubNotice() {
                ARouter.getInstance().build("/im/ClubNoticeSettingActivity")
                    .withString("id", chatAccountId)
                    .withString("notice", notice)
                    .navigation()
            }
            tvClubNotice.setOnClickDelay { editClubNotice() }
            tvEditNotice.setOnClickDelay { editClubNotice() }
        } else {
            tvEditNotice.visibility = View.GONE
            // Clearing matters on reload: if identity is no longer 1, listeners set by an earlier
            // load would otherwise stay active.
            tvClubNotice.setOnClickListener(null)
            tvEditNotice.setOnClickListener(null)
        }
    }

    private fun openMemberList(entity: ClubListEntity) {
        ARouter.getInstance().build("/im/ClubMemberActivity")
            .withInt("club_identify", entity.myIdentity.orZeroInt())
            .withString("chat_account_id", chatAccountId)
            .navigation()
    }

    override fun onChanged(event: MultipleEvent?) {
        super.onChanged(event)
        when (event?.eventName) {
            "EDIT_CLUB_NOTICE" -> {
                val data = event.data as? ClubEditSuccess
                // Events for other clubs are ignored; both the label and the field change, so the
                // next edit starts from the new text.
                if (data != null && chatAccountId == data.clubId) {
                    tvClubNotice.text = data.notice
                    notice = data.notice
                }
            }
            "delete_club_member" -> {
                loadClubDetails()
            }
        }
    }

    /**
     * 俱乐部部长变更时重新加载俱乐部详情
     * */
    private fun onMinisterRefresh(it: Any?) {
        loadClubDetails()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeEventBus("EDIT_CLUB_NOTICE")
        removeEventBus("delete_club_member")
        LiveEventBus.get<Any>("REFRESH_CLUB_MINISTER").removeObserver(refreshObserver)
    }

}
