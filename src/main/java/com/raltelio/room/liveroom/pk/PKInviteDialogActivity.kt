/*
 * A floating dialog screen for PK co-hosting that runs in one of two modes chosen from the
 * launching intent. With invite data it shows the inviter's card and sends an accept or refuse
 * answer. Without it, it shows a search box: a search fills a result row, and the row's invite
 * button sends an invite and closes. In search mode a keyboard-height listener animates the
 * content panel's bottom margin, and that listener is removed again in onDestroy.
 */
package com.raltelio.room.liveroom.pk

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import androidx.core.view.updateLayoutParams
import app.network.api3.liveRoomService
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setGone
import com.raltelio.framework.utils.ext.setVisible
import com.raltelio.room.R
import com.raltelio.room.liveroom.pk.data.StarBeInviteData
import app.constants.InviteDataKeys
import app.ext.inflateChild as inflateChildDefault
import app.ext.isEqualTo
import app.ext.loadAvatar
import app.ext.showToastOnMain
import app.util.KeyboardListenerUtils
import app.util.KeyboardUtils
import kotlin.math.max
import kotlinx.android.synthetic.main.dialog_pk_invite.*
import kotlinx.android.synthetic.main.item_pk_search_star.view.*
import app.net.JsonBody
import app.net.RetrofitManager

// 用于处理PK连麦的邀请 的弹窗
@Route(path = "/room/PKInviteDialogActivity")
class PKInviteDialogActivity : BaseActivity() {
    /**
     * Kept between keyboard callbacks so a new height is ignored while the previous slide is still
     * running.
     */
    private var bottomAnimator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pk_invite)

        // Tapping the backdrop closes the dialog, hiding the keyboard first.
        root.setClickDelay {
            KeyboardUtils.hideKeyboard(etInput, this)
            finish()
        }

        // A missing or null extra selects search mode; any parcel present selects invite-answer
        // mode.
        val inviteData = intent.getParcelableExtra<StarBeInviteData>(InviteDataKeys.INVITE_DATA_KEY)
        if (inviteData == null) {
            showInputStyle()
        } else {
            showInvitedStyle(inviteData)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardListenerUtils.removeListener(this)
        KeyboardUtils.hideKeyboard(etInput, this)
    }

    private fun showInvitedStyle(invite: StarBeInviteData) {
        rlContent.setGone()
        rlInvite.setVisible()

        // The sex icon's selected state is driven by fromSex compared with 0.
        imgHead.loadAvatar(invite.fromAvatar, 0)
        tvName.text = invite.fromNickname
        imgSex.setSelected(invite.fromSex.isEqualTo(0))

        tvCancel.setClickDelay {
            dealInvite(invite.connectMicId, 0)
        }

        tvAccept.setClickDelay {
            dealInvite(invite.connectMicId, 1)
        }
    }

    private fun showInputStyle() {
        // 监听键盘高度
        var bottom = 0
        KeyboardListenerUtils.addListener(this) { height ->
            bottom = max(height, 0)
            animateContentBottom(bottom)
        }

        tvSearch.setClickDelay {
            val content = etInput.text.toString()
            if (content.isEmpty()) {
                return@setClickDelay
            }

            // Clearing before the request means only the newest search's row is shown; a null
            // response or null data leaves the list empty.
            llResult.removeAllViews()
            RetrofitManager.liveRoomService().search(content).subscribe({ data ->
                data?.data?.let { starData ->
                    val itemView = llResult.inflateChildDefault(R.layout.item_pk_search_star).apply {
                        imgHead.loadAvatar(starData.avatar, 0)
                        tvName.text = starData.nickname
                        tvUserId.text = "ID:${starData.uid}"
                        imgSex.setSelected(starData.sex.isEqualTo(0))
                    }
                    llResult.addView(itemView)

                    itemView.tvInvite.setClickDelay {
                        // The invite body carries only the found star's uid, and success closes
                        // the dialog.
                        RetrofitManager.liveRoomService().invite(JsonBody().put("uid", starData.uid).toRequestBody()).subscribe({
                            "等待对方应答".showToastOnMain()
                            finish()
                        }, {
                            it?.errorMsg?.showToastOnMain()
                        })
                    }
                }
            }, {
                it?.errorMsg?.showToastOnMain()
            })
        }
    }

    /**
     * accept is 1 to accept and 0 to refuse; both go through the same answer call, and only an
     * accepted invite joins the channel on success.
     */
    private fun dealInvite(connectId: Int, accept: Int) {
        RetrofitManager.liveRoomService().answer(JsonBody().put("connectId", connectId).put("accept", accept).toRequestBody())
            .subscribe({
                if (accept == 1) {
                    // Both !! operators throw if the answer response or its data is null; the data
                    // is stamped with the invite's connectId before being handed to
                    // PKStatusManager.
                    it!!.data!!.connectMicId = connectId
                    PKStatusManager.starJoinChannel(it.data!!)
                }
                this@PKInviteDialogActivity.finish()
            }, {
                it?.errorMsg?.showToastOnMain()
            })
    }

    private fun animateContentBottom(bottom: Int) {
        // A height of 0 snaps the margin back without animation.
        if (bottom == 0) {
            rlContent.updateLayoutParams<RelativeLayout.LayoutParams> {
                bottomMargin = 0
            }
            return
        }
        // A height reported while a slide is running is dropped, and the slide always starts from
        // 0. For example, with a height of 800 the margin moves from 0 to 800 over 500 ms, and a
        // repeated 800 afterwards does nothing because the margin already matches.
        if (bottomAnimator == null || false == bottomAnimator?.isRunning) {
            if (((rlContent.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) != bottom) {
                bottomAnimator = ObjectAnimator.ofInt(
                    BottomMarginTarget(rlContent),
                    "bottomMargin",
                    0,
                    bottom
                ).setDuration(500)
                bottomAnimator?.interpolator = LinearInterpolator()
                bottomAnimator?.start()
            }
        }
    }

    /**
     * Passed to ObjectAnimator as the target whose bottomMargin property it sets by name on each
     * frame.
     */
    class BottomMarginTarget(view: RelativeLayout)
}
