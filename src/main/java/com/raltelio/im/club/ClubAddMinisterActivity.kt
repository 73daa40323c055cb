/*
 * Shows a paged list of club members requested with identity 4 and lets the user pick one, which
 * sends an operate-3 request for that member and closes the screen on success. memberPage holds
 * the paging state: requestMemberList calls prepare before reading the page number and update
 * after each response, and isLastPage decides whether load-more ends or continues. A refresh
 * replaces the adapter data with a header row plus the first page, while load-more appends pages.
 * Success posts REFRESH_CLUB_MINISTER so listeners on that key can reload.
 */
package com.raltelio.im.club

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.ignore
import app.ext.orEmpty
import app.ext.showToastOnMain
import app.net.JsonBody
import app.net.RetrofitManager
import com.raltelio.framework.base.BaseActivity
import com.raltelio.im.R
import com.raltelio.im.club.adapter.AddMinsterAdapter
import com.raltelio.im.service.data.MembersEntity
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import paging.PageManager
import org.json.JSONArray
import app.api.ApiRequest

@NBSInstrumented
class ClubAddMinisterActivity : BaseActivity() {

    /**
     * Sent as clubId in both requests; stays empty when the intent has no chat_account_id extra.
     */
    private var chatAccountId = ""
    val memberPage = PageManager<MembersEntity>()
    private lateinit var adapter: AddMinsterAdapter

    override fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        bar?.statusBarView(findViewById<View>(R.id.statusBarView))?.init()
        return true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_add_minister)
        chatAccountId = intent.getStringExtra("chat_account_id").orEmpty()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }

        adapter = AddMinsterAdapter(R.layout.club_item_title_head, ArrayList())

        adapter.setOnItemClickListener { adapter, view, position ->
            val user = adapter.getItem(position)
            if (user is MembersEntity) {
                // The header row built in requestMemberList is a MembersEntity too, so it must be
                // filtered out here or a tap on it would send a request.
                if (user.isHeader) {
                    return@setOnItemClickListener
                }
                // The request takes members as an array, so a single pick is wrapped in a
                // one-element JSONArray.
                val array = JSONArray().put(user.uid)
                requestAddMinister(array)
            }
        }

        adapter.loadMoreModule.run {
            enableLoadMoreEndClick = true
            // Load-more always fetches with isRefresh false, so rows are appended and no second
            // header is added.
            setOnLoadMoreListener {
                requestMemberList(false)
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Starts with a refresh (the default), which resets memberPage and places the header row.
        requestMemberList()
    }

    fun requestAddMinister(memeberArray: JSONArray) {
        val body =
            JsonBody().put("members", memeberArray).put("operate", 3).put("clubId", chatAccountId)
                .toRequestBody()
        ApiRequest.create(RetrofitManager.instance)
            .operateMember(body)
            .request({
                showToastOnMain("已成功设置副部长")
                // The event carries no payload; it is posted before finish so listeners learn of
                // the change while this screen closes.
                LiveEventBus.get<Any>("REFRESH_CLUB_MINISTER").post(null)
                finish()
            }, {
                showToastOnMain(it?.errorMsg ?: "请求失败")
            })
    }

    private fun requestMemberList(isRefresh: Boolean = true) {
        // prepare must run before pageNum is read, so the body asks for the first page on refresh
        // and the next page on load-more.
        memberPage.prepare(isRefresh)
        val array = JSONArray().put(4)
        val param = JsonBody().put("pageNum", memberPage.pageNum())
            .put("pageSize", memberPage.pageSize())
            .put("identities", array)
            .putAndGetRequestBody("clubId", chatAccountId)
        ApiRequest.create(RetrofitManager.instance)
            .clubMemberList(param)
            .request({
                it?.data?.list?.let {
                    if (it.isNotEmpty()) {
                        val list = ArrayList<MembersEntity>()
                        // The header is only built on refresh, so it appears once at the top and
                        // only when the first page has rows.
                        if (isRefresh) {
                            // Header row placed above the first page
                            val title = MembersEntity()
                            title.identity = 4
                            title.isHeader = true
                            list.add(title)
                            list.addAll(it)
                            adapter.setNewInstance(list)
                        } else {
                            adapter.addData(it)
                        }
                    }
                }
                // Only a refresh with a null or empty list shows the empty view; an empty
                // load-more page leaves the current rows as they are.
                if (isRefresh) {
                    if (it?.data?.list.isNullOrEmpty()) {
                        adapter.setEmptyView(R.layout.club_add_minister_empty)
                    }
                }
                // update runs even when the list is null or empty, so isLastPage reflects this
                // response and load-more can stop.
                memberPage.update(isRefresh, it?.data?.list)

                if (memberPage.isLastPage()) {
                    adapter.loadMoreModule.loadMoreEnd(true)
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                }
            }, {
                "请求失败".ignore()
                // On failure only the load-more state changes, so the rows already shown stay in
                // place.
                adapter.loadMoreModule.loadMoreFail()
            })
    }


}
