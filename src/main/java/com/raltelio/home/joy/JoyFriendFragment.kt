/*
 * Shows a paged list of play mates under a header with video and voice match buttons, backed by
 * one adapter and a pull-to-refresh list. Page 1 comes from pull-to-refresh or first view creation
 * and replaces the list; later pages come from load-more and are appended. pageIndex and
 * lastPageSize are shared across these paths and decide which page is requested and whether
 * load-more stops. Each row's action button has three states, chosen by onlineType and sayHiFlag;
 * the adapter's drawing and the fragment's click handler branch on the same tests, so both must
 * change together.
 */
package com.raltelio.home.joy

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.dpToPx as dpToPxInt
import app.ext.ignore
import app.ext.isEqualTo
import app.ext.loadUserAvatar
import app.ext.orEmpty
import app.ext.orZeroInt
import app.ext.showToastOnMain
import app.network.api3.createApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.R.color
import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.recyclerview.PicturePreview
import com.raltelio.framework.refresh.RefreshCommonList
import com.raltelio.framework.utils.check.PermissionCheck
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.widget.item.BackgroundView
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.home.R
import com.raltelio.home.result.PlayMateResult
import com.raltelio.room.liveroom.view.StartMatchingView
import com.raltelio.rtc.utils.BeautyConfigLoader
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import app.net.RetrofitManager
import app.callback.ResultCallback
import app.club.HomeClubMessageCache
import app.image2.ImageLoader
import app.image2.PictureImageEngine
import live.LiveRoomLauncher
import chat.ChatActionHelper
import app.dialog.AccostSuccessDialog
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.analytics.SensorsHelper
import com.chad.library.adapter.base.module.LoadMoreModule
import com.alibaba.android.arouter.launcher.ARouter

