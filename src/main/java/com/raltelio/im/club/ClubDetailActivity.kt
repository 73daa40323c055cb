/*
 * Shows a club's header (name, ID, avatar, blurred background) and embeds ClubDetailsFragment
 * below it. onCreate reads chat_account_id, wires the back button and fetches the club info. On
 * success the header is filled and the fetched name, tid, join mode and join status are stored,
 * then initView builds the fragment from them. The fragment is only added after a successful
 * response; on failure only the error message, if any, is toasted.
 */
package com.raltelio.im.club

import android.content.ClipboardManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.SensorsHelper
import app.ext.orEmpty
import app.ext.orZeroInt
import app.ext.orZeroLong
import app.ext.showToastOnMain
import app.net.RetrofitManager
import app.ext.load
import image.loadWithEffect
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.im.R
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import app.api.ApiRequest
import app.api.ClubRequests

@Route(path = "/im/ClubDetailActivity")
@NBSInstrumented
class ClubDetailActivity : BaseActivity() {

    /**
     * Nullable because it comes straight from the intent extra; the info request gets an empty
     * string in its place.
     */
    private var chatAccountId: String? = null
    private var teamTitle: String? = null
    private var joinMode = 0
    private var joinStatus = 0
    private var teamId = ""

    override fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        bar?.run {
            statusBarDarkFont(false)
            init()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_detail)
        SensorsHelper.trackPageView("Ay005")
        initData()
        initListeners()
        getClubInfo()
    }

    private fun getClubInfo() {
        val request = ClubRequests.clubInfo(
            ApiRequest.create(RetrofitManager.instance),
            chatAccountId.orEmpty()
        )
        request.request({
            findViewById<TextView>(R.id.textViewTitle).text = it?.data?.tname.orEmpty()
            // initView later sets this text again from chatAccountId, so the server id is only
            // shown until then.
            findViewById<TextView>(R.id.textViewID).text = "ID:${it?.data?.id.orZeroLong()}"
            findViewById<RoundImageView>(R.id.imageViewAvatar).load(
                it?.data?.icon.orEmpty()
            )
            findViewById<ImageView>(R.id.imageViewBg).loadWithEffect(
                it?.data?.icon.orEmpty(),
                25, 0, 0
            )
            // These fields must be set before initView runs, since it copies them into the
            // fragment arguments.
            teamTitle = it?.data?.tname.orEmpty()
            joinMode = it?.data?.joinMode.orZeroInt()
            joinStatus = it?.data?.joinStatus.orZeroInt()
            teamId = it?.data?.tid.orEmpty()
            initView()
        },{
            it?.errorMsg?.let { message -> showToastOnMain(message) }
        })
    }

    private fun initData() {
        chatAccountId = intent.getStringExtra("chat_account_id")
    }

    private fun initView() {
        val detailFragment = ClubDetailsFragment()
        val bundle = Bundle()
        bundle.putString("chat_account_id", chatAccountId)
        bundle.putString("im_team_tid", teamId)
        bundle.putString("im_team_titile", teamTitle)
        bundle.putInt("join_status", joinStatus)
        bundle.putInt("join_mode", joinMode)
        bundle.putInt("join_from", 1)
        detailFragment.arguments = bundle

        // add rather than replace, so each successful getClubInfo call puts one more fragment into
        // the container.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, detailFragment)
            .commit()

        findViewById<TextView>(R.id.textViewTitle).text = teamTitle.orEmpty()
        findViewById<TextView>(R.id.textViewID).text = "ID:$chatAccountId"

        val drawable = ContextCompat.getDrawable(this, R.drawable.icon_club_copy)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        findViewById<TextView>(R.id.textViewID).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        findViewById<TextView>(R.id.textViewID).setClickDelay {
            // The safe cast gives null if the service is not a ClipboardManager; then nothing is
            // copied, but the toast is still shown.
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.text = chatAccountId
            showToastOnMain("已复制")
        }
    }

    private fun initListeners() {
        findViewById<ImageView>(R.id.imageViewBack).setOnClickListener {
            onBackClick()
        }
    }

}
