/*
 * Lets the user pick a gift recipient. It reads a scene and an id from the launching intent, then
 * fetches members either from the chat-park endpoint in one request or from the paged club member
 * list, and shows them in a sectioned list. Club results are grouped by identity, with a header
 * row before each identity's first appearance. Later pages are appended through the adapter's
 * load-more module, with currentPage and maxPage tracking progress. Tapping a member row posts a
 * select_target event carrying that entry and closes the page, while header rows are ignored.
 */
package com.raltelio.room.liveroom.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.LiveEventBusHelper
import app.eventbus.MultipleEvent
import app.ext.isEqualTo
import app.ext.orEmpty
import app.ext.orZeroInt
import app.image2.ImageLoader
import app.net.JsonBody
import app.net.RetrofitManager
import app.network.api3.liveRoomApi
import app.api.ApiRequest
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.raltelio.framework.R.drawable
import com.raltelio.framework.base.BaseTitleBarActivity
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.recyclerview.CommonEmptyView
import com.raltelio.framework.widget.item.BackgroundView
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.im.service.data.ClubMembersData
import com.raltelio.room.R
import com.raltelio.room.liveroom.data.SelectSendGiftTargetEntity
import org.json.JSONArray
import com.chad.library.adapter.base.module.LoadMoreModule

// 选择送礼对象页：加载成员列表并按身份分组展示，点击后回传选中的成员。
@Route(path = "/room/SelectSendGiftTargetActivity")
class SelectSendGiftTargetActivity : BaseTitleBarActivity() {

    private lateinit var mAdapter: SendGiftTargetAdapter
    private lateinit var commonEmptyView: CommonEmptyView

    /**
     * Used as the chat-park id, parsed with toLong, in the ChatRoom scene, and as the club id in
     * every other scene.
     */
    private var chatAccountId: String? = null
    /**
     * Next page to request. It starts at 1 and advances only after a successful response, so a
     * failed load-more asks for the same page again.
     */
    private var currentPage = 1
    private val pageSize = 10
    /**
     * Total page count reported by the server. It stays 0 until a non-empty first page arrives.
     */
    private var maxPage = 0
    /**
     * Identities that already have a header row. It is never cleared, so across all pages each
     * identity gets at most one header.
     */
    private val groupNumList = arrayListOf<Int>()

