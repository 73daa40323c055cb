// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which Maven Central does not serve.
// Plays the SVGADrawable it is given for frames/FPS seconds per loop (loops 0: until stopped), reporting each frame,
// each repeat and the end to its callback; the frames themselves are not drawn.
package com.opensource.svgaplayer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView

open class SVGAImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ImageView(context, attrs, defStyleAttr) {

    var loops = 0

    var callback: SVGACallback? = null

    private var clearsAfterStop = true

    var isAnimating = false
        private set

    private var animator: ValueAnimator? = null

    fun setClearsAfterStop(clear: Boolean) {
        clearsAfterStop = clear
    }

    fun startAnimation() {
        val drawable = drawable as? SVGADrawable ?: return
        stopAnimation(false)
        val video = drawable.videoItem
        val frames = maxOf(video.frames, 1)
        val fps = if (video.FPS > 0) video.FPS else 20
        drawable.cleared = false
        val animator = ValueAnimator.ofInt(0, frames - 1)
        animator.interpolator = LinearInterpolator()
        animator.duration = frames * 1000L / fps
        animator.repeatCount = if (loops <= 0) ValueAnimator.INFINITE else loops - 1
        animator.addUpdateListener {
            val frame = it.animatedValue as Int
            drawable.currentFrame = frame
            callback?.onStep(frame, (frame + 1).toDouble() / frames)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            private var canceled = false

            override fun onAnimationRepeat(animation: Animator) {
                callback?.onRepeat()
            }

            override fun onAnimationCancel(animation: Animator) {
                canceled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
                if (!canceled) {
                    if (clearsAfterStop) drawable.cleared = true
                    callback?.onFinished()
                }
            }
        })
        isAnimating = true
        this.animator = animator
        animator.start()
    }

    /**
     * This stub has no pauseAnimation, so the callback's onPause is never called; in SVGAPlayer,
     * pausing stops without clearing the drawable and then reports onPause.
     */
    fun stopAnimation() {
        stopAnimation(clearsAfterStop)
    }

    fun stopAnimation(clear: Boolean) {
        animator?.cancel()
        animator = null
        isAnimating = false
        (drawable as? SVGADrawable)?.cleared = clear
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation(clearsAfterStop)
    }
}
