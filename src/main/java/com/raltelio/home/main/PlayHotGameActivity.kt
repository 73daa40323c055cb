/*
 * Shows hot games grouped by category in a two-column grid, and opens a game when its cell is
 * tapped. onCreate builds the section adapter with no data and requests the game list. The success
 * callback turns each category into one header entry followed by its game entries, then hands the
 * whole list to the adapter. The adapter binds a cover image to each game cell and sizes it from
 * the screen width. It gives each header a top margin that depends on whether it is the first
 * category.
 */
package com.raltelio.home.main

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.api3.createApi
import app.callback.ResultCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.raltelio.framework.R.drawable
import com.raltelio.framework.base.BaseTitleBarActivity
import com.raltelio.framework.recyclerview.BaseHolder
import com.raltelio.home.R
import com.raltelio.home.result.HotGameResult
import com.raltelio.home.result.HotMoreGameResult
import com.raltelio.home.result.SelectedGameItem
import com.raltelio.room.game.GameUtils
import com.gyf.immersionbar.ImmersionBar
import app.display.DisplayUtils
import app.ext.dpToPx as dpToPxInt
import app.ext.orEmpty
import app.image2.ImageLoader
import app.net.RetrofitManager

@Route(path = "/home/main/PlayHotGameActivity")
class PlayHotGameActivity : BaseTitleBarActivity() {
    override fun enableImmersionBar(mImmersionBar: ImmersionBar?): Boolean {
        // The settings apply only when a bar is supplied, and init() comes last so the earlier
        // settings take effect.
        mImmersionBar?.apply {
            statusBarDarkFont(true)
            fitsSystemWindows(true)
            init()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_hot_game)
        setTitle("一起玩")


        // The header layout goes to the superclass constructor and the game layout is registered
        // in init, so both view types exist before data arrives.
        mAdapter = HotGameAdapter(
            R.layout.layout_home_page_game_item,
            R.layout.layout_hot_game_section_header,
            null
        )
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.adapter = mAdapter

        // Header entries carry the group and its group index, and game entries carry the game and
        // its index within the group. For example, categories with 3 and 2 games give 7 entries:
        // header 0, games 0 to 2, header 1, games 0 and 1.
        val selectedItems = arrayListOf<SelectedGameItem>()
        createApi(RetrofitManager.instance).getMoreGames().enqueue(object :
            ResultCallback<HotMoreGameResult> {
            override fun onSuccess(result: HotMoreGameResult?) {
                // Flatten each category into a header entry followed by its games
                result?.data?.forEachIndexed { groupIndex, selectedGameGroup ->
                    selectedItems.add(SelectedGameItem(true, selectedGameGroup, null, groupIndex))
                    // A category with null items still adds its header, with no games under it.
                    selectedGameGroup?.items?.forEachIndexed { index, selectedGameItem ->
                        selectedItems.add(
                            SelectedGameItem(
                                false,
                                null,
                                selectedGameItem,
                                index
                            )
                        )
                    }
                }
                mAdapter.setNewInstance(selectedItems)
            }

            override fun onFailure(result: HotMoreGameResult?) {
            }

        })

        // The position indexes the flattened list, so header entries count toward it.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            GameUtils.openGameById((adapter.data[position] as? SelectedGameItem)?.game?.id ?: "")
        }
    }

    /**
     * Assigned in onCreate, so reading it earlier throws.
     */
    lateinit var mAdapter: HotGameAdapter

    class HotGameAdapter(
        normalLayout: Int,
        headerLayout: Int,
        list: ArrayList<SelectedGameItem>?
    ) :
        BaseSectionQuickAdapter<SelectedGameItem, BaseHolder>(headerLayout, list) {

        init {
            setNormalLayout(normalLayout)
        }


        /**
         * Binds game entries only; headers are bound by convertHeader.
         */
        override fun convert(holder: BaseHolder, item: SelectedGameItem) {
            val containerView = holder.containerView
            val imageView = containerView.findViewById<ImageView>(R.id.imageViewCover)
            ImageLoader.load(
                imageView,
                item.game?.image.orEmpty(),
                drawable.default_game_picture_small,
                drawable.default_game_picture_small
            )
            // Sizing is skipped when the layout params are not RecyclerView.LayoutParams.
            val gameLayout = containerView.findViewById<RelativeLayout>(R.id.layoutGame)
            (gameLayout.layoutParams as? RecyclerView.LayoutParams)?.let {
                val screenWidth = DisplayUtils.screenWidth
                val padding = 32.dpToPxInt()
                val gameSpace = 12.dpToPxInt()
                // On a 1080px screen at density 3, padding is 96 and gap is 36, so width is
                // (1080-96-36)/2 = 474. Integer math then gives a height of 474*84/166 = 239.
                val gameWidth = (screenWidth - padding - gameSpace) / 2
                it.width = gameWidth
                it.height = gameWidth * 84 / 166
                it.setMargins(0, 3.dpToPxInt(), 0, 0)
            }

        }

        override fun convertHeader(helper: BaseHolder, item: SelectedGameItem) {
            val containerView = helper.containerView
            val sectionTextView = containerView.findViewById<TextView>(R.id.textViewSection)
            sectionTextView.text = item.group.category
            (containerView.findViewById<TextView>(R.id.textViewSection).layoutParams as? RecyclerView.LayoutParams)?.let {
                // For header entries, position holds the group index, so only the first category
                // gets the smaller 12dp top margin.
                if (item.position == 0) {
                    it.setMargins(0, 12.dpToPxInt(), 0, 0)
                } else {
                    it.setMargins(0, 24.dpToPxInt(), 0, 0)
                }
            }
        }
    }

    companion object
}
