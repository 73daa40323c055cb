/*
 * Arranges children left to right and wraps them onto a new row when the next child plus its
 * horizontal margins would pass the available width. It can also hide every row after a given
 * count and later bring them back. onMeasure sums row heights into an exact height, and onLayout
 * repeats the same wrapping against the real width, records the rows in lines and lineHeights, and
 * places each child. collapse and expand post their work because limitVisibleLines reads the rows
 * left by the last onLayout and snapshots all children into childViews, which restoreAllChildren
 * re-adds.
 */
package com.raltelio.im.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyleAttr: Int=0
) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Rows of views rebuilt on every onLayout; collapse, getLines and limitVisibleLines read them,
     * so they describe only the last layout pass.
     */
    private val lines = ArrayList<ArrayList<View>>()

    /**
     * Snapshot of every child taken by limitVisibleLines, in child order, so that
     * restoreAllChildren can re-add the hidden ones.
     */
    private val childViews = ArrayList<View>()
     /**
      * Parallel to lines: entry i is the tallest child of row i, margins included, and onLayout
      * uses it to step down to the next row.
      */
     private val lineHeights = ArrayList<Int>()

     /**
      * Extra pixels added on top of the summed row heights in onMeasure.
      */
     var addHeight = 0
    /**
     * Re-adds the snapshot in its saved order; if limitVisibleLines has not run yet the snapshot
     * is empty and the layout is left with no children. addView(child) keeps each child's existing
     * MarginLayoutParams.
     */
    fun restoreAllChildren(flowLayout: FlowLayout) {
        flowLayout.removeAllViews()
        for (child in flowLayout.childViews) {
            flowLayout.addView(child)
        }
    }

    // 根据行数显示指定数量的行
    fun limitVisibleLines(maxLines: Int, flowLayout: FlowLayout) {
        // Caps the request at the number of recorded rows, so a maxLines of 10 with 4 rows keeps
        // all 4.
        val linesToLimit = if (maxLines > flowLayout.lines.size) flowLayout.lines.size else maxLines
        var totalVisibleChildren = 0

        // 计算需要显示的子视图总数
        for (i in 0 until linesToLimit) {
            totalVisibleChildren += flowLayout.lines[i].size
        }

        // 存储需要显示的子视图
        val visibleChildren = mutableListOf<View>()
        // Takes the first N children by index, relying on rows listing children in the same order
        // as the child list.
        for (i in 0 until totalVisibleChildren) {
            visibleChildren.add(flowLayout.getChildAt(i))
        }

        // 将所有子视图的引用存储到childViews列表中，以便在需要时恢复
        flowLayout.childViews.clear()
        // The snapshot must be taken before removeAllViews below, or the hidden children could not
        // be restored.
        for (i in 0 until flowLayout.childCount) {
            flowLayout.childViews.add(flowLayout.getChildAt(i))
        }

        // 移除所有子视图
        flowLayout.removeAllViews()

        // 添加所需的子视图
        for (child in visibleChildren) {
            flowLayout.addView(child)
        }

        // 重新布局FlowLayout并请求重绘
        flowLayout.requestLayout()
        flowLayout.invalidate()
    }

    fun expand(){
        // Deferred to the message queue so it runs outside the current measure or layout pass.
        post {
            restoreAllChildren(this)
        }
    }

    fun collapse(lineCount:Int){
        // Skips the work when the row count already matches; after one collapse(3) the next layout
        // records 3 rows, so repeating it does nothing.
        if(lineCount==lines.size){
            return
        }
        post {
            limitVisibleLines(lineCount,this)
        }
    }



    /**
     * MarginLayoutParams is required because onMeasure and onLayout cast each child's params to
     * it.
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }


    /**
     * Returns 0 only before the first layout; after a layout with no visible children it returns
     * 1, since onLayout always appends the last, possibly empty, row.
     */
    fun getLines(): Int {
        if (lines.isEmpty()) {
            return 0
        }
        return lines.size
    }

    /**
     * Only VISIBLE children are put into rows, so INVISIBLE children get no position here.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        lines.clear()
        lineHeights.clear()
        var width: Int = width
        var lineWidth = 0
        var lineHeight = 0
        var lineViews = ArrayList<View>()
        val cCount: Int = childCount
        for (i in 0 until cCount) {
            val child: View = getChildAt(i)
            if (child.getVisibility() != VISIBLE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val cWidth: Int = child.getMeasuredWidth()
            val cHeight: Int = child.getMeasuredHeight()
            /*如果已经需要换行*/if (cWidth + lineWidth + lp.leftMargin + lp.rightMargin > width) {
                /*记录这一行所有的View以及最大高度*/
                lineHeights.add(lineHeight)
                lines.add(lineViews)
                /*重置我们的行宽和行高*/
                lineWidth = 0
                // The wrapped child opens the new row, so that row's height starts from this
                // child's height.
                lineHeight = cHeight + lp.topMargin + lp.bottomMargin
                /*重置我们的View集合*/lineViews = ArrayList<View>()
            }
            // Example: with a width of 300 and children 100 wide with a 12 right margin, each
            // takes 112. Two fit (224), and the third would reach 336, so it wraps, giving two per
            // row.
            lineWidth += cWidth + lp.leftMargin + lp.rightMargin
            lineHeight = Math.max(lineHeight, cHeight + lp.topMargin + lp.bottomMargin)
            lineViews.add(child)
        }
        /*记得把最后一行也添加进去*/lineHeights.add(lineHeight)
        lines.add(lineViews)

        /**
         * 设置子View的位置
         */
        var left = 0
        var top = 0
        /*得到总的行数*/
        val lineNum: Int = lines.size
        for (i in 0 until lineNum) {
            /*每一行的所有的views*/
            lineViews = lines[i]
            /*当前行的最大高度*/
            lineHeight = lineHeights[i]
            /*遍历当前行所有的View*/
            val lineViewsSize: Int = lineViews.size

            for (j in 0 until lineViewsSize) {
                val child: View = lineViews[j]
                if (child.getVisibility() == GONE) {
                    continue
                }
                val lp = child.layoutParams as MarginLayoutParams

                // Coordinates start at 0,0 of this layout; each child is offset by its own left
                // and top margins within its slot.
                val lc = left + lp.leftMargin
                val tc = top + lp.topMargin
                val rc = lc + child.measuredWidth
                val bc = tc + child.measuredHeight

                child.layout(
                    lc, tc, rc, bc
                )
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
            }
            left = 0
            // The next row starts below the tallest child of this row.
            top += lineHeight
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        /**
         * 父容器为自己设置的大小和值
         */
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)

        val cCount: Int = childCount
        var width = 0
        var height = 0
        var lineWidth = 0
        var lineHeight = 0
        //测量子view
        for (i in 0 until cCount) {
            val child: View = getChildAt(i)
            if (child.getVisibility() != VISIBLE) {
                continue
            }

            // Children are measured against this layout's own specs before their sizes are read.
            measureChild(child, widthMeasureSpec, heightMeasureSpec)

            val lp = child.layoutParams as MarginLayoutParams

            val childWidth = child.getMeasuredWidth()
            val childHeight = child.getMeasuredHeight()
            /*如果需要换行*/
            if (
                lineWidth + childWidth + lp.leftMargin + lp.rightMargin>sizeWidth){
                width = Math.max(width, lineWidth)
                height += lineHeight
                lineWidth = 0
                lineHeight = 0
            }
            /*叠加当前行宽并更新行高*/
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin)
            if (i == cCount - 1) {
                width = Math.max(width, lineWidth)
            }

        }

        height += lineHeight

        val measureWidth: Int = sizeWidth

        // Both dimensions are passed as EXACTLY, so the measured width is the width the parent
        // offered and the measured height is the sum of the row heights plus addHeight.
        val measureHeight: Int = height + addHeight

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY)
        );
    }


}
