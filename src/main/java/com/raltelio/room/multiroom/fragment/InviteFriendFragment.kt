/*
 * Lets the user search for other users by nickname or ID and invite one from the results to a
 * seat. onViewCreated calls initView before initListener, and that order is required because the
 * listeners read mAdapter, which only exists once initView has run. A search, started by the
 * search button or the keyboard's search key, hides the keyboard and shows the loading overlay. It
 * then sends the request, and showResults fills the adapter or shows the empty view. cancelSearch
 * keeps the cancel action of the latest request, which onDestroyView runs. The keyboard is shown
 * on resume and hidden on pause and when the view is destroyed.
 */
package com.raltelio.room.multiroom.fragment

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.dpToPxInt
import app.ext.loadUserAvatar
import app.ext.orEmpty
import app.ext.orZeroInt
import app.ext.orZeroLong
import app.ext.showToastOnMain
import app.image2.ImageLoader
import app.net.RetrofitManager
import app.network.api3.multiRoomApi
import app.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.R as FrameworkR
import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.recyclerview.CommonEmptyView
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.room.R
import com.raltelio.room.multiroom.data.InviteFriendResult
import com.raltelio.room.multiroom.data.SearchResult
import app.room.RoomRepository
import com.raltelio.room.utils.MultiRoomOperateManager
import kotlinx.android.synthetic.main.fragment_invite_friend.*

class InviteFriendFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_invite_friend
    }

    // Assigned in initView; any access before that throws because the property is lateinit.
    lateinit var mAdapter : InviteFriendAdapter

    // Holds the raw text of the latest search attempt, including an empty one.
    var keyword = ""

    // Stays null if the fragment has no context when initView runs, so every use goes through a
    // null check.
    var emptyView : CommonEmptyView? = null

    // Refers only to the most recently started request, since each search overwrites it.
    private var cancelSearch: (() -> Unit)? = null

    private fun hideKeyboard() {
        ActivityHolder.findActivity(context)?.let {
            KeyboardUtils.hideSoftInput(it, editTextInput)
        }
    }

    fun initListener() {
        editTextInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Uses invisible rather than gone so the clear icon keeps its space; a null
                // Editable counts as length 0, which hides the icon.
                imageViewDelete.setVisibleOrInvisible(s?.length.orZeroInt() > 0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        imageViewDelete.setClickDelay {
            editTextInput.setText("")
        }

        textViewSearch.setClickDelay {
            search()
        }

        // Returning true consumes the search action; every other action returns false and falls
        // through to default handling.
        editTextInput.setOnEditorActionListener { _, actionId, _ ->
            if( actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else {
                false
            }
        }

        // Only the invite button inside a row reacts. Rows whose item has no id do nothing, and
        // the invite targets the current seat with an empty callback.
        mAdapter.addChildClickViewIds(R.id.textViewInvite)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            (mAdapter.getItem(position) as? InviteFriendResult)?.let {
                it.id?.let {id ->
                    MultiRoomOperateManager.seatInvite(id, RoomRepository.currentSeat()){
                    }
                }
            }
        }
    }

    fun initView() {
        mAdapter = InviteFriendAdapter()
        editTextInput.hint = "输入用户昵称或ID"
        textViewSearch.text = "搜索"
        emptyView = context?.let {
            CommonEmptyView(it)
        }
        emptyView?.setEmptyContent("未找到相关结果")
        emptyView?.setEmptyIcon(FrameworkR.drawable.icon_empty_search)
        emptyView?.setEmptyViewMargin(50)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = mAdapter
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Each row, including the first, gets a 12dp top gap.
                outRect.top = dpToPxInt(12)
            }
        })
    }

    private fun search() {
        hideKeyboard()
        // The overlay is shown before the keyword is checked, so the empty-keyword branch has to
        // hide it again before returning.
        loadingLayout.setVisibleOrGone(true)
        ImageLoader.loadDrawable(circleLoadingView, FrameworkR.drawable.loading_gif)
        keyword = editTextInput.text.toString()
        if(keyword.isEmpty()) {
            showToastOnMain("请输入搜索内容")
            // Clearing the data with null lets the adapter display the empty view set next.
            mAdapter.setNewInstance(null)
            emptyView?.let {
                mAdapter.setEmptyView(it)
            }
            loadingLayout.setVisibleOrGone(false)
            return
        }
        val request = multiRoomApi(RetrofitManager).searchUsers(keyword)
        // Success goes to showResults, which hides the overlay. Failure toasts the error message
        // only if one is present, and hides the overlay in every case.
        request.subscribe({
                showResults(it?.data)
            }, {
                it?.errorMsg?.let {
                    showToastOnMain(it)
                }
                loadingLayout.setVisibleOrGone(false)
            })
        // Assigned after subscribing, replacing any earlier request's cancel action.
        cancelSearch = { request.cancel() }
    }

    private fun showResults(result: SearchResult?) {
        loadingLayout.setVisibleOrGone(false)
        // A null result, a null list and an empty list all take the empty-view path.
        if(result?.userList.isNullOrEmpty()) {
            mAdapter.setNewInstance(null)
            emptyView?.let {
                mAdapter.setEmptyView(it)
            }
        } else {
            mAdapter.setNewInstance(result?.userList)
        }
    }

    override fun onDestroyView() {
        ActivityHolder.findActivity(context)?.let {
            KeyboardUtils.hideSoftInput(it, editTextInput)
        }
        // Runs the cancel action of the last started request and drops the reference, so a
        // recreated view starts with none.
        cancelSearch?.invoke()
        cancelSearch = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()

        ActivityHolder.findActivity(context)?.let {
            // The focus flags are set before requesting focus so the field can take focus and the
            // soft keyboard; the second requestFocus below also runs when no activity is found.
            editTextInput.isFocusable = true;
            editTextInput.isFocusableInTouchMode = true;
            editTextInput.requestFocus()
            KeyboardUtils.showSoftInput(it, editTextInput)
        }

        editTextInput.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
    }

    // Binds each search result to a row with avatar, nickname, ID and an invite button whose click
    // is handled by the fragment.
    class InviteFriendAdapter: BaseQuickAdapter<InviteFriendResult, BaseHolder>(R.layout.item_invite_friend) {
        override fun convert(holder: BaseHolder, item: InviteFriendResult) {
            val imageViewAvatar = holder.containerView.findViewById<RoundImageView>(R.id.imageViewAvatar)
            val textViewNickName = holder.containerView.findViewById<TextView>(R.id.textViewNickName)
            val textViewUid = holder.containerView.findViewById<TextView>(R.id.textViewUid)
            val textViewInvite = holder.containerView.findViewById<TextView>(R.id.textViewInvite)
            imageViewAvatar.loadUserAvatar(item.avatar, item.sex)
            textViewNickName.text = item.nickname.orEmpty()
            // A missing id would read as zero here, but the next line hides the ID view in that
            // case.
            textViewUid.text = "ID: ${item.id.orZeroLong()}"
            textViewUid.setVisibleOrGone(item.id != null)
            textViewInvite.text = "邀请免费连麦"
        }
    }
}
