/*
 * Shows a horizontal strip of camera items from BeautyDataHelper.createCameraItems in the shared
 * filter layout. Items whose otherType is not -1 act as commands. otherType 0 sends
 * Config.VIDEO_SWITCH and 1 sends Config.VIDEO_MIRRORING to VideoRtcManager, and any other value
 * does nothing. Items with otherType -1 reveal the seek bar and become selectedData. Unless their
 * showType is 3, they also notify the listener and set the seek bar from their level.
 */
package com.raltelio.rtc.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.beauty.BeautyChangeListener
import app.beauty.BeautyDataHelper
import app.fragment.OnItemClickListener
import app.ext.dpToPxInt
import app.rtc.VideoRtcManager
import com.raltelio.framework.utils.ext.setGone
import com.raltelio.rtc.R
import com.raltelio.rtc.config.Config
import kotlinx.android.synthetic.main.layout_beauty_filter_view.view.*

class CameraSettingNewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    // These ids live in the companion, so every instance and outside readers see the same 0 and 1
    // values that are matched against otherType.
    companion object {
        private var switchId : Int = 0
        private var mirrorId : Int = 1

        fun readSwitchId():Int{
            return switchId
        }

        fun readMirrorId():Int{
            return mirrorId
        }
    }

    val TAG = "BeautyFilterView"
    var listener: BeautyChangeListener? = null

    private var selectedData: BeautyBaseData? = null

    var adapter: BeautyRecyclerAdapter? = null
    private var datas: ArrayList<BeautyBaseData>? = null

    init {

        LayoutInflater.from(context).inflate(R.layout.layout_beauty_filter_view, this, true)

        datas = ArrayList()

        // This replaces the empty list created on the previous line.
        datas = BeautyDataHelper.createCameraItems()

        rlReset.setGone()
        layBeautySeek.setGone()

        rlContent.setOnClickListener {
            // Consume clicks on the content area
        }

        rvFilter.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvFilter.addItemDecoration(
            FilterSpacesItemDecoration(
                dpToPxInt(20), dpToPxInt(
                    16
                )
            )
        )
        adapter = BeautyRecyclerAdapter(context,datas!!)
        (rvFilter.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        rvFilter.adapter = adapter
        adapter?.addOnClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {

                val bto = datas!![position]
                // For example, otherType 1 sends the mirroring config, while otherType 5 matches
                // neither id but still returns before the seek bar is shown.
                if (bto.otherType != -1) {
                    when (bto?.otherType) {
                        switchId -> {
                            VideoRtcManager.obtain().setConfig(Config.VIDEO_SWITCH, null)
                        }
                        mirrorId -> {
                            VideoRtcManager.obtain().setConfig(Config.VIDEO_MIRRORING, null)
                        }
                    }
                    return
                }

                // The seek bar appears for every non-command item, including showType 3, which
                // skips the listener call.
                layBeautySeek.visibility = View.VISIBLE
                selectedData = datas!![position]

                selectedData?.apply {

                    if (showType != 3) {
                        listener?.onBeautyChanged(view, position,selectedData!!)
                        // The progress is the item's level multiplied by 100.
                        beautySeekbar?.setProgress((level * 100).toInt())
                    }

                }

            }
        })

    }
}
