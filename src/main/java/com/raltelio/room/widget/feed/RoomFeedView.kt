/*
 * Shows a room's live message stream in a RecyclerView that is fed by socket events. While the
 * view is attached, it is registered with SocketManager. onEvent parses each known action into a
 * model class, converts it with the converter registered for that class, and adds the resulting
 * FeedData to the adapter. It then runs a block through postSafely that checks for a mention of
 * the current user and scrolls to the newest item. A mention shows tvAit for two seconds, and
 * tapping it scrolls back to the mentioned item. A mode published on the event bus switches the
 * view between a fixed 200dp height and a height taken from the constraint layout.
 */
package com.raltelio.room.widget.feed

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.display.DisplayUtils
import app.ext.dpToPx as dpToPxInt
import app.ext.getData
import app.ext.inflateView
import app.ext.logDebug
import app.ext.postSafely
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setGone
import com.raltelio.framework.utils.ext.setVisible
import com.raltelio.framework.utils.socket.SocketManager
import com.raltelio.framework.utils.socket.data.BoardCastMessageModel
import com.raltelio.framework.utils.socket.data.ReceiveModel
import com.raltelio.room.R
import com.raltelio.room.liveroom.data.CommonFeedNotifyParseData
import com.raltelio.room.liveroom.data.GiftNotifyModel
import com.raltelio.room.widget.feed.data.FeedData
import com.raltelio.room.widget.feed.data.RoomChangeData
import com.raltelio.room.widget.feed.holder.AnnouncementViewHolder
import com.raltelio.room.widget.feed.holder.GiftViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import app.json.JsonParser
import app.log.Logger
import feedconverter.BoardCastConverter
import feedconverter.CommonFeedNotifyConverter
import feedconverter.FeedConverter
import feedconverter.FeedMessageInterceptor
import feedconverter.GiftNotifyConverter
import feedconverter.ReceiveModelConverter
import feedconverter.RoomChangeConverter
import app.ui.ViewHolderFactory
import kotlinx.android.synthetic.main.view_room_feed.view.*
import net.valroza.SocketJsonListener
import org.json.JSONObject

/**
 * 房间流
 */

class RoomFeedView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), SocketJsonListener {

    /**
     * Keyed by the exact runtime class of the parsed model; onEvent looks up
     * converters[data.javaClass], so a subclass of a registered class gets no converter and yields
     * a null model.
     */
    private val converters = mutableMapOf<Class<*>, FeedConverter>()
    private val adapter = FeedAdapter()
    private var messageInterceptor: FeedMessageInterceptor? = null
    var holderCheck: (Map<Int, ViewHolderFactory>) -> Unit = {}
    /**
     * Return value of onEvent; it is set to true at the end of init and cleared by the branch for
     * unknown actions.
     */
    var result = true

    val TAG = "RoomFeedView"
    /**
     * Bound to the main looper; it runs the delayed hiding of tvAit and is drained in
     * handleAitMessage and onDetachedFromWindow.
     */
    private var handler: Handler? = null
    val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

