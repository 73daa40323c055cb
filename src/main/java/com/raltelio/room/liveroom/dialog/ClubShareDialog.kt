/*
 * Lists the clubs the current artist belongs to, lets the user toggle any number of them, and
 * posts the chosen team ids as a share request. showDialog and reload both fetch the club list. A
 * non-empty result refills the adapter, resets the selection and shows the dialog, an empty one
 * only shows a toast, and a failure shows the error and dismisses. Item clicks flip
 * ClubResult.isSelected, keep teamIdList and selectedCount in step, and refresh the row and the
 * button label, which share() then reads.
 */
package com.raltelio.room.liveroom.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.network.api3.liveRoomApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltelio.framework.R.drawable
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.widget.MaxHeightRecyclerView
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.room.R
import com.raltelio.room.liveroom.data.ClubResult
import ui.dialog.BaseDialog
import app.ext.loadClubAvatar
import app.ext.orEmpty
import app.ext.orZeroInt
import app.ext.orZeroLong
import app.ext.showToastOnMain
import app.net.JsonBody
import app.net.RetrofitManager
import org.json.JSONArray

class ClubShareDialog(context: Context) :
    BaseDialog(context, R.layout.dialog_club_share, true) {

    var selectedCount = 0
    private val teamIdList = arrayListOf<String>()
    private lateinit var adapter: ClubShareAdapter

    init {
        // A dim amount of zero leaves the screen behind the dialog undarkened.
        window?.let {
            it.setDimAmount(0f)
        }

        findViewById<TextView>(R.id.textViewTitle).text = "选择分享的俱乐部"
        findViewById<TextView>(R.id.textViewShare).text = "分享至俱乐部"

        adapter = ClubShareAdapter()
        val recyclerView = findViewById<MaxHeightRecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // The type check drops a null or foreign item and smart-casts it so its fields can be
            // used.
            if (item !is ClubResult) return@setOnItemClickListener

            // The id is kept as a decimal string, the same form share() puts into the request
            // array.
            val teamId = item.id.orZeroLong().toString()
            item.apply {
                if (isSelected) {
                    isSelected = false
                    if (teamIdList.contains(teamId)) {
                        // Every entry equal to teamId is removed, with one decrement each, so
                        // selectedCount keeps matching the list size: ["12"] with count 1 becomes
                        // [] with count 0.
                        val iterator = teamIdList.iterator()
                        while (iterator.hasNext()) {
                            val id = iterator.next()
                            if (teamId == id) {
                                iterator.remove()
                                selectedCount--
                            }
                        }
                    }
                } else {
                    isSelected = true
                    selectedCount++
                    teamIdList.add(teamId)


                }
            }
            this@ClubShareDialog.adapter.notifyItemChanged(position)

            // With two clubs ticked the label gets "(2)" appended; at zero it goes back to the
            // plain text.
            if (selectedCount > 0) {
                findViewById<TextView>(R.id.textViewShare).text = "分享至俱乐部(${selectedCount})"
            } else {
                findViewById<TextView>(R.id.textViewShare).text = "分享至俱乐部"
            }
        }

        findViewById<TextView>(R.id.textViewShare).setClickDelay {
            share()
        }


    }

    override fun getContPaddingBottom(): View {
        return findViewById<LinearLayout>(R.id.parentView)
    }

    fun reload() {
        loadClubs()
    }

    fun showDialog() {
        loadClubs()
    }

    /**
     * show() is only reached from the non-empty branch, so the dialog appears only when there is
     * at least one club.
     */
    fun loadClubs() {
        liveRoomApi(RetrofitManager.instance).getArtistClubs().run {
            subscribe({
                if (it?.data.isNullOrEmpty()) {
                    showToastOnMain("您不是任何一家俱乐部的入驻艺人, 无法分享")
                } else {
                    // The list is cleared before addData so that a reload replaces the rows
                    // instead of appending to them.
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                    it?.data?.let {
                        adapter.addData(it)
                    }
                    // Old selections are dropped with the list, and selectedCount and the
                    // share button text are reset with them.
                    teamIdList.clear()
                    selectedCount = 0
                    findViewById<TextView>(R.id.textViewShare).text = "分享至俱乐部"
                    show()
                }
            }, {
                it?.errorMsg?.let {
                    showToastOnMain(it)
                }
                // The guard covers a failed first load, which happens before show() has been
                // called.
                if (isShowing) dismiss()
            })
        }
    }

    /**
     * Sends whatever teamIdList holds when the button is pressed; with nothing ticked the array is
     * empty.
     */
    private fun share() {
        val array = JSONArray()
        teamIdList.forEach {
            array.put(it)
        }

        val body = JsonBody().put("teamIds", array).toRequestBody()
        liveRoomApi(RetrofitManager.instance).shareTeam(body).run {
            subscribe({
                showToastOnMain("分享成功")
                if (isShowing) dismiss()
            }, {
                it?.errorMsg?.let {
                    showToastOnMain(it)
                }
                if (isShowing) dismiss()
            })
        }
    }

    class ClubShareAdapter :
        BaseQuickAdapter<ClubResult, BaseHolder>(R.layout.item_club_share) {

        override fun convert(holder: BaseHolder, item: ClubResult) {
            holder.containerView.apply {
                // Both branches set the icon because recycled rows keep the previous item's image.
                if (item.isSelected) {
                    findViewById<ImageView>(R.id.imageViewSelect).setImageResource(drawable.icon_selected_small)
                } else {
                    findViewById<ImageView>(R.id.imageViewSelect).setImageResource(drawable.icon_unselected_small)
                }

                findViewById<RoundImageView>(R.id.imageViewAvatar).also {
                    it.loadClubAvatar(item.icon)
                }

                findViewById<TextView>(R.id.textViewClubName).text = item.tname.orEmpty()
                // A club with 12 members and a limit of 50 reads "12/50" followed by the unit
                // suffix.
                findViewById<TextView>(R.id.textViewNumber).text =
                    item.teamMemberCount.orZeroLong().toString() + "/" + item.teamMemberLimit.orZeroLong()
                        .toString() + "人"
            }
        }

    }

}
