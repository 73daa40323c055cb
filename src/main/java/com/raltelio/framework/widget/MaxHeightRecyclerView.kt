/*
 * Caps the height a RecyclerView may measure at the max_height attribute, leaving width to the
 * base class. The constructors chain to the three-argument one, which reads the attribute in
 * pixels, and onMeasure rewrites only the height spec before delegating.
 */
package com.raltelio.framework.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.raltelio.framework.R
import kotlin.math.min

/**
 * 可通过max_height属性限制最大高度的RecyclerView
 */
class MaxHeightRecyclerView : RecyclerView {
    /**
     * Pixels; 0, the default when the attribute is absent, turns the cap off.
     */
    private var maxHeight = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle) {
        //获取自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView)
        maxHeight = typedArray.getDimensionPixelSize(
            R.styleable.MaxHeightRecyclerView_max_height, 0
        )
        typedArray.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // 按maxHeight限制高度的测量规格
        var heightSpec = heightSpec
        val size = MeasureSpec.getSize(heightSpec)
        // Example with maxHeight 300: EXACTLY 500 becomes EXACTLY 300, AT_MOST 200 stays AT_MOST
        // 200, and UNSPECIFIED becomes AT_MOST 300 so the list can still be shorter.
        if (maxHeight != 0) {
            heightSpec = when (MeasureSpec.getMode(heightSpec)) {
                MeasureSpec.EXACTLY -> MeasureSpec.makeMeasureSpec(min(size, maxHeight),
                    MeasureSpec.EXACTLY)
                MeasureSpec.AT_MOST -> MeasureSpec.makeMeasureSpec(min(size, maxHeight),
                    MeasureSpec.AT_MOST)
                MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(maxHeight,
                    MeasureSpec.AT_MOST)
                else -> MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            }
        }
        super.onMeasure(widthSpec, heightSpec)
    }

}