    /**
     * Receives MODE_NORMAL or MODE_MULTI from the "UPADTE_FEED_HEIGHT" bus; any other value,
     * including null, changes nothing.
     */
    private val heightObserver: Observer<Int?> = Observer {
        when (it) {
            MODE_NORMAL -> {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Fixed height; -1 removes the top constraint so the height is not stretched
                    // by it.
                    height = 200.dpToPxInt()
                    topToBottom = -1
                }
            }
            MODE_MULTI -> {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // A height of 0 with topToBottom set lets the constraints decide the height
                    // below layoutMulti.
                    height = 0.dpToPxInt()
                    topToBottom = R.id.layoutMulti
                }
                postDelayed({
                    //流默认高0,当连麦的时候动态设置流的高度
                    val height: Int = height
                    Logger.e(TAG, "post updateFeedHeight: $height")
                    if (height > 0) {
                        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                            this.height = height
                            topToBottom = -1
                        }
                    }
                },500)
            }
        }
    }

    init {
        handler = Handler(Looper.getMainLooper())
        context.inflateView(R.layout.view_room_feed, this, true)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        //右边空出来的位置(屏幕宽度的24%)
        params.rightMargin = (DisplayUtils.screenWidth * 0.24f).toInt()
        root.layoutParams =
                params
        rlMessage?.apply {
            // Items fill from the bottom, so the newest message sits at the lower edge.
            this@RoomFeedView.layoutManager.stackFromEnd = true
            isNestedScrollingEnabled = false
            isFocusableInTouchMode = false
            layoutManager = this@RoomFeedView.layoutManager
            setHasFixedSize(true)//已经确定了recyclerView的高度,使item增删不会使该recyclerView updateheight
            //设置动画时长为0
            (itemAnimator as SimpleItemAnimator).apply {
                // Change animations are turned off so that item updates redraw in place without a
                // flash.
                supportsChangeAnimations = false
                changeDuration = 0
            }
            adapter = this@RoomFeedView.adapter
        }
        addDefaultViewHolders()
        registerConverters()
        //holder校验
        holderCheck(adapter.holderFactories)
        initAitListener()

        result = true
    }

    override fun onEvent(action: String, msgObject: JSONObject): Boolean {
        // An intercepted message is reported as handled (true) and never reaches the adapter.
        if (messageInterceptor?.shouldIntercept(action, msgObject) == true) {
            "action : $action 过滤清除，不展示数据".logDebug(TAG)
            return true
        }
        val data = when (action) {

            "gift.notify" -> {
                JsonParser.fromJson(msgObject.getData(), GiftNotifyModel::class.java)
            }
            "funny_common.feed_notify" -> {
                JsonParser.fromJson(msgObject.getData(), CommonFeedNotifyParseData::class.java)
            }
            //接收IM消息成功
            "room.chat" -> {
                JsonParser.fromJson(msgObject.getData(), ReceiveModel::class.java)
            }
            //广播消息
            "template.message" -> {
                // Parses the whole message rather than its data field, and keeps only type 0; any
                // other type becomes null and nothing is added.
                JsonParser.fromJson(msgObject.toString(), BoardCastMessageModel::class.java)?.takeIf { it.type == 0 }
            }
            "room.change" -> {
                JsonParser.fromJson(msgObject.getData(), RoomChangeData::class.java)
            }
            else -> {
                result = false
            }
        }

        if (data != null) {
            // If no converter matches, model is null and addFeed is still called with null.
            val converter = converters[data.javaClass]

            val model = converter?.convert(data)

            //加入缓存中
            adapter.addFeed(model)
            //应用数据
            postSafely {
                handleAitMessage(model)
                // 滚动到最新的位置
                scrollToPosition()
            }
        }

        // The stored flag is returned rather than a per-call value.
        return result
    }

    private fun registerConverters() {
        converters[ReceiveModel::class.java] = ReceiveModelConverter(context)
        converters[RoomChangeData::class.java] = RoomChangeConverter(context)
        converters[GiftNotifyModel::class.java] = GiftNotifyConverter(context)
        converters[BoardCastMessageModel::class.java] = BoardCastConverter(context)
        converters[CommonFeedNotifyParseData::class.java] = CommonFeedNotifyConverter(context)
    }

    /**
     * The keys 1 to 4 are the view types the adapter creates holders for. Types 1 and 4 build the
     * same announcement holder, type 2 is the same layout with white content text, and type 3 is
     * the gift item.
     */
    private fun addDefaultViewHolders() {
        adapter.holderFactories[1] = ViewHolderFactory {
            val view = context.inflateView(R.layout.item_announcement_text)
            AnnouncementViewHolder(view)
        }

        adapter.holderFactories[2] = ViewHolderFactory {
            val view = context.inflateView(R.layout.item_announcement_text)
            view.findViewById<TextView>(R.id.tvContent).setTextColor(Color.WHITE)
            AnnouncementViewHolder(view)
        }

        adapter.holderFactories[3] = ViewHolderFactory {
            val view = context.inflateView(R.layout.item_gift_text)
            GiftViewHolder(context, view)
        }

        adapter.holderFactories[4] = ViewHolderFactory {
            val view = context.inflateView(R.layout.item_announcement_text)
            AnnouncementViewHolder(view)
        }
    }

    fun setFeedMessageInterceptor(feedMessageInterceptor: FeedMessageInterceptor) {
        this.messageInterceptor = feedMessageInterceptor
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration here is paired with removal in onDetachedFromWindow. observeForever has no
        // lifecycle owner, so the observer stays registered until removeObserver is called.
        SocketManager.addParser(this)
        LiveEventBus.get<Int>("UPADTE_FEED_HEIGHT")
                .observeForever(heightObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the feed and cancels any pending tvAit hide, so a detached view is not touched
        // later.
        adapter.clear()
        handler?.removeCallbacks(hideAitRunnable)// 移除隐藏@文字的任务
        SocketManager.removeParser(this)
        LiveEventBus.get<Int>("UPADTE_FEED_HEIGHT")
                .removeObserver(heightObserver)
    }

    // 保存要跳转的FeedData
    private var pendingFeed: FeedData? = null

    companion object {
        /**
         * Values carried by the "UPADTE_FEED_HEIGHT" event and matched in heightObserver.
         */
        val MODE_NORMAL = 0
        val MODE_MULTI = 1
    }

    private fun initAitListener() {
        // pendingFeed is set in handleAitMessage before tvAit is made visible. Tapping hides
        // tvAit, scrolls to that item's adapter index, and then forgets the item.
        tvAit.setClickDelay {
            tvAit.setGone()
            // 使用adapter获取对应的位置
            val position = adapter.indexOfFeed(pendingFeed!!)
            // 滚动到对应位置
            scrollToPosition(position)
            pendingFeed = null
        }
    }

    // 隐藏底部的@文字
    private val hideAitRunnable = Runnable {
        tvAit?.setGone()
    }
    private fun handleAitMessage(model : FeedData?) {
                // Drops every task queued on this handler, including an earlier hide, before the
                // new message is checked.
                handler?.removeCallbacksAndMessages(null)// 移除所有消息
        val message = model?.data as? ReceiveModel
        // Only a chat message whose receiver id equals the cached user id counts as a mention.
        // Gifts, broadcasts and room changes never match because the safe cast yields null.
        if (message?.to?.id == UserCache.userId) {
            pendingFeed = model // 保存要跳转的FeedData
            tvAit.setVisible()
            handler?.removeCallbacks(hideAitRunnable)// 移除之前的隐藏任务
            // Each new mention restarts the two-second timer, so tvAit stays up for two seconds
            // after the latest mention.
            handler?.postDelayed(hideAitRunnable, 2000) // 设置2秒后隐藏
        }
    }

    /**
     * Adds an item straight to the adapter. Unlike onEvent, it skips the interceptor, the
     * converters, the mention check and the scroll.
     */
    fun addFeed(feed: FeedData) {
        adapter.addFeed(feed)
    }

    fun clearMessageInterceptor() {
        this.messageInterceptor = null
    }

    /**
     * With no argument, the default is the adapter's last index, which is the newest message.
     */
    fun scrollToPosition(position: Int = adapter.getLastIndex()) {
        rlMessage.smoothScrollToPosition(position)
    }

}
