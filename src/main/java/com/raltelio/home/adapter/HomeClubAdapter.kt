/*
 * Binds club list items into cards that show name, member count, announcement and avatar, plus
 * either an image strip or a live message list depending on the item's showType. Message lists
 * come from HomeClubMessageCache keyed by tid, so each club keeps one adapter across rebinds; the
 * card is given this adapter's RecyclerView and its own position. Tapping a card opens the club if
 * already joined; otherwise it joins directly or opens a shared apply dialog. Tapping an image
 * opens a full-screen PictureSelector preview of all the club's images.
 */
package com.raltelio.home.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.club.HomeClubMessageCache
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.framework.recyclerview.PicturePreview
import com.raltelio.framework.utils.ext.setGone
import com.raltelio.framework.utils.ext.setVisible
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.home.R
import com.raltelio.home.result.ClubTeamInfo
import com.raltelio.im.club.dialog.ApplyJoinClubDialog
import com.raltelio.im.utils.ClubOperateManager
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import app.image2.PictureImageEngine
import app.ext.loadClubAvatar
import app.ext.orEmpty
import app.ext.showToastOnMain
import com.chad.library.adapter.base.listener.OnItemClickListener

class HomeClubAdapter :
    BaseQuickAdapter<ClubTeamInfo, BaseHolder>(R.layout.adapter_item_home_club), LoadMoreModule {

    /**
     * Created on first use and then reused for every item whose join mode needs an application, so
     * only one instance exists per adapter.
     */
    private var applyJoinClubDialog: ApplyJoinClubDialog? = null

    override fun convert(holder: BaseHolder, item: ClubTeamInfo) {
        val container = holder.containerView
        container.findViewById<TextView>(R.id.tvClubName).text = item.tname
        // Shows count over limit, for example 12 members with a limit of 50 gives "12/50".
        container.findViewById<TextView>(R.id.tvClubNum).text = "${item.teamMemberCount}/${item.teamMemberLimit}"
        // A null or empty announcement falls back to a fixed default text.
        container.findViewById<TextView>(R.id.tvClubDesc).text = item.announcement.orEmpty().ifEmpty {
            "欢迎加入俱乐部, 请文明发言"
        }
        container.findViewById<RoundImageView>(R.id.rivHead).apply {
            loadClubAvatar(item.icon)
        }

        // Background alternates by parity: positions 0, 2 and 4 get the first drawable, and 1 and
        // 3 get the second; NO_POSITION (-1) gives -1 % 2 == -1 in Kotlin, so it takes the second
        // branch.
        val position = holder.bindingAdapterPosition
        if (position % 2 == 0) {
            container.findViewById<ImageView>(R.id.ivClubBg).setImageResource(R.drawable.home_club_one_bg)
        } else {
            container.findViewById<ImageView>(R.id.ivClubBg).setImageResource(R.drawable.home_club_two_bg)
        }

        // The avatar opens club details by numeric id, while the card click below works with tid
        // and the join state.
        container.findViewById<RoundImageView>(R.id.rivHead).setOnClickListener {
            ClubOperateManager.openClubDetail(item.id.toString())
        }
        // Joined clubs open directly; for the rest, join() decides whether to join at once or ask
        // for an application.
        container.setOnClickListener {
            if (item.join) {
                ClubOperateManager.openClubActivity(item.tid, item.tname)
            } else {
                join(item.joinStatus, item.joinMode, item)
            }
        }
        // Type 2 shows only the image strip, type 1 shows only the message list, and any other
        // value makes both views visible without binding new data into either.
        when (item.showType) {
            2 -> {
                val recyclerView: RecyclerView = container.findViewById(R.id.msgRecyclerView)
                recyclerView.setGone()
                val pictureView: PicturePreview = container.findViewById(R.id.pictureView)
                pictureView.setVisible()
                pictureView.setPictureData(item.images.toMutableList())
                // A new listener is attached on each bind so that a preview uses this item's
                // current image list.
                pictureView.setOnItemClickListener(ImagePreviewClickListener(item, container))
            }
            1 -> {
                val recyclerView: RecyclerView = container.findViewById(R.id.msgRecyclerView)
                recyclerView.setVisible()
                val pictureView: PicturePreview = container.findViewById(R.id.pictureView)
                pictureView.setGone()
                // The layout manager is set only once per view, so a recycled holder keeps the one
                // it already has.
                if (recyclerView.getLayoutManager() == null) {
                    recyclerView.setLayoutManager(
                        LinearLayoutManager(container.context, LinearLayoutManager.VERTICAL, false)
                    )
                }
                // One adapter per tid is kept in the cache, so a card that is rebound gets back
                // the same message list instead of a fresh one.
                val msgAdapter = HomeClubMessageCache.getOrCreateAdapter(item.tid)
                msgAdapter.isVisible = true
                // Gives the message adapter this adapter's own RecyclerView and the card's
                // position, not the inner list.
                msgAdapter.parentRecyclerView = this.recyclerView
                msgAdapter.parentPos = position
                // The adapter is swapped only when it differs, so rebinding the same club does not
                // reset the inner list.
                if (recyclerView.getAdapter() != msgAdapter) {
                    recyclerView.setAdapter(msgAdapter)
                }
                // The item's messages seed the adapter only while it reports needInitData;
                // otherwise the cached messages are kept.
                if (msgAdapter.needInitData) {
                    msgAdapter.setNewInstance(item.messageContents.toMutableList())
                }
                // Jumps to the newest message: with 5 messages lastPos is 4, and an empty list
                // gives -1, which is skipped.
                val lastPos: Int = msgAdapter.data.size - 1
                if (lastPos >= 0) {
                    recyclerView.scrollToPosition(lastPos)
                }
            }
            else -> {
                val recyclerView: RecyclerView = container.findViewById(R.id.msgRecyclerView)
                recyclerView.setVisible()
                val pictureView: PicturePreview = container.findViewById(R.id.pictureView)
                pictureView.setVisible()
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseHolder) {
        super.onViewAttachedToWindow(holder)
    }

    /**
     * Only joinStatus 0 does anything; other statuses ignore the click.
     */
    private fun join(joinStatus: Int, joinMode: Int, item: ClubTeamInfo) {
        when (joinStatus) {
            0 -> {
                // Mode 0 joins immediately with an empty second argument, and any other mode opens
                // the apply dialog for the club id.
                if (joinMode == 0) {
                    ClubOperateManager.joinClub(
                        item.id.toString(),
                        "",
                        {
                            ClubOperateManager.showJoinClubSuccessDialog(
                                context,
                                item.tname,
                                item.id.toString(),
                                item.tid,
                            )
                        },
                        {
                            // On failure the server message is toasted only when one is present.
                            it?.errorMsg?.let { it1 -> it1.showToastOnMain() }
                        },
                    )
                } else {
                    if (applyJoinClubDialog == null) {
                        applyJoinClubDialog = ApplyJoinClubDialog(context)
                    }
                    applyJoinClubDialog?.showForClub(item.id.toString())
                }
            }
        }
    }

    class ImagePreviewClickListener(
        private val info: ClubTeamInfo,
        private val containerView: View,
    ) : OnItemClickListener {
        override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // Turns every image path of the club into a LocalMedia with a generic image MIME type,
            // in list order, so the tapped position lines up with the preview index.
            val selectList: ArrayList<LocalMedia> = ArrayList()
            info.images.map {
                val media = LocalMedia()
                media.path = it
                media.mimeType = "image/*"
                selectList.add(media)
            }
            // Opens at the tapped position in full-screen mode; the false argument is passed
            // through to startActivityPreview as is.
            PictureSelector.create(containerView.context)
                .openPreview()
                .setImageEngine(PictureImageEngine)
                .isPreviewFullScreenMode(true)
                .setExternalPreviewEventListener(ExternalPreviewListener())
                .startActivityPreview(position, false, selectList)
        }

        class ExternalPreviewListener : OnExternalPreviewEventListener {
            /**
             * Returning false leaves long-press handling to the preview library.
             */
            override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean {
                return false
            }

            override fun onPreviewDelete(position: Int) {

            }
        }
    }
}
