/*
 * A tabbed panel for beauty, filter, sticker, camera and style settings. Clicking a tab row in
 * layTags shows its matching child panel in layBaseBeauty and highlights that row. showPanel hides
 * every panel, shows only the active one and tells BeautySelectable panels whether they were
 * hidden; updateTabHighlight resets every tab, then activates the clicked one. On attach the
 * beauty panel is shown first.
 */
package com.raltelio.rtc.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.beauty.BeautySelectable
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setGone
import com.raltelio.framework.utils.ext.setVisible
import com.raltelio.rtc.R
import com.raltelio.rtc.config.BeautyCache

class SetBeautyAndStickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {
    var dismissDialog: () -> Unit
    init {
        // This runs before inflation, so the cache check happens before any child panel is
        // constructed by the layout.
        BeautyCache.checkVersion()
        LayoutInflater.from(context).inflate(R.layout.layout_set_beauty_filter_view, this, true)

        setupClickListeners()
        dismissDialog = {}
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only the panel is switched here; no tab highlight is updated on attach.
        showPanel(findViewById<BeautyBaseView>(R.id.beautyView))
    }

    private fun setupClickListeners() {

        // Each of the five tabs pairs one panel id with its own tab row in the same way.
        findViewById<LinearLayout>(R.id.layFliter).setClickDelay {
            showPanel(findViewById<BeautyFilterView>(R.id.beautyFilterView))
            updateTabHighlight(findViewById(R.id.layFliter))
        }

        findViewById<LinearLayout>(R.id.laySticker).setClickDelay {
            showPanel(findViewById<BeautyStickerView>(R.id.beautyStickerView))
            updateTabHighlight(findViewById(R.id.laySticker))
        }
        findViewById<LinearLayout>(R.id.layBeauty).setClickDelay {
            showPanel(findViewById<BeautyBaseView>(R.id.beautyView))
            updateTabHighlight(findViewById(R.id.layBeauty))
        }
        findViewById<LinearLayout>(R.id.layMirrorSetting).setClickDelay {
            showPanel(findViewById<CameraSettingNewView>(R.id.setCamera))
            updateTabHighlight(findViewById(R.id.layMirrorSetting))
        }
        findViewById<LinearLayout>(R.id.layStyle).setClickDelay {
            showPanel(findViewById<StyleSettingView>(R.id.layStyleView))
            updateTabHighlight(findViewById(R.id.layStyle))
        }
    }

    /**
     * Expects child 0 to be a TextView, otherwise the cast throws ClassCastException, and hides
     * child 1.
     */
    fun resetTab(layout: LinearLayout) {

        (layout.getChildAt(0) as TextView).setTextColor(
            ContextCompat.getColor(
                layout.context,
                R.color.white_color_50
            )
        )
        layout.getChildAt(1).setGone()
    }

    fun activateTab(layout: LinearLayout) {
        (layout.getChildAt(0) as TextView).setTextColor(Color.parseColor("#FF504D"))
        layout.getChildAt(1).setVisible()
    }

    /**
     * Resetting every tab first clears the previously active one without having to track which it
     * was.
     */
    fun updateTabHighlight(active: LinearLayout) {
        findViewById<LinearLayout>(R.id.layTags).children.forEach { tab: View ->
            if (tab is LinearLayout) {
                resetTab(tab)
                if (active == tab) {
                    activateTab(tab)
                }
            }
        }
    }

    fun showPanel(active: View) {
        findViewById<RelativeLayout>(R.id.layBaseBeauty).children.forEach { panel ->
            panel.setGone()
            // The match uses View equality, so active must be a direct child of layBaseBeauty or
            // every panel stays hidden.
            if (active == panel) {
                panel.setVisible()
            }
            if (panel is BeautySelectable) {
                // The argument is true for each hidden panel and false for the shown one:
                // switching to filters sends false to beautyFilterView and true to any other
                // BeautySelectable panel.
                panel.onVisibilityChanged(active != panel)
            }
        }
    }
}
