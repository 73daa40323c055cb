/*
 * A four-step progress indicator: init inflates the layout, gathers the step icons and labels into
 * two lists in the same order, and selects only the first icon. setProgressBar takes a step index
 * from the companion constants, widens the fill bar, highlights every step up to that index and
 * stores it in currentProgress. resetProgressState clears icon selection only, so text colours,
 * bar width and currentProgress stay as they were.
 */
package com.raltelio.home.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.ext.dpToPx as dpToPxInt
import com.raltelio.framework.widget.item.BackgroundView
import com.raltelio.home.R

class WaiterApplyProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts at stepName (0) and changes only through setProgressBar.
     */
    var currentProgress = stepName

    var checkImage: ArrayList<BackgroundView> = arrayListOf()
    var checkText: ArrayList<TextView> = arrayListOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_waiter_apply_progress, this, true)
        // The list order must follow the step constants, because setProgressBar compares each list
        // position with the progress index.
        checkImage = arrayListOf(findViewById<BackgroundView>(R.id.progressName),
                findViewById<BackgroundView>(R.id.progressApply),
                findViewById(R.id.progressCheck),
                findViewById(R.id.progressConfirm)
        )
        checkText = arrayListOf(findViewById<TextView>(R.id.tvRealName),
                findViewById<TextView>(R.id.tvApply),
                findViewById(R.id.tvCheck),
                findViewById(R.id.tvConfirm)
        )
        resetProgressState()
    }

    //设置进度条
    fun setProgressBar(progress: Int) {

        //设置进度width
        setLayProgressWidth(92.dpToPxInt() * progress - 2.dpToPxInt() * progress)

        //显示已完成选中
        checkImage.forEachIndexed { index, imageView ->
            imageView.isSelected = index <= progress

        }
        // Uses the same inclusive rule as the icons, so the current and earlier steps turn blue
        // and later ones grey.
        checkText.forEachIndexed { index, textView ->
            if (index <= progress) {
                textView.setTextColor(Color.parseColor("#6A8FFF"))
            } else {
                textView.setTextColor(Color.parseColor("#CCCCCC"))
            }
        }
        currentProgress = progress
    }

    //重置
    fun resetProgressState() {
        findViewById<BackgroundView>(R.id.progressName).isSelected = true
        findViewById<BackgroundView>(R.id.progressApply).isSelected = false
        findViewById<BackgroundView>(R.id.progressCheck).isSelected = false
        findViewById<BackgroundView>(R.id.progressConfirm).isSelected = false
    }

    /**
     * The size is in pixels; setProgressBar gives 90dp per step, so stepCheck (2) gives 184dp
     * minus 4dp, each term converted separately.
     */
    private fun setLayProgressWidth(size: Int) {
        val layoutParams = findViewById<FrameLayout>(R.id.layProgress).layoutParams
        layoutParams.width = size
        // The params are assigned back because changing their width alone does not make the view
        // lay out again.
        findViewById<FrameLayout>(R.id.layProgress).layoutParams = layoutParams

    }

    companion object {
        val stepName = 0
        val stepApply = 1
        val stepCheck = 2
        val stepConfirm = 3
    }

}
