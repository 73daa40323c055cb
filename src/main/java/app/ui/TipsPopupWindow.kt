/*
 * Popup that shows the tips layout with a transparent background, wrap-content size and dismissal
 * on outside touch; animateShake jolts its content sideways.
 */
package app.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.raltelio.framework.R
import com.raltelio.framework.widget.dialog.BasePopupWindow

class TipsPopupWindow (context: Context?) : BasePopupWindow(context) {
    init {
        contentView = View.inflate(context, R.layout.layout_tips_pop, null)
        setBackgroundDrawable(context!!.resources.getDrawable(R.drawable.transparent))
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
    }


    fun animateShake() {
        // The keyframes swing out to plus and minus 20 px twice and end at 0, so the content
        // returns to its place, spread evenly over 300 ms by the linear interpolator.
        val objectAnimator = ObjectAnimator.ofFloat(contentView,
                "translationX", 0f, 10f, 20f, 10f, 0f,
                -10f, -20f, -10f, 0f, 10f, 20f, 10f, 0f,
                -10f, -20f, -10f, 0f)

        objectAnimator.duration = 300
        objectAnimator.interpolator = LinearInterpolator()
        objectAnimator.start()
    }
}
