/*
 * Shows a plain list of message strings, each bound to tvClubMsg in item_home_club_message. The
 * list starts with no items because null is passed as the initial data.
 */
package com.raltelio.im.club.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.im.R

class HomeClubMessageAdapter : BaseQuickAdapter<String, BaseHolder>(R.layout.item_home_club_message, null) {
    var parentRecyclerView: RecyclerView? = null
    var isVisible = true
    var parentPos = 0
    var needInitData = false

    override fun convert(holder: BaseHolder, item: String) {
        holder.containerView.run {
            findViewById<TextView>(R.id.tvClubMsg).text = item
        }
    }
}
