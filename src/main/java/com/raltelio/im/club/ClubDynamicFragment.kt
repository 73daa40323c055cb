/*
 * Lists numbered text rows in a vertical RecyclerView. On view creation it builds the strings "1"
 * through "100" and hands them to the nested quick adapter, which writes each string into the
 * row's tvTitle view.
 */
package com.raltelio.im.club

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.raltelio.framework.base.BaseFragment
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.im.R
import com.gyf.immersionbar.ImmersionBar

class ClubDynamicFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_club_dynamic

    /**
     * Created with the fragment rather than the view, so each onViewCreated appends another 100
     * rows to the same adapter.
     */
    val adapter = ClubListFriendAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.clubDynamic).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.clubDynamic).adapter = adapter
        val mutableListOf = mutableListOf<String>()
        for (index in 1..100) {
            mutableListOf.add("$index")
        }
        adapter.addData(mutableListOf)
    }

    override fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class ClubListFriendAdapter : BaseQuickAdapter<String, BaseHolder>(R.layout.item_dynamic_list), LoadMoreModule {
        /**
         * Binds each row by writing the item string into tvTitle of the holder's view.
         */
        override fun convert(holder: BaseHolder, item: String) {
            holder.containerView.findViewById<TextView>(R.id.tvTitle).text = item
        }
    }
}
