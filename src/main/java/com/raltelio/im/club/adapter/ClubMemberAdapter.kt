/*
 * Renders club members in item_club_detail_member with a name, an avatar and an identity tag. The
 * name falls back to the uid as text when nickname is null. The avatar loader receives sex along
 * with the icon. The identity value picks the tag's text, background drawable and text color.
 */
package com.raltelio.im.club.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.R.color
import com.raltelio.framework.R.drawable
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.utils.ext.setVisibleOrInvisible
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.im.R
import com.raltelio.im.service.data.MembersEntity
import app.ext.loadUserAvatar

class ClubMemberAdapter : BaseQuickAdapter<MembersEntity, BaseHolder>(R.layout.item_club_detail_member) {
    override fun convert(holder: BaseHolder, item: MembersEntity) {
        holder.containerView.run {
            // For uid 42 with no nickname, the name reads "42".
            findViewById<TextView>(R.id.tvName).text = item.nickname ?: "${item.uid}"
            findViewById<RoundImageView>(R.id.imgHead).loadUserAvatar(item.icon, item.sex)
            // Identities 1, 2 and 3 each show the tag with their own label, background and color.
            // Identity 4 and any other value hide the tag as invisible, so the row keeps its
            // space. Every branch sets visibility, so a recycled row's tag visibility always
            // matches the current item.
            when (item.identity) {
                1 -> {
                    findViewById<TextView>(R.id.tvTag).run {
                        setVisibleOrInvisible(true)
                        text = "部长"
                        background =
                            ContextCompat.getDrawable(holder.containerView.context, drawable.default_yellow_corner_44)
                        setTextColor(ContextCompat.getColor(holder.containerView.context, color.color_F1B941))
                    }
                }
                2 -> {
                    findViewById<TextView>(R.id.tvTag).run {
                        setVisibleOrInvisible(true)
                        text = "副部长"
                        background =
                            ContextCompat.getDrawable(holder.containerView.context, drawable.default_eff1ff_corner_44)
                        setTextColor(ContextCompat.getColor(holder.containerView.context, color.color_9DA9F2))
                    }
                }
                3 -> {
                    findViewById<TextView>(R.id.tvTag).run {
                        setVisibleOrInvisible(true)
                        text = "艺人"
                        background =
                            ContextCompat.getDrawable(holder.containerView.context, drawable.default_fff1fe_corner_44)
                        setTextColor(ContextCompat.getColor(holder.containerView.context, color.color_FC89FC))
                    }
                }
                4 -> {
                    findViewById<TextView>(R.id.tvTag).setVisibleOrInvisible(false)
                }
                else -> {
                    findViewById<TextView>(R.id.tvTag).setVisibleOrInvisible(false)
                }
            }
        }
    }
}
