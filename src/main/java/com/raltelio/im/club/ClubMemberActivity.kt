/*
 * Shows a club's members in a paged list, sectioned by identity, where viewers with identify 1 or
 * 2 can switch into a selection mode and remove members. onCreate reads the intent extras, sets up
 * the title bar and list, then calls fetchMembers. Page 1 replaces the adapter data and later
 * pages are appended. headerIdentities carries across pages so each identity gets one header,
 * which is why every restart at page 1 clears it. The current mode is held only in the right
 * title-bar text, which buildMemberList and the item click handler both read.
 */
package com.raltelio.im.club

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiRequest
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.raltelio.framework.R.color
import com.raltelio.framework.base.BaseTitleBarActivity
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.utils.ext.setGone
import com.raltelio.framework.utils.ext.setVisible
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.im.R
import com.raltelio.im.service.data.ClubMembersData
import com.raltelio.im.service.data.MembersEntity
import com.raltelio.im.utils.ClubOperateManager
import ui.dialog.AlertDialogBuilder
import app.eventbus.LiveEventBusHelper
import app.eventbus.MultipleEvent
import app.ext.ignore
import app.ext.isEqualTo
import app.ext.loadUserAvatar
import app.ext.orEmpty
import app.ext.orZeroInt
import app.ext.showToastOnMain
import kotlinx.android.synthetic.main.activity_club_member.*
import kotlinx.android.synthetic.main.item_club_member.view.*
import kotlinx.android.synthetic.main.item_member_header.view.*
import app.router.ServiceLocator
import app.net.JsonBody
import app.net.RetrofitManager
import org.json.JSONArray
import unnamed.identityLabel

@Route(path = "/im/ClubMemberActivity")
class ClubMemberActivity : BaseTitleBarActivity() {
    /**
     * Set from the response's pages on every success, or 0 when it is missing; load-more stops
     * once pageNum exceeds it.
     */
    private var totalPages: Int = 0
    /**
     * Viewer identity from the intent (default 0); only 1 and 2 show the remove button, and each
     * of them makes a different set of rows selectable.
     */
    private var identify: Int = 0
    /**
     * The constructor layout is used for header rows and the init block sets the layout for normal
     * rows.
     */
    private val adapter = MemberListAdapter(R.layout.item_member_header, mutableListOf())
    private var chatAccountId = ""
    private var pageSize: Int = 10
    /**
     * Always holds the next page to request: a page 1 success sets it to 2.
     */
    private var pageNum: Int = 1
    /**
     * Rebuilt from the selected rows each time removal is confirmed, then handed to
     * ClubOperateManager.
     */
    private val selectedUids = arrayListOf<Long>()
    /**
     * Identities that already have a header in the adapter, shared across pages so a later page
     * adds no duplicate header.
     */
    private var headerIdentities = arrayListOf<Int?>()


    class MemberListAdapter(layoutResId: Int, list: MutableList<MembersEntity>?) :
        BaseSectionQuickAdapter<MembersEntity, BaseHolder>(layoutResId, list), LoadMoreModule {
        init {
            setNormalLayout(R.layout.item_club_member)
        }

        override fun convert(holder: BaseHolder, item: MembersEntity) {
            holder.containerView.run {
                // Falls back to the uid when nickname is null.
                tvName.text = item.nickname ?: item.uid.toString()
                // show is only assigned in removal mode, so the selector stays hidden in normal
                // mode unless it was set earlier.
                selectGroup.setVisibleOrGone(item.show)
                imgSex.isSelected = item.sex.isEqualTo(2)
                imgSelect.isSelected = item.isSelect
                imgHead.loadUserAvatar(item.icon, item.sex)
                val introduce = item.introduce.orEmpty()
                // An empty or missing introduce shows a fixed default line.
                tvDesc.text =
                    if (introduce.isEmpty()) "新人报到, 多多关照" else introduce
            }
        }

        override fun convertHeader(holder: BaseHolder, item: MembersEntity) {
            holder.containerView.tvTitle.text = item.identityLabel()
        }
    }

    // Groups members by identity and inserts a section header for each identity not shown yet
    private fun buildMemberList(data: ClubMembersData?): MutableList<MembersEntity> {
        val itemList: MutableList<MembersEntity> = mutableListOf()
        data?.list?.let { members ->
            val grouped = members.groupBy { it.identity }
            for ((identity, groupMembers) in grouped) {
                // groupBy keeps first-appearance order. If page 1 holds identities 1 and 3 and
                // page 2 holds 3 and 4, page 2 adds only a header for 4, and its identity-3 rows
                // are appended without a new header.
                if (!headerIdentities.contains(identity)) {
                    headerIdentities.add(identity)
                    itemList.add(MembersEntity().apply {
                        this.identity = identity
                        isHeader = true
                    })
                }
                itemList.addAll(groupMembers)
            }
        }
        // Rows loaded while in removal mode get the same selectability rules as the rows already
        // shown, so appended pages match them.
        if (getRightTextView().text == "移除") {
            itemList.forEach { x ->
                when (identify) {
                    1 -> {
                        x.show = 1 != x.identity
                    }
                    2 -> {
                        x.show = !(x.identity == 1 || x.identity == 2 || x.identity == 3)
                    }
                }
                // Headers get show and isSelect too, but convertHeader never reads them.
                x.isSelect = false
            }
        }
        return itemList
    }

