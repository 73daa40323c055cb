/*
 * Searches users for a club by keyword and lists them with an invite button. Tapping the button on
 * a row with status 0 sends an invitation for that user to join the club. On success, that row's
 * status becomes 1 and only that row is redrawn. The club id comes from the "chat_account_id"
 * extra and is sent with both the search and the invite.
 */
package com.raltelio.im.club

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiRequest
import app.ext.showToastOnMain
import app.net.JsonBody
import app.net.RetrofitManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.base.BaseActivity
import com.raltelio.im.R
import com.raltelio.im.club.adapter.ActorsManagerAdapter
import com.raltelio.im.service.data.MembersEntity

/**
 * 邀请艺人入驻: search users by id or nickname and invite them to be the club's artists.
 */
@Route(path = "/im/ClubActorsSearchActivity")
class ClubActorsSearchActivity : BaseActivity() {

    private var clubId = ""
    private val mAdapter = ActorsManagerAdapter(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_actors_search)
        // Defaults to an empty string when the extra is absent.
        clubId = intent.getStringExtra("chat_account_id") ?: ""
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(this@ClubActorsSearchActivity)
            adapter = mAdapter
        }
        findViewById<TextView>(R.id.textViewCancel).setOnClickListener { closePage() }
        findViewById<EditText>(R.id.editTextInput).setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The listener returns false in every case, so the editor's default handling still
                // runs after a search.
                search(view.text.toString().trim())
            }
            false
        }
        mAdapter.addChildClickViewIds(R.id.textViewInvite)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val member = mAdapter.getItem(position)
            // Only rows with status 0 can be invited. After a successful invite the status is 1,
            // so later taps on that row are ignored.
            if (member.status == 0) {
                invite(member, position)
            }
        }
    }

    private fun search(keyword: String) {
        if (keyword.isEmpty()) {
            "请输入用户id或昵称".showToastOnMain()
            return
        }
        ApiRequest.create(RetrofitManager.instance).searchActors(clubId, keyword)
            .request({
                // The rows are replaced with this search's list, not appended to.
                mAdapter.setNewInstance(it?.data?.list)
            }, {
                // A failure without an errorMsg shows nothing.
                it?.errorMsg?.showToastOnMain()
            })
    }

    private fun invite(member: MembersEntity, position: Int) {
        val body = JsonBody().put("clubId", clubId).put("uid", member.uid).toRequestBody()
        ApiRequest.create(RetrofitManager.instance).inviteArtist(body)
            .request({
                // The adapter's own item is changed in place, so redrawing that one position is
                // enough to show the new state.
                member.status = 1
                mAdapter.notifyItemChanged(position)
            }, {
                it?.errorMsg?.showToastOnMain()
            })
    }
}
