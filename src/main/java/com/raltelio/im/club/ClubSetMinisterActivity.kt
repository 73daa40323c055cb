/*
 * Lists a club's minister and vice ministers and lets the user remove vice ministers or open a
 * screen to add one. onCreate reads the club id, wires the clicks, sets up the list, loads members
 * and reloads them whenever a "REFRESH_CLUB_MINISTER" event arrives. The edit button toggles the
 * adapter's editMode: the first press enters selection, the second confirms and sends the selected
 * ids for removal, then leaves edit mode and reloads. finish is overridden so a close first leaves
 * edit mode.
 */
package com.raltelio.im.club

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import api.imService

import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.base.BaseActivity
import com.raltelio.im.R
import com.raltelio.im.club.adapter.SetMinisterAdapter
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus

import ui.dialog.AlertDialogBuilder

import app.club.ClubListItem

import app.ext.ignore
import app.ext.orEmpty
import app.ext.showToastOnMain

import kotlinx.android.synthetic.main.activity_club_set_minister.*

import app.net.JsonBody
import app.net.RetrofitManager

import org.json.JSONArray

import app.ext.hintToast

@Route(path = "/im/ClubSetMinisterActivity")
class ClubSetMinisterActivity : BaseActivity() {

    var clubId: String = ""

    var adapter: SetMinisterAdapter = SetMinisterAdapter()

    /**
     * Gates entry into edit mode; it is only ever set to true, inside requestMemberList.
     */
    var hasViceMinister = false

    override fun enableImmersionBar(immersionBar: ImmersionBar?): Boolean {
        immersionBar?.statusBarView(statusBarView)?.init()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_set_minister)
        // Falls back to an empty string when the extra is missing, and that empty clubId is then
        // sent in every request.
        clubId = intent.getStringExtra("chat_account_id").orEmpty()
        initClick()
        initRecyclerView()
        requestMemberList()
        // Observed with this activity as lifecycle owner, so reloads stop once it is destroyed.
        LiveEventBus.get<Any>("REFRESH_CLUB_MINISTER").observe(this) { requestMemberList() }
    }

    fun initClick() {
        imgBack.setOnClickListener { finish() }
        tvEditMember.setOnClickListener {
            // With no vice minister loaded, edit mode cannot be entered and a hint toast is shown
            // instead.
            if (!hasViceMinister) {
                "暂无副部长".hintToast()
                return@setOnClickListener
            }
            if (adapter.editMode) { //移除
                AlertDialogBuilder(this)
                    .setMessage("确定将该用户俱乐部副部长身份移除？")
                    .setMessageTextSize(18f)
                    .setMessageTypeface(Typeface.DEFAULT_BOLD)
                    .setMessageTextColor(Color.parseColor("#333333"))
                    .setPositiveButtonAction("移除") { _, _ ->
                        requestRemoveMinister(JSONArray(adapter.getSelectIdList())) {
                            findViewById<TextView>(R.id.tvEditMember).text = "删除副部长"
                            adapter.editMode = false
                            requestMemberList()
                        }
                    }
                    .show()
            } else {
                findViewById<TextView>(R.id.tvEditMember).text = "移除"
                adapter.editMode = true
            }
        }
        addMinisterLayout.setOnClickListener {
            val intent = Intent(this, ClubAddMinisterActivity::class.java)
            intent.putExtra("chat_account_id", clubId)
            startActivity(intent)
        }
    }

    fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL, false,
        )
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Asks for only the first page of 20 members with identities 1 and 2. On a null or empty list
     * the adapter keeps its previous data.
     */
    fun requestMemberList() {
        val body = JsonBody().put(
            "pageNum",
            1,
        ).put(
            "pageSize",
            20,
        ).put(
            "identities",
            JSONArray().put(1).put(2),
        ).putAndGetRequestBody(
            "clubId",
            clubId,
        )
        imService(RetrofitManager.instance)
            .clubMemberList(
                body,
            ).request(
                {
                    val data = it?.data?.list
                    if (data.isNullOrEmpty().not()) {
                        val result = mutableListOf<ClubListItem>()
                        // identity 1 is the minister, 2 the vice ministers
                        val map = data!!.groupBy {
                            it.identity
                        }
                        // Items of type 1 are section headers and items of type 2 are members,
                        // with the minister section always first. For example, members A(1), B(2)
                        // and C(2) become: minister header, A, vice header, B, C.
                        map[1]?.let {
                            result.add(ClubListItem(1, "部长"))
                            it.forEach { it2 ->
                                result.add(ClubListItem(2, it2))
                            }
                        }
                        map[2]?.let {
                            result.add(ClubListItem(1, "副部长"))
                            it.forEach { it2 ->
                                hasViceMinister = true
                                result.add(ClubListItem(2, it2))
                            }
                        }
                        adapter.setNewInstance(result)
                    }
                },
                {
                    "请求失败".ignore()
                },
            )
    }

    /**
     * Sends operate 2 with the given member ids. On success the server's errorMsg is toasted, if
     * present, before onSuccess runs; on failure it is only toasted.
     */
    fun requestRemoveMinister(memeberArray: JSONArray, onSuccess: () -> Unit) {
        val body = JsonBody().put("members", memeberArray).put("operate", 2).put("clubId", clubId)
            .toRequestBody()
        imService(RetrofitManager.instance).operateMember(
            body,
        ).request(
            {
                it?.errorMsg?.showToastOnMain()
                onSuccess()
            },
            {
                it?.errorMsg?.showToastOnMain()
            },
        )
    }

    /**
     * Both imgBack and the default back press end up here, so in edit mode the first press only
     * exits selection and restores the label.
     */
    override fun finish() {
        if (adapter.editMode) {
            adapter.editMode = false
            findViewById<TextView>(R.id.tvEditMember).text = "删除副部长"
        } else {
            super.finish()
        }
    }
}