    /**
     * Needed for the full refresh after the flags change on every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initTitleBar() {
        setTitle("俱乐部成员")
        val modify = getRightTextView()
        // Any other identify, including the default 0, hides the button.
        if (identify == 1 || identify == 2) {
            modify.setVisible()
        } else {
            modify.setGone()
        }
        modify.text = "删除成员"
        modify.textSize = 14f
        modify.setTextColor(ContextCompat.getColor(this, color.color_999999))
        modify.setOnClickListener { view ->
            if (modify.text == "删除成员") {
                modify.text = "移除"
                modify.textSize = 14f
                modify.setTextColor(ContextCompat.getColor(this, color.color_999999))
                adapter.data.forEach {
                    when (identify) {
                        1 -> {
                            it.show = 1 != it.identity
                        }
                        2 -> {
                            it.show = !(it.identity == 1 || it.identity == 2 || it.identity == 3)
                        }
                    }
                    it.isSelect = false
                }
                adapter.notifyDataSetChanged()
            } else {
                // Clearing first drops uids from an earlier attempt that was cancelled in the
                // dialog.
                if (selectedUids.size > 0) {
                    selectedUids.clear()
                }
                val list = adapter.data.filter { it.isSelect }
                list.forEach {
                    selectedUids.add(it.uid)
                }
                // With nothing selected the screen stays in removal mode after the toast.
                if (selectedUids.isEmpty()) {
                    "请选择成员".showToastOnMain()
                    return@setOnClickListener
                }
                AlertDialogBuilder(view.context)
                    .setMessage("确定将该用户从本俱乐部移除？")
                    .setPositiveButtonText("确定") { _, _ ->
                        removeMember()
                    }.setNegativeButtonText("取消")
                    .show()
            }
        }
    }


    private fun removeMember() {
        // The callback resets the label to normal mode and reloads from page 1. It turns load-more
        // off first, and the page 1 success turns it back on.
        ClubOperateManager.operateMember(selectedUids, 1, chatAccountId) {
            "删除成功".showToastOnMain()
            getRightTextView().text = "删除成员"
            adapter.loadMoreModule.isEnableLoadMore = false
            headerIdentities.clear()
            pageNum = 1
            fetchMembers()
            // Lets other screens holding member data react.
            LiveEventBusHelper.postEvent(MultipleEvent("delete_club_member"))
        }
    }

    private fun initView() {
        LinearLayoutManager(this).run {
            refreshCommonList.setLayoutManager(this)
            refreshCommonList.setAdapter(adapter)
            refreshCommonList.setOnRefreshListener {
                // Load-more is off while page 1 reloads so it cannot advance pageNum at the same
                // time.
                adapter.loadMoreModule.isEnableLoadMore = false
                headerIdentities.clear()
                pageNum = 1
                fetchMembers()
            }
            adapter.loadMoreModule.setOnLoadMoreListener {
                // Pull-to-refresh is disabled during load-more and re-enabled on end, success or
                // failure, so the two cannot race on pageNum.
                refreshCommonList.setEnable(false)
                // With totalPages 3, pages 1 to 3 leave pageNum at 4, so the next trigger ends
                // loading without a request.
                if (pageNum > totalPages) {
                    adapter.loadMoreModule.loadMoreEnd()
                    refreshCommonList.setEnable(true)
                    return@setOnLoadMoreListener
                }
                fetchMembers()
            }
            adapter.setOnItemClickListener { _, itemView, position ->
                val item = adapter.getItem(position) as? MembersEntity ?: return@setOnItemClickListener
                if (getRightTextView().text == "移除") {
                    // The toggled view state is copied into the item so it survives rebinding and
                    // is what the confirm step filters on.
                    itemView.imgSelect.toggle()
                    item.isSelect = itemView.imgSelect.isSelected
                } else if (getRightTextView().text == "删除成员") {
                    // In normal mode a tap opens the member's personal page, and does nothing if
                    // the service is null.
                    ServiceLocator.getHomeModuleService()?.toPersonalPage(item.uid)
                }
            }
        }
    }

    private fun fetchMembers() {
        // Requests members of identities 1 to 4.
        val types = JSONArray().put(1).put(2).put(3).put(4)
        JsonBody().put("pageNum", pageNum)
            .put("pageSize", pageSize)
            .put("identities", types)
            .putAndGetRequestBody("clubId", chatAccountId).let {
                ApiRequest.create(RetrofitManager.instance).clubMemberList(it)
                    .request(onSuccess = { result ->
                        val data = result?.data
                        if (pageNum == 1) {
                            adapter.loadMoreModule.isEnableLoadMore = true
                            // Replaces all rows, so headerIdentities must already be cleared for
                            // the headers to come back.
                            adapter.setNewInstance(buildMemberList(data))
                            // A missing pages value gives 0, so the next load-more sees 2 > 0 and
                            // ends.
                            totalPages = data?.pages.orZeroInt()
                            pageNum++
                            adapter.loadMoreModule.checkDisableLoadMoreIfNotFullPage()
                            refreshCommonList.setRefreshing(false)
                        } else {
                            refreshCommonList.setEnable(true)
                            pageNum++
                            adapter.addData(buildMemberList(data))
                            totalPages = data?.pages.orZeroInt()
                            // pageNum was already advanced, so the next trigger asks for the
                            // following page.
                            adapter.loadMoreModule.loadMoreComplete()
                        }
                    }, onFailed = {
                        "请求失败".ignore()
                        refreshCommonList.setRefreshing(false)
                        if (pageNum > 1) {
                            refreshCommonList.setEnable(true)
                            // pageNum is not advanced on failure, so retrying load-more requests
                            // the same page.
                            adapter.loadMoreModule.loadMoreFail()
                        }
                    })
            }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_member)
        identify = intent.getIntExtra("club_identify", 0)
        // Sent as clubId in every member request and in the removal call.
        chatAccountId = intent.getStringExtra("chat_account_id").orEmpty()

        // The title bar comes first because buildMemberList checks the right text view's label
        // when the first page arrives.
        initTitleBar()
        initView()
        fetchMembers()
    }
}
