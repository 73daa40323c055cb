/*
 * Lets the user choose how others join a club. It reads the club id and current mode from the
 * intent and builds a two-row list with the current mode checked. Tapping an unchecked row sends
 * the new mode to the server. Only on success does the check move in the local list, so a failed
 * request leaves the screen unchanged. onCreate must call initData before initView, which reads
 * joinMode, and initView before initListener, which uses the lateinit adapter.
 */
package com.raltelio.im.club

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiRequest
import app.ext.orEmpty
import app.ext.orFalse
import app.ext.orZeroInt
import app.net.JsonBody
import app.net.RetrofitManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.base.BaseTitleBarActivity
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.utils.ext.setVisibleOrInvisible as visibleOrInvisible
import com.raltelio.im.R
import com.raltelio.im.service.data.ClubJoinSettingResult
import kotlinx.android.synthetic.main.activity_club_join_setting.*
import kotlinx.android.synthetic.main.item_club_join_setting.view.*

@Route(path = "/im/ClubJoinSettingActivity")
class ClubJoinSettingActivity : BaseTitleBarActivity() {

    // Used only to mark the initial selection; it defaults to 0 when the extra is absent.
    private var joinMode: Int = 0

    private var chatAccountId: String = ""

    private lateinit var mAdapter: JoinSettingAdapter

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_join_setting)
        initData()
        initView()
        initListener()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun initListener() {
        mAdapter.setOnItemClickListener { adapter, view, position -> handleItemClick(adapter, view, position) }
    }

    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Rows that are not ClubJoinSettingResult are ignored.
        val bean = mAdapter.getItem(position) as? ClubJoinSettingResult ?: return
        val mJoinMode = bean.joinMode.orZeroInt()
        // Tapping the row that is already checked sends no request.
        if (bean.isSelected.orFalse()) {
            return
        }
        // Selection moves only inside the success callback; e.g. tapping row 1 marks row 1 true
        // and row 0 false, then redraws.
        joinSetting(mJoinMode, chatAccountId) {
            for (index in 0 until mAdapter.itemCount) {
                if (index == position) {
                    bean.isSelected = true
                } else {
                    val mItem = mAdapter.getItem(index) as? ClubJoinSettingResult ?: return@joinSetting
                    mItem.isSelected = false
                }
            }
            // Redraws the full list, which is why the lint warning is suppressed on initListener.
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun joinSetting(mJoinMode: Int, chatAccountId: String, onSuccess: () -> Unit) {
        // The club id is sent under the key clubId, with the chosen mode as joinMode.
        val jsonBody = JsonBody().put("joinMode", mJoinMode).put("clubId", chatAccountId).toRequestBody()
        ApiRequest.create(RetrofitManager).joinSetting(jsonBody)
            .subscribe({ onSuccess() }, {

            })
    }

    fun initData() {
        setTitle("加入设置")
        // A missing club id becomes empty.
        chatAccountId = intent.getStringExtra("chat_account_id").orEmpty()
        joinMode = intent.getIntExtra("join_mode", 0)
    }

    fun initView() {
        mAdapter = JoinSettingAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter

        // Mode 0 allows anyone to join, and mode 1 requires approval by the minister or a vice
        // minister. join_mode 1 checks the second row, and any value other than 0 or 1 checks
        // neither.
        mAdapter.setNewInstance(
            mutableListOf(
                ClubJoinSettingResult(0, "允许任何人加入俱乐部", joinMode == 0),
                ClubJoinSettingResult(1, "需要部长或副部长审核验证", joinMode == 1)
            )
        )
    }

    class JoinSettingAdapter : BaseQuickAdapter<ClubJoinSettingResult, BaseHolder>(R.layout.item_club_join_setting) {

        override fun convert(holder: BaseHolder, item: ClubJoinSettingResult) {
            holder.containerView.apply {
                textViewDesc.text = item.desc.orEmpty()
                // A null isSelected counts as unselected.
                imageViewSelected.visibleOrInvisible(item.isSelected.orFalse())
            }
        }

    }

}
