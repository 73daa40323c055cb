/*
 * Lists club entries as title rows (type 1) and member rows (type 2), with an edit mode in which
 * some members can be ticked. Selection is stored in each MembersEntity's isSelect flag, so the
 * tick state survives rebinding. Leaving edit mode clears every flag, and getSelectIdList reads
 * the flags back as uids.
 */
package com.raltelio.im.club.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.widget.item.BackgroundView
import com.raltelio.im.R
import com.raltelio.im.service.data.MembersEntity
import app.ext.isEqualTo
import app.ext.load
import app.club.ClubListItem

class SetMinisterAdapter : BaseMultiItemQuickAdapter<ClubListItem, BaseHolder>() {

    /**
     * Types 1 and 2 must match ClubListItem.type. For type 1, convert casts content to
     * CharSequence, and for type 2 to MembersEntity; content of the wrong kind throws
     * ClassCastException.
     */
    init {
        addItemType(1, R.layout.club_item_title_head)
        addItemType(2, R.layout.club_item_member)
    }

    /**
     * Turning edit mode off clears isSelect on all member entries. In both directions,
     * notifyDataSetChanged rebinds every row so the tick boxes appear or vanish.
     */
    var editMode = false
        set(value) {
            field = value
            if (value.not()) {
                data.forEach {
                    val item = it.content
                    if (item is MembersEntity) {
                        item.isSelect = false
                    }
                }
            }
            notifyDataSetChanged()
        }

    /**
     * Returns the selected uids in list order and skips title entries. The list is empty when
     * nothing is ticked.
     */
    fun getSelectIdList(): MutableList<Long> {
        val ids = mutableListOf<Long>()
        data.forEach { entry ->
            val item = entry.content
            if (item is MembersEntity && item.isSelect) {
                ids.add(item.uid)
            }
        }
        return ids
    }

    override fun convert(holder: BaseHolder, item: ClubListItem) {
        when (item.type) {
            1 -> {
                holder.getView<TextView>(R.id.tvGroupTitle).text = item.content as CharSequence
            }
            2 -> {
                val i = item.content as MembersEntity
                holder.getView<TextView>(R.id.tvName).text = i.nickname
                holder.getView<TextView>(R.id.tvID).text = "ID:${i.uid}"
                holder.getView<ImageView>(R.id.rivHead).load(i.icon)
                holder.getView<BackgroundView>(R.id.imgSex).isSelected = i.sex.isEqualTo(2)
                val imgSelect: BackgroundView = holder.getView(R.id.imgSelect)
                val space = holder.getView<View>(R.id.space)
                val line = holder.getView<View>(R.id.itemline)
                imgSelect.isSelected = i.isSelect
                // Only members with identity 2 get a tick box, and only in edit mode. A click
                // flips the view's current selection and stores the result on the entity.
                if (editMode && i.identity == 2) {
                    imgSelect.visibility = View.VISIBLE
                    space.visibility = View.VISIBLE
                    imgSelect.setOnClickListener {
                        i.isSelect = !imgSelect.isSelected
                        imgSelect.isSelected = i.isSelect
                    }
                } else {
                    imgSelect.visibility = View.GONE
                    space.visibility = View.GONE
                }
                imgSelect.isSelected = i.isSelect
                if (
                    holder.bindingAdapterPosition != 1 && holder.bindingAdapterPosition != data.size -1
                ){
                    line.visibility = View.VISIBLE
                }else{
                    line.visibility = View.INVISIBLE
                }
            }
            else -> {}
        }
    }
}