class JoyFriendFragment : BaseFragment() {
    private lateinit var headView: View
    /**
     * Next page to request: reset to 1 on refresh and incremented only after a page arrives. For
     * example, after the first load it is 2, and after a non-empty second page it is 3.
     */
    private var pageIndex = 1
    private val pageSize = 10
    private lateinit var mAdapter: PlayerFriendAdapter
    /**
     * Size of the most recently received page. A value below pageSize means the server has no more
     * rows, so load-more ends without a request.
     */
    private var lastPageSize: Int = 0
    private var beautyDialog: AccostSuccessDialog? = null
    var isLoadingMore = false
    companion object {
        fun newInstance(): JoyFriendFragment {
            return JoyFriendFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_joy_friend
    }

    /**
     * Needs permission and then the beauty configuration before opening the matching screen in
     * video mode. The voice path skips the beauty check.
     */
    private fun onVideoClick(view: View) {
        SensorsHelper.trackAppClick("")
        PermissionCheck.runWithPermission {
            BeautyConfigLoader.checkBeautyAllReady {
                ARouter.getInstance().build("/room/RandomMatchingActivity")
                    .withInt(
                        "matchType",
                        StartMatchingView.CALL_TYPE_VIDEO
                    )
                    .navigation()
            }
        }
    }

    private fun onVoiceClick(view: View) {
        SensorsHelper.trackAppClick("")
        PermissionCheck.runWithPermission {
            ARouter.getInstance().build("/room/RandomMatchingActivity")
                .withInt(
                    "matchType",
                    StartMatchingView.CALL_TYPE_VOICE
                )
                .navigation()
        }
    }

    /**
     * Sends the row's id as anchorId. On success it shows the accost dialog first and then runs
     * onSuccess, which lets the caller update the row. On failure it only toasts the server's
     * errorMsg, if any. A null data sends nothing.
     */
    private fun accost(data: PlayMateResult.MateData?, onSuccess: () -> Unit) {
        data?.let {
            val requestParams: HashMap<String, String> = HashMap()
            requestParams["anchorId"] = it.id.toString()
            createApi(RetrofitManager).postBossAccost(requestParams)
                .request({ result ->
                    showLoadingDialog()
                    onSuccess.invoke()
                }, { result ->
                    result?.errorMsg?.let { msg ->
                        showToastOnMain(msg)
                    }
                })
        }
    }

    /**
     * Builds the list header and its match buttons. The adapter takes it in onViewCreated, so it
     * must run before the header is added there.
     */
    private fun initHeadView(view: View) {
        val inflater = LayoutInflater.from(view.context)
        // Inflated with no parent because the adapter, not this method, places the view in the
        // list.
        headView = inflater.inflate(R.layout.head_joy_friend, null)
        headView.findViewById<ImageView>(R.id.ivVideo).setOnClickListener {
            onVideoClick(
                it
            )
        }
        headView.findViewById<ImageView>(R.id.ivVoice).setOnClickListener { onVoiceClick(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Wires the header, adapter, refresh and load-more listeners and click handlers, and then
     * requests the first page. pageIndex starts at 1, so that first response goes through
     * setPlayers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHeadView(view)

        mAdapter = PlayerFriendAdapter()
        val linearLayoutManager = LinearLayoutManager(context)
        mAdapter.apply {
            addHeaderView(headView)
        }
        requireView().findViewById<RefreshCommonList>(R.id.refreshCommonList)
            .apply {
                setLayoutManager(linearLayoutManager)
                setAdapter(mAdapter)
                // Turning off change animations stops the row from flashing when notifyItemChanged
                // redraws it after a successful accost.
                val animator = getRecyclerView().itemAnimator
                if (animator is androidx.recyclerview.widget.SimpleItemAnimator) {
                    animator.supportsChangeAnimations = false
                }
                // Pull-to-refresh turns load-more off and requests page 1 again. setPlayers turns
                // load-more back on when the new data arrives.
                setOnRefreshListener {
                    isLoadingMore = false
                    mAdapter.loadMoreModule.isEnableLoadMore = false
                    pageIndex = 1
                    refreshData()
                }
            }
        //是否设置上拉加载的功能
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // Pull-to-refresh is locked while a page loads, and appendPlayers or onFailure unlocks
            // it. If the last page was short, for example 7 rows against a pageSize of 10, the
            // list is marked ended and unlocked with no network call.
            isLoadingMore = true
            requireView().findViewById<RefreshCommonList>(R.id.refreshCommonList).setEnable(false)
            if (lastPageSize < pageSize) {
                mAdapter.loadMoreModule.loadMoreEnd()
                requireView().findViewById<RefreshCommonList>(R.id.refreshCommonList)
                    .setEnable(true)
            } else {
                refreshData()
            }
        }
        mAdapter.apply {
            // Tapping a row enters the room when onlineType is 200, and otherwise opens chat with
            // that user.
            setOnItemClickListener(OnItemClickListener { _, _, position ->
                val data = (getItem(position) as? PlayMateResult.MateData) ?: return@OnItemClickListener
                if (data.onlineType == 200) {
                    LiveRoomLauncher.enterRoom(data.id, data.channelName, 0)
                } else {
                    SensorsHelper.trackAppClick("")
                    ChatActionHelper.openChat(data.id)
                }
            })

            // The action button's handler follows the three states that convert draws. It enters
            // the room when onlineType is 200, opens P2P chat when sayHiFlag is 1, and otherwise
            // accosts.
            addChildClickViewIds(R.id.clickLayout)
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.clickLayout -> {
                        val data = (getItem(position) as? PlayMateResult.MateData) ?: return@setOnItemChildClickListener
                        if (data.onlineType == 200) {
                            SensorsHelper.trackAppClick("")
                            LiveRoomLauncher.enterRoom(data.id, data.channelName, 0)
                        } else if (data.sayHiFlag == 1) {
                            SensorsHelper.trackAppClick("")
                            context?.let {
                                HomeClubMessageCache.openP2pChat(data.id, it)
                            }
                        } else {
                            SensorsHelper.trackAppClick("")
                            // After a successful accost the flag is set locally, so convert
                            // redraws the button in its chat state. The header shifts adapter
                            // positions by one, so data row 0 is adapter item 1.
                            accost(data) {
                                data.sayHiFlag = 1
                                // +1 for the header view
                                notifyItemChanged(position + 1)
                            }
                        }
                    }
                }
            }
        }
        refreshData()
    }

    private fun refreshData() {
        requestPlayers()
    }

    /**
     * Requests pageIndex with pageSize rows. pageIndex equal to 1 decides whether the result
     * replaces the list or is appended.
     */
    private fun requestPlayers() {
        createApi(RetrofitManager).getPlayMates(pageIndex, pageSize)
            .enqueue(object : ResultCallback<PlayMateResult> {
                override fun onSuccess(result: PlayMateResult?) {
                    // The response may arrive after the fragment's view is gone. requireView in
                    // the handlers would then throw, so the result is dropped.
                    if (view == null) return
                    //首页刷新
                    if (pageIndex == 1) {
                        setPlayers(result?.data)
                    } else {
                        appendPlayers(result?.data)
                    }
                }

                // The error toast comes before the view check, so it still shows after the view is
                // gone.
                override fun onFailure(result: PlayMateResult?) {
                    result?.errorMsg?.let { showToastOnMain(it) }
                    if (view == null) return
                    // Only a load-more failure marks load-more failed and unlocks pull-to-refresh.
                    // Both cases stop the refresh spinner.
                    if (pageIndex != 1) {
                        mAdapter.loadMoreModule.loadMoreFail()
                        requireView().findViewById<RefreshCommonList>(R.id.refreshCommonList).setEnable(true)
                    }
                    requireView().findViewById<RefreshCommonList>(R.id.refreshCommonList)
                        .setRefreshing(false)

                }
            })
    }

