/*
 * Shows one seat-application queue, normal or paid, as picked by the "type" argument, with accept
 * and refuse buttons for each applicant. On view creation it reads the type, builds the list and
 * empty view, wires the button clicks, then loads the applications for the current room user. The
 * load sets the stored queue counters that each later accept or refuse lowers by one. Count
 * changes, dialog dismissal and invite requests are all sent as events through LiveEventBusHelper
 * rather than by direct calls.
 */
package com.raltelio.room.multiroom.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.LiveEventBusHelper
import app.eventbus.MultipleEvent
import app.ext.dpToPxInt
import app.ext.isEqualTo
import app.ext.loadUserAvatar
import app.ext.orEmpty
import app.ext.orZeroInt
import app.ext.orZeroLong
import app.ext.showToastOnMain
import app.net.RetrofitManager
import app.network.api3.getMultiRoomApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.R.drawable
import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.recyclerview.CommonEmptyView
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisible
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.widget.item.BackgroundView
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.room.R
import com.raltelio.room.multiroom.data.ApplyListResult
import com.raltelio.room.multiroom.data.SeatApplyListResult
import com.raltelio.room.utils.MultiRoomOperateManager
import app.account.AccountManager

class ApplyMessageQueueFragment : BaseFragment() {

    // 1 = normal queue, 2 = paid queue
    private var type: Int = 1

    private lateinit var mAdapter: MessageQueueAdapter

    /**
     * Set only by a load whose reply has type 1, and lowered on each accept or refuse in the
     * normal queue.
     */
    private var normalQueueCount = 0

    private var paidQueueCount = 0