    //场景
    private var sceneType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_send_gift_target)
        initData()
        initView()
        bindListeners()

        // Chat-room mode loads once with no paging, and load-more is switched on only in the else
        // branch. A missing or empty id leaves the list empty, and a non-numeric id makes toLong
        // throw.
        if (sceneType == "ChatRoom") {
            if (chatAccountId.isNullOrEmpty().not()) {
                loadChatParkMembers(chatAccountId!!.toLong())
            }
        } else {
            mAdapter.loadMoreModule.isEnableLoadMore = true
            chatAccountId?.let { clubId ->
                currentPage = 1
                loadMembers(clubId, currentPage)
            }
        }
        return
    }

    private fun initData() {
        setTitle("选择送礼对象")
        sceneType = intent.getStringExtra("scene_type").orEmpty()
        chatAccountId = intent.getStringExtra("chat_account_id")
        return
    }

    private fun initView() {
        mAdapter = SendGiftTargetAdapter(null)
        commonEmptyView = CommonEmptyView(this)
        commonEmptyView.setEmptyIcon(drawable.icon_empty_view_no_data)
        commonEmptyView.setEmptyContent("暂无数据")
        mAdapter.setEmptyView(commonEmptyView)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@SelectSendGiftTargetActivity)
            adapter = mAdapter
        }
        return
    }

    private fun bindListeners() {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            onLoadMore()
        }
        return
    }

    // 加载聊天室成员
    private fun loadChatParkMembers(id: Long) {
        // Errors are ignored, so a failed request leaves the list as it was.
        liveRoomApi(RetrofitManager)
            .getChatParkMembers(id)
            .requestWithCallbacks(onSuccess = {
                replaceMembers(it?.data)
            }, onError = {
            })
    }

    // 分页加载成员列表
    private fun loadMembers(clubId: String, pageNum: Int) {
        // The same identities filter is sent with every page request.
        val jsonNum = JSONArray()
        jsonNum.put(1)
        jsonNum.put(2)
        jsonNum.put(3)
        jsonNum.put(4)
        val body = JsonBody()
            .put("clubId", clubId)
            .put("pageNum", pageNum)
            .put("pageSize", pageSize)
            .put("identities", jsonNum)
            .toRequestBody()
        ApiRequest.create(RetrofitManager)
            .clubMemberList(body)
            .requestWithCallbacks(onSuccess = {
                if (pageNum == 1) {
                    replaceMembers(it?.data)
                } else {
                    appendMembers(it?.data)
                }
            }, onError = {
                if (pageNum > 1) {
                    mAdapter.loadMoreModule.loadMoreFail()
                }
            })
    }

    private fun onLoadMore() {
        if (sceneType == "ChatRoom") {
            return
        }
        // Example with pages = 3: the first page moves currentPage to 2, pages 2 and 3 move it to
        // 4, and the next trigger sees 4 > 3 and ends loading.
        if (currentPage > maxPage) {
            mAdapter.loadMoreModule.loadMoreEnd()
        } else {
            chatAccountId?.let {
                loadMembers(it, currentPage)
            }
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = mAdapter.getItem(position) as? SelectSendGiftTargetEntity ?: return
        // Header rows carry null data, so taps on them do nothing.
        if (item.data == null) {
            return
        }
        //发送选中的送礼对象
        LiveEventBusHelper.postEvent(
            MultipleEvent("select_target", item)
        )
        closePage()
        return
    }

    // 首页数据：替换列表
    private fun replaceMembers(data: ClubMembersData?) {
        // An empty or missing first page returns before the adapter or the paging state is
        // touched, so the empty view stays.
        if (data?.list.isNullOrEmpty()) return
        mAdapter.setNewInstance(
            buildTargetList(data)
        )
        // Chat-room data is not paged, so currentPage and maxPage are left alone.
        if (sceneType == "ChatRoom") {
            return
        }
        // A missing page count becomes 0, which ends load-more on the next trigger.
        maxPage = orZeroInt(data?.pages)
        // 成功加载数据
        currentPage++
        mAdapter.loadMoreModule.checkDisableLoadMoreIfNotFullPage()
    }

    /**
     * Unlike replaceMembers, this accepts an empty page. It still advances the counter and
     * completes the footer before adding rows.
     */
    private fun appendMembers(data: ClubMembersData?) {
        //成功加载数据
        currentPage++
        maxPage = orZeroInt(data?.pages)
        mAdapter.loadMoreModule.loadMoreComplete()
        mAdapter.addData(buildTargetList(data))
    }

    /**
     * In ChatRoom, every member becomes a CONSUMER-typed row with no headers. Otherwise, members
     * are grouped by identity in order of first appearance, since groupBy keeps insertion order,
     * and each group's rows follow its header. For example, identities ARTIST, CONSUMER, ARTIST
     * give the ARTIST header, two ARTIST rows, the CONSUMER header, then one CONSUMER row.
     */
    private fun buildTargetList(data: ClubMembersData?): ArrayList<SelectSendGiftTargetEntity> {
        val dataList = arrayListOf<SelectSendGiftTargetEntity>()
        if (sceneType == "ChatRoom") {
            data?.list?.forEach {
                dataList.add(SelectSendGiftTargetEntity("", it, false, SelectSendGiftTargetEntity.CONSUMER))
            }
            return dataList
        }
        val mapList = data?.list.orEmpty().groupBy {
            it.identity
        }
        // 每种身份只在首次出现时插入一次分组标题
        mapList.forEach { (key, value) ->
            if (groupNumList.contains(key).not()) {
                groupNumList.add(key)
                // An identity outside these four is still recorded but gets no header, and its
                // rows are still added with that identity as their type.
                when (key) {
                    SelectSendGiftTargetEntity.MINISTER -> {
                        // Header rows have null data, the header flag set and type -99.
                        dataList.add(SelectSendGiftTargetEntity("部长", null, true, -99))
                    }
                    SelectSendGiftTargetEntity.VICE_MINISTER -> {
                        dataList.add(SelectSendGiftTargetEntity("副部长", null, true, -99))
                    }
                    SelectSendGiftTargetEntity.ARTIST -> {
                        dataList.add(SelectSendGiftTargetEntity("艺人", null, true, -99))
                    }
                    SelectSendGiftTargetEntity.CONSUMER -> {
                        dataList.add(SelectSendGiftTargetEntity("用户", null, true, -99))
                    }
                }
            }
            // Rows from a later page whose identity already has a header go to the end of the
            // list, after whichever section came last.
            value.forEach {
                dataList.add(SelectSendGiftTargetEntity("", it, false, key))
            }
        }
        return dataList
    }

    // 适配器：头部只显示分组标题，主体显示头像、性别、昵称和简介。
    private class SendGiftTargetAdapter(data: ArrayList<SelectSendGiftTargetEntity>?) :
        BaseSectionQuickAdapter<SelectSendGiftTargetEntity, BaseHolder>(
            R.layout.item_select_send_gift_header, data
        ), LoadMoreModule {

        /**
         * All four identity types share one member row layout. Headers use the layout passed to
         * the superclass constructor.
         */
        init {
            this.addItemType(SelectSendGiftTargetEntity.MINISTER, R.layout.item_select_send_gift_target)
            this.addItemType(SelectSendGiftTargetEntity.VICE_MINISTER, R.layout.item_select_send_gift_target)
            this.addItemType(SelectSendGiftTargetEntity.ARTIST, R.layout.item_select_send_gift_target)
            this.addItemType(SelectSendGiftTargetEntity.CONSUMER, R.layout.item_select_send_gift_target)
        }

        override fun convertHeader(helper: BaseHolder, item: SelectSendGiftTargetEntity) {
            helper.containerView.findViewById<TextView>(R.id.textViewHeaderTitle).setText(
                item.headerTitle
            )
        }

        override fun convert(holder: BaseHolder, item: SelectSendGiftTargetEntity) {
            // 每个成员行展示头像、性别标识、昵称、简介。
            holder.containerView.findViewById<TextView>(R.id.textViewName).text =
                item.data?.nickname.orEmpty()
            holder.containerView.findViewById<TextView>(R.id.textViewDesc).text =
                item.data?.introduce.orEmpty()
            // The gender marker is selected only when sex equals 1.
            holder.containerView.findViewById<BackgroundView>(R.id.imageViewGender)
                .setSelected(item.data?.sex.isEqualTo(1))
            // When an icon URL is present, the male default serves as both placeholder and error
            // image whatever the sex. Without one, the default is picked by sex, and a null or
            // non-1 sex gets the female image.
            if (item.data?.icon.isNullOrEmpty().not()) {
                ImageLoader.load(
                    holder.containerView.findViewById<RoundImageView>(R.id.imageViewAvatar),
                    item.data?.icon.orEmpty(),
                    drawable.icon_default_avatar_male,
                    drawable.icon_default_avatar_male
                )
            } else {
                if (item.data?.sex == 1) {
                    holder.containerView.findViewById<RoundImageView>(R.id.imageViewAvatar)
                        .setImageResource(drawable.icon_default_avatar_male)
                } else {
                    holder.containerView.findViewById<RoundImageView>(R.id.imageViewAvatar)
                        .setImageResource(drawable.icon_default_avatar_female)
                }
            }
            return
        }

    }
}
