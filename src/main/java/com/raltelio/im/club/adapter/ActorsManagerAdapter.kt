/*
 * Binds club member entries into rows of item_actors_manager, with paged loading through
 * LoadMoreModule. Each row shows a nickname, an "ID:" line, a gender mark and an avatar. The
 * isSearch flag is read on every bind and decides whether the invite button appears. In search
 * mode the member's status sets the button's text and background. Outside search mode the button
 * is removed from the layout.
 */
package com.raltelio.im.club.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.raltelio.framework.R.color
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.framework.widget.item.BackgroundView
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.im.R
import com.raltelio.im.service.data.MembersEntity
import app.ext.isEqualTo
import app.ext.orEmpty
import app.ext.orZeroLong
import app.ext.load
import app.ui.drawable.DrawableFactory

class ActorsManagerAdapter(var isSearch: Boolean) :
    BaseQuickAdapter<MembersEntity, BaseHolder>(R.layout.item_actors_manager), LoadMoreModule {
    override fun convert(holder: BaseHolder, item: MembersEntity) {
        holder.containerView.run {
            findViewById<TextView>(R.id.textViewNickName).text = item.nickname.orEmpty()
            findViewById<TextView>(R.id.textViewId).text = "ID:${item.uid.orZeroLong()}"
            findViewById<BackgroundView>(R.id.imageViewGender).isSelected = item.sex.isEqualTo(1)
            findViewById<RoundImageView>(R.id.imageViewAvatar).load(item.icon)
            if (isSearch) {
                findViewById<TextView>(R.id.textViewInvite).setVisibleOrInvisible(true)
                // A status other than 0, 1 or 2 matches no branch. The button then keeps the text
                // and background left from the row's previous binding.
                when (item.status) {
                    0 -> {
                        //0-未邀请  1-已邀请 2-拒绝
                        findViewById<TextView>(R.id.textViewInvite).text = "邀请"
                        findViewById<TextView>(R.id.textViewInvite).background =
                            DrawableFactory.createRadiusGradient(22.0f)
                    }
                    1 -> {
                        findViewById<TextView>(R.id.textViewInvite).text = "已邀请"
                        findViewById<TextView>(R.id.textViewInvite).background =
                            DrawableFactory.createSolidDrawable(context, color.color_CCCCCC, 22.0f)
                    }
                    2 -> {
                        findViewById<TextView>(R.id.textViewInvite).text = "已拒绝"
                        findViewById<TextView>(R.id.textViewInvite).background =
                            DrawableFactory.createSolidDrawable(context, color.color_CCCCCC, 22.0f)
                    }
                }

            } else {
                // The button is hidden with gone rather than invisible, so it takes no space in
                // non-search rows.
                findViewById<TextView>(R.id.textViewInvite).setVisibleOrGone(false)
            }
        }
    }
}