    private var emptyView: CommonEmptyView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_apply_message_queue
    }

    private fun initData() {
        // If the argument is missing, getInt falls back to 1, so a fragment built without
        // newInstance acts as the normal queue.
        type = arguments?.getInt("type", 1).orZeroInt()
    }

    private fun initListener() {
        mAdapter.setOnItemClickListener { adapter, view, position ->

        }
        // Only views registered here reach the child-click listener below, so these two ids are
        // the only actions handled.
        mAdapter.addChildClickViewIds(R.id.textViewRefuse,R.id.textViewAgree)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val shout = mAdapter.getItem(position) as? ApplyListResult ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.textViewAgree -> {
                    shout.uid?.let {
                        MultiRoomOperateManager.seatApplyAccept(it){
                            // The item is looked up again when the callback runs instead of using
                            // the clicked position, so the right row goes even if the list shifted
                            // meanwhile; if it is already gone, indexOf gives -1 and nothing is
                            // removed.
                            val index = mAdapter.data.indexOf(shout)
                            if (index >= 0) {
                                mAdapter.data.removeAt(index)
                                mAdapter.notifyItemRemoved(index)
                            }
                            if (type == 1) {
                                // The stored counter is decremented and the new value posted, for
                                // example 5 loaded gives 4, then 3 after the next removal.
                                LiveEventBusHelper.postEvent(MultipleEvent("QUEUE_COUNT", SeatApplyListResult(type, --normalQueueCount, null)))
                            } else if (type == 2) {
                                LiveEventBusHelper.postEvent(MultipleEvent("QUEUE_COUNT", SeatApplyListResult(type, --paidQueueCount, null)))
                            }
                            // Posted after the count update on every successful accept.
                            LiveEventBusHelper.postEvent(MultipleEvent("NOTIFY_DIALOG_DISMISS"))
                        }
                    }
                }
                R.id.textViewRefuse -> {
                    shout.uid?.let {
                        MultiRoomOperateManager.seatApplyReject(it){
                            val index = mAdapter.data.indexOf(shout)
                            if (index >= 0) {
                                mAdapter.data.removeAt(index)
                                mAdapter.notifyItemRemoved(index)
                            }
                            if (type == 1) {
                                // The reject path reports the count the same way as accept: the
                                // stored counter decremented by one.
                                LiveEventBusHelper.postEvent(MultipleEvent("QUEUE_COUNT", SeatApplyListResult(type, --normalQueueCount, null)))
                            } else if (type == 2) {
                                LiveEventBusHelper.postEvent(MultipleEvent("QUEUE_COUNT", SeatApplyListResult(type, --paidQueueCount, null)))
                            }
                            // The refuse path also asks for the dialog to close once the row is
                            // gone.
                            LiveEventBusHelper.postEvent(MultipleEvent("NOTIFY_DIALOG_DISMISS"))
                        }
                    }
                }
            }
        }
    }

    private fun initView() {
        mAdapter = MessageQueueAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            // Adds a 12 dp gap above every row, the first one included.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.top = dpToPxInt(12)
                }
            })

            // Stays null when the fragment has no context, and every later empty-view call is
            // skipped through the safe calls.
            emptyView = this@ApplyMessageQueueFragment.context?.let { CommonEmptyView(it) }
            if (type == 1) {
                // Only the room owner's normal queue gets the invite layout; any type other than 1
                // falls to the paid-queue text.
                if (AccountManager.isRoomOwner()) {
                    showInviteEmptyView()
                } else {
                    emptyView?.setEmptyContent("暂无用户申请普通队列")
                    emptyView?.setEmptyIcon(drawable.icon_empty_view_no_data)
                }
            } else {
                emptyView?.setEmptyContent("暂无用户申请付费队列")
                emptyView?.setEmptyIcon(drawable.icon_empty_view_no_data)
            }
            emptyView?.setEmptyViewMargin(24)
        }
    }

    private fun loadSeatApplyList(uid: Long, type: Int) {
        getMultiRoomApi(RetrofitManager.instance).seatApplyList(uid, type).subscribe({
            val data = it?.data
            // The counter to set is chosen by the type in the reply, not by this fragment's type,
            // and a reply with any other type leaves both counters unchanged.
            if (data?.type == 1) {
                normalQueueCount = data?.count.orZeroInt()
            } else if (data?.type == 2) {
                paidQueueCount = data?.count.orZeroInt()
            }
            // The raw reply values are posted as they are, so a null count stays null here while
            // the stored counter becomes 0.
            val result = SeatApplyListResult(data?.type, data?.count, null)
            LiveEventBusHelper.postEvent(MultipleEvent("QUEUE_COUNT", result))
            refreshList(data?.applyList)
        }, {
            // Errors with no message show nothing, and the list keeps whatever it held before.
            it?.errorMsg?.let { msg -> showToastOnMain(msg) }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: initView reads type to pick the empty-view text, and initListener
        // uses mAdapter, which is only assigned in initView; calling it first would throw because
        // the property is still uninitialized.
        initData()
        initView()
        initListener()
        val userInfo = AccountManager.getRoomInfo()
        // The queue is requested with the user id from the room info.
        loadSeatApplyList(userInfo.userId, type)
    }

    companion object {
        /**
         * Stores the queue type under the "type" key that initData reads back.
         */
        fun newInstance(queueType: Int): ApplyMessageQueueFragment {
            val args = Bundle()
            args.putInt("type", queueType)
            val fragment = ApplyMessageQueueFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun showInviteEmptyView() {
        emptyView?.setEmptyContent("可邀请好友与你一起互动哦~")
        emptyView?.setEmptyIcon(drawable.icon_empty_no_content)
        emptyView?.getAction()?.text = "邀请好友"

        emptyView?.getAction()?.setVisible()
        // The invite button posts the switch event, and the clickDelay extension handles the taps.
        emptyView?.getAction()?.setClickDelay {
            LiveEventBusHelper.postEvent(MultipleEvent("INVITE_FRIEND_SWITCH"))
        }

    }

    private fun refreshList(applyList: ArrayList<ApplyListResult>?) {
        // A null list and an empty list are treated the same: the adapter is cleared and the empty
        // view is attached.
        if (applyList.isNullOrEmpty()) {
            mAdapter.setNewInstance(null)
            emptyView?.let { mAdapter.setEmptyView(it) }
        } else {
            mAdapter.setNewInstance(applyList)
        }
    }

    class MessageQueueAdapter : BaseQuickAdapter<ApplyListResult, BaseHolder>(R.layout.item_apply_info) {

        override fun convert(holder: BaseHolder, item: ApplyListResult) {
            holder.containerView.run {
                findViewById<RoundImageView>(R.id.imageViewAvatar).loadUserAvatar(item.avatar)

                findViewById<TextView>(R.id.textViewNickName).text = item.nickname.orEmpty()

                // The gender badge is hidden when sex is null and shown in its selected state only
                // when sex equals 1.
                findViewById<BackgroundView>(R.id.imageViewGender).setVisibleOrGone(item.sex != null)
                findViewById<BackgroundView>(R.id.imageViewGender).isSelected = item.sex.isEqualTo(1)

                findViewById<TextView>(R.id.textViewUid).run {
                    // A null uid would print as ID:0, but the view is hidden in that case.
                    text = "ID:${item.uid.orZeroLong()}"
                    setVisibleOrGone(item.uid != null)
                }

                findViewById<TextView>(R.id.textViewRefuse).text = "拒绝"
                findViewById<TextView>(R.id.textViewAgree).text = "接受"
                // Marks the row whose uid matches the cached user id; a null uid is compared as 0.
                findViewById<TextView>(R.id.tvSelf).setVisibleOrGone(item.uid.orZeroLong() == UserCache.userId)
                // Accept and refuse are shown only when the current account is the room owner.
                findViewById<LinearLayout>(R.id.layoutAction).setVisibleOrGone(AccountManager.isRoomOwner())
            }
        }
    }
}
