/*
 * Extends SeekBar and installs its own change listener in init, forwarding only progress changes
 * to the single OnProgressChangeListener set later. Touch start and stop are dropped. Calling
 * setOnSeekBarChangeListener from outside would replace this forwarding. The colour, direction and
 * indicator methods only change how the view looks.
 */
package com.raltelio.rtc.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.SeekBar

/**
 * The beauty panels' slider: a seek bar over [min]..[max] that reports each change with whether
 * the user made it. It draws no value indicator, so showing and hiding one does nothing. A
 * reversed slider runs from right to left.
 */
class DiscreteSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : SeekBar(context, attrs, defStyleAttr) {

    interface OnProgressChangeListener {
        fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean)
    }

    /**
     * Null until set; progress changes before then are dropped.
     */
    private var progressChangeListener: OnProgressChangeListener? = null

    init {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Passes this DiscreteSeekBar rather than the plain SeekBar argument.
                progressChangeListener?.onProgressChanged(this@DiscreteSeekBar, progress, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    fun setOnProgressChangeListener(listener: OnProgressChangeListener?) {
        progressChangeListener = listener
    }

    /**
     * Each tint is one colour for every view state.
     */
    fun setColors(progressColor: Int, thumbColor: Int) {
        progressTintList = ColorStateList.valueOf(progressColor)
        thumbTintList = ColorStateList.valueOf(thumbColor)
    }

    fun setIndicatorPopupEnabled(enabled: Boolean) {
    }

    fun setReverseAdjust(reverse: Boolean) {
        // Flips the view horizontally; the progress value is unchanged, only the drawing and touch
        // direction are mirrored.
        scaleX = if (reverse) -1f else 1f
    }

    fun showIndicator(animate: Boolean) {
    }

    fun hideIndicator(animate: Boolean) {
    }
}