    /**
     * A null or empty page ends load-more and leaves pageIndex unchanged. Otherwise it appends the
     * rows, moves to the next page and records the size that the next load-more check compares
     * with pageSize.
     */
    fun appendPlayers(list: ArrayList<PlayMateResult.MateData>?) {
        requireView().findViewById<RefreshCommonList>(R.id.refreshCommonList).setEnable(true)
        if (list.isNullOrEmpty()) {
            mAdapter.loadMoreModule.loadMoreEnd()
            return
        }
        pageIndex++
        mAdapter.addData(list)
        lastPageSize = list.size
        mAdapter.loadMoreModule.loadMoreComplete()
    }

    /**
     * Replaces all rows with the first page and moves pageIndex to 2. A null list counts as size
     * 0, so the next load-more call ends at once. Load-more is turned off again if the rows do not
     * fill the screen.
     */
    fun setPlayers(list: ArrayList<PlayMateResult.MateData>?) {
        mAdapter.loadMoreModule.isEnableLoadMore = true
        mAdapter.setNewInstance(list)
        lastPageSize = list?.size.orZeroInt()
        pageIndex++
        mAdapter.loadMoreModule.checkDisableLoadMoreIfNotFullPage()
        // This also ends the spinner from the first load in onViewCreated.
        requireView().findViewById<RefreshCommonList>(R.id.refreshCommonList).setRefreshing(false)
    }

    /**
     * Each call creates and shows a new dialog and overwrites the earlier reference.
     */
    private fun showLoadingDialog() {
        ignore("")
        beautyDialog = AccostSuccessDialog(
            requireContext()
        )
        beautyDialog?.show()
    }

