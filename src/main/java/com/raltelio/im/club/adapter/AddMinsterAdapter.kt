/*
 * Shows members grouped under section headers, with load-more paging. Header entries take their
 * title from identityLabel(), and every other entry is bound into club_item_member.
 */
package com.raltelio.im.club.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.widget.item.BackgroundView
import com.raltelio.im.R
import com.raltelio.im.service.data.MembersEntity
import app.ext.isEqualTo
import app.ext.load
import unnamed.identityLabel

class AddMinsterAdapter(headerLayoutResId: Int, list: MutableList<MembersEntity>) :
    BaseSectionQuickAdapter<MembersEntity, BaseHolder>(headerLayoutResId, list),
    LoadMoreModule{
    init {
        setNormalLayout(R.layout.club_item_member)
    }

    override fun convert(holder: BaseHolder, item: MembersEntity) {
        holder.getView<TextView>(R.id.tvName).text = item.nickname
        holder.getView<TextView>(R.id.tvID).text = "ID:${item.uid}"
        (holder.getView<ImageView>(R.id.rivHead)).load(item.icon)
        holder.getView<BackgroundView>(R.id.imgSex).isSelected = item.sex.isEqualTo(2)
        val line = holder.getView<View>(R.id.itemline)
        // The divider is hidden at adapter position 1 and at the last position, data.size - 1, and
        // shown everywhere else. With six entries, positions 1 and 5 get an invisible line while
        // positions 2 to 4 show it. INVISIBLE keeps the row height unchanged.
        if (
            holder.bindingAdapterPosition != 1 && holder.bindingAdapterPosition != data.size - 1
        ){
            line.visibility = View.VISIBLE
        }else{
            line.visibility = View.INVISIBLE
        }
    }
    override fun convertHeader(holder: BaseHolder, item: MembersEntity) {
        holder.containerView.findViewById<TextView>(R.id.tvGroupTitle).text = item.identityLabel()
    }
}
