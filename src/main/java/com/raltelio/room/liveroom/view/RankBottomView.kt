/*
 * Bottom bar with the current user's own rank entry, filled by setBottomViewData from a MeRank.
 */
package com.raltelio.room.liveroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.ext.loadUserAvatar
import app.ext.orEmpty
import app.ext.orZeroInt
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.room.R
import com.raltelio.room.liveroom.data.MeRank

/**
 * 页面底部用户"我"的排名iView
 *
 */

open class RankBottomView : FrameLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr:Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_rank_bottom_view, this, true)

        this.findViewById<TextView>(R.id.textViewSend).text = "去送礼"
    }

    /**
     * A null meRank or null fields still fill every view. The avatar gets an empty path, and rank,
     * value and diff show 0, so a null diff reads as a gap of 0.
     */
    fun setBottomViewData(meRank: MeRank?) {
        findViewById<RoundImageView>(R.id.imageViewAvatar).loadUserAvatar(meRank?.pic.orEmpty()) // 头像
        findViewById<TextView>(R.id.textViewRank).text = meRank?.rank.orZeroInt().toString() // 排名
        findViewById<TextView>(R.id.textViewValue).text = "我的贡献值:${meRank?.value.orZeroInt()}"
        findViewById<TextView>(R.id.textViewDesc).text = "距离上一名还差 ${meRank?.diff.orZeroInt()} 贡献值"
    }

}