    /**
     * Row adapter with the library's load-more module, which the fragment's paging uses.
     */
    class PlayerFriendAdapter : BaseQuickAdapter<PlayMateResult.MateData, BaseHolder>(
        R.layout.item_home_player_friend
    ), LoadMoreModule {

        /**
         * Fills one row: avatar, name, gender, an age and position line, an intro with a fixed
         * fallback, the online dot, the action button state, the photo strip and margins based on
         * position.
         */
        override fun convert(holder: BaseHolder, item: PlayMateResult.MateData) {
            holder.containerView.apply {
                findViewById<RoundImageView>(R.id.imageViewAvatar)
                    .loadUserAvatar(item.avatar, item.sex)
                findViewById<TextView>(R.id.textViewNickName).text = item.nickname.orEmpty()
                findViewById<BackgroundView>(R.id.imageViewGender).isSelected =
                    item.sex.isEqualTo(1)

                val age = item.age.orZeroInt()
                // An age of 0 or less is omitted. For example, age 25 with position X gives "25 |
                // X", age 0 with X gives "X", and age 25 with no position gives "25".
                val ageStr = if (age > 0) {
                    "${item.age.orZeroInt()}" + ""
                } else {
                    ""
                }
                val professional = if (item.position.isNullOrEmpty()) {
                    ""
                } else {
                    item.position.orEmpty()
                }
                findViewById<TextView>(R.id.textViewAge).text = "$ageStr${
                    if (ageStr.isNotEmpty() && professional.isNotEmpty()) " | " else ""
                }$professional"
                findViewById<TextView>(R.id.textViewAge).textSize = 12f
                findViewById<TextView>(R.id.textViewDesc).text =
                    item.introduce.orEmpty().ifEmpty { "新人报到, 多多关照" }

                // The dot is shown only when onlineFlag is set. Then 1 picks the online drawable
                // and any other value picks the offline one.
                findViewById<View>(R.id.onlineState).setVisibleOrGone(item.onlineFlag != null)
                if (item.onlineFlag != null && item.onlineFlag == 1) {
                    findViewById<View>(R.id.onlineState).background =
                        ContextCompat.getDrawable(
                            context, R.drawable.drawable_online
                        )
                } else {
                    findViewById<View>(R.id.onlineState).background = ContextCompat.getDrawable(
                        context, R.drawable.drawable_offline
                    )
                }

                // The branch order matches the fragment's action button handler. An onlineType of
                // 200 takes precedence over sayHiFlag, so a live user with sayHiFlag 1 still shows
                // the live state.
                if (item.onlineType == 200) {
                    ImageLoader.loadResource(
                        findViewById<ImageView>(R.id.imageViewAction), R.drawable.on_live_gif
                    )
                    findViewById<TextView>(R.id.textViewState).text = ""
                    findViewById<TextView>(R.id.textViewState).setTextColor(
                        ContextCompat.getColor(context, color.color_6A8FFF)
                    )
                    findViewById<RelativeLayout>(R.id.clickLayout).background =
                        ContextCompat.getDrawable(
                            context, R.drawable.drawable_gradient_live
                        )
                } else if (item.sayHiFlag == 1) {
                    findViewById<ImageView>(R.id.imageViewAction).setImageResource(R.drawable.icon_home_chat)
                    findViewById<TextView>(R.id.textViewState).text = "聊聊"
                    findViewById<TextView>(R.id.textViewState).setTextColor(
                        ContextCompat.getColor(context, color.white)
                    )
                    findViewById<RelativeLayout>(R.id.clickLayout).background =
                        ContextCompat.getDrawable(
                            context, R.drawable.drawable_gradient_chat
                        )
                } else {
                    findViewById<ImageView>(R.id.imageViewAction).setImageResource(R.drawable.icon_home_say)
                    findViewById<TextView>(R.id.textViewState).text = ""
                    findViewById<TextView>(R.id.textViewState).setTextColor(
                        ContextCompat.getColor(context, color.white)
                    )
                    findViewById<RelativeLayout>(R.id.clickLayout).background =
                        ContextCompat.getDrawable(
                            context, R.drawable.drawable_gradient_say
                        )
                }

                // The strip is hidden when the item has no images, but its click listener is still
                // set.
                findViewById<PicturePreview>(R.id.pictureView).setVisibleOrGone(!item.images.isNullOrEmpty())
                // Built in the same order as item.images, so a picture index from PicturePreview
                // is also the start index in this preview list.
                val localMediaList = arrayListOf<LocalMedia>()
                item.images?.forEach {
                    val media = LocalMedia()
                    media.path = it
                    media.mimeType = "image/*"
                    localMediaList.add(media)
                }
                item.images?.let {
                    findViewById<PicturePreview>(R.id.pictureView).setPictureData(it)
                }
                findViewById<PicturePreview>(
                    R.id.pictureView
                ).setOnItemClickListener(
                    PictureClickListener(item, this, localMediaList)
                )
            }
            // holder.layoutPosition counts the header, so the first data row is at 1 and gets a
            // 12dp top margin. Later rows get 24dp. Margins are set only when this view's params
            // are RecyclerView.LayoutParams.
            val layoutParams =
                holder.containerView.findViewById<ConstraintLayout>(R.id.constraintLayout).layoutParams
            if (layoutParams is RecyclerView.LayoutParams) {
                if (holder.layoutPosition == 0) {
                    layoutParams.setMargins(0, 0, 0, 0)
                } else if (holder.layoutPosition == 1) {
                    layoutParams.setMargins(
                        16.dpToPxInt(), 12.dpToPxInt(), 16.dpToPxInt(), 0
                    )
                } else {
                    layoutParams.setMargins(
                        16.dpToPxInt(), 24.dpToPxInt(), 16.dpToPxInt(), 0
                    )
                }
            }
        }

        /**
         * Holds the row's item and its media list so that a picture tap can choose between
         * entering the room and a full-screen preview.
         */
        private class PictureClickListener(
            private val item: PlayMateResult.MateData,
            private val containerView: View,
            val list: java.util.ArrayList<LocalMedia>
        ) : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>, view: View, position: Int
            ) {
                // Follows the row's own rule: a live item, with onlineType 200, enters the room
                // instead of previewing.
                if (item.onlineType == 200) {
                    SensorsHelper.trackAppClick("")
                    LiveRoomLauncher.enterRoom(item.id, item.channelName, 0)
                } else {
                    SensorsHelper.trackAppClick("")
                    // Opens the preview at the tapped picture's position over the whole list,
                    // using the app's image engine.
                    PictureSelector.create(containerView.context).openPreview()
                        .setImageEngine(PictureImageEngine)
                        .isPreviewFullScreenMode(true)
                        .setExternalPreviewEventListener(PreviewEventListener())
                        .startActivityPreview(position, false, list)
                }

            }

            private class PreviewEventListener : OnExternalPreviewEventListener {
                override fun onPreviewDelete(position: Int) {

                }

                override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean {
                    return false
                }
            }
        }
    }
}
