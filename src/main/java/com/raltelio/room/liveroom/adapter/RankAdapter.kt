/*
 * Binds one audience ranking row per item, filling the rank badge, avatar, nickname and formatted
 * value. The top three adapter positions show medal drawables instead of a number.
 */
package com.raltelio.room.liveroom.adapter

import androidx.core.content.ContextCompat
import app.ext.loadUserAvatar
import app.ext.orEmpty
import app.ext.orZeroInt
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.room.R
import com.raltelio.room.liveroom.data.AudienceRanks
import kotlinx.android.synthetic.main.item_rank.view.*
import app.format.NumberFormatter

class RankAdapter :
    BaseQuickAdapter<AudienceRanks, BaseHolder>(
        R.layout.item_rank
    ) {
    override fun convert(
        holder: BaseHolder,
        item: AudienceRanks
    ) {
        holder.containerView.apply {
            // The badge is chosen by adapter position, not by item.rank, so the first three rows
            // always get medals whatever rank values they carry.
            when (holder.layoutPosition) {
                0 -> {
                    // The text is cleared because a recycled holder may still show the number from
                    // an earlier non-medal row.
                    textViewRank.text = ""
                    textViewRank.background =
                        ContextCompat.getDrawable(
                            context, R.drawable.icon_rank_one
                        )
                }
                1 -> {
                    textViewRank.text =""
                    textViewRank.background =
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_rank_two
                        )
                }
                2 -> {
                    textViewRank.text = ""
                    textViewRank.background =
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_rank_three
                        )
                }
                else -> {
                    // A null rank shows as "0". Setting the background to null removes any medal
                    // drawable left by a recycled holder.
                    textViewRank.text = item.rank.orZeroInt().toString()
                    textViewRank.background = null
                }
            }
            imageViewAvatar.loadUserAvatar(item.pic)
            textViewNickName.text = item.nickName.orEmpty()
            // A null value is formatted as 0.
            textViewValue.text = NumberFormatter.format(item.value.orZeroInt())
        }
    }
}
