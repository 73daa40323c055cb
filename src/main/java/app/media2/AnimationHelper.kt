/*
 * Builds configured view animations through chains of overloads. Each shorter rotate or scale
 * factory fills in defaults and delegates to a fuller one, so only the last factory in each chain
 * builds the animation and sets its properties. Rotation defaults to pivots relative to the view
 * itself, fillAfter false and an accelerate-decelerate interpolator. The repeating rotate spins
 * one full turn around the centre. Translation has a single factory with no defaults.
 */
package app.media2

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

object AnimationHelper {

    fun createRotate(fromDegrees: Float, toDegrees: Float, pivotX: Float, pivotY: Float, duration: Long): RotateAnimation {
        // Pivot values are fractions of the view's own size, so 0.5f, 0.5f is its centre.
        return createRotateWithPivot(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY, duration)
    }

    fun createRotateWithPivot(fromDegrees: Float, toDegrees: Float, pivotXType: Int, pivotX: Float, pivotYType: Int, pivotY: Float, duration: Long): RotateAnimation {
        return createRotateWithFill(fromDegrees, toDegrees, pivotXType, pivotX, pivotYType, pivotY, duration, false)
    }

    fun createRotateWithFill(fromDegrees: Float, toDegrees: Float, pivotXType: Int, pivotX: Float, pivotYType: Int, pivotY: Float, duration: Long, fillAfter: Boolean): RotateAnimation {
        return createRotateFull(fromDegrees, toDegrees, pivotXType, pivotX, pivotYType, pivotY, duration, fillAfter, AccelerateDecelerateInterpolator())
    }

    fun createRotateFull(fromDegrees: Float, toDegrees: Float, pivotXType: Int, pivotX: Float, pivotYType: Int, pivotY: Float, duration: Long, fillAfter: Boolean, interpolator: Interpolator): RotateAnimation {
        val anim = RotateAnimation(fromDegrees, toDegrees, pivotXType, pivotX, pivotYType, pivotY)
        anim.interpolator = interpolator
        // With fillAfter true, the final rotation stays applied after the animation ends; with
        // false, the view snaps back.
        anim.fillAfter = fillAfter
        anim.duration = duration
        return anim
    }

    fun createRepeatingRotate(duration: Long, repeatCount: Int, repeatMode: Int): RotateAnimation {
        // Turns from 0 to 360 about the centre. repeatCount and repeatMode pass through unchanged,
        // so Animation.INFINITE spins forever.
        val anim = createRotate(0f, 360f, 0.5f, 0.5f, duration)
        anim.repeatCount = repeatCount
        anim.repeatMode = repeatMode
        return anim
    }

    fun createScale(fromXScale: Float, toXScale: Float, fromYScale: Float, toYScale: Float, pivotX: Float, pivotY: Float, duration: Long, startOffset: Long): ScaleAnimation {
        // Unlike rotation, scaling sets no interpolator and no fillAfter, so it keeps the
        // Animation defaults.
        return createScaleFull(fromXScale, toXScale, fromYScale, toYScale, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY, duration, startOffset)
    }

    fun createScaleFull(fromXScale: Float, toXScale: Float, fromYScale: Float, toYScale: Float, pivotXType: Int, pivotX: Float, pivotYType: Int, pivotY: Float, duration: Long, startOffset: Long): ScaleAnimation {
        val anim = ScaleAnimation(fromXScale, toXScale, fromYScale, toYScale, pivotXType, pivotX, pivotYType, pivotY)
        anim.duration = duration
        // startOffset delays the start by that many milliseconds after the animation is started;
        // for example, 200 waits 0.2 s.
        anim.startOffset = startOffset
        return anim
    }

    fun createCenterScale(fromXScale: Float, toXScale: Float, fromYScale: Float, toYScale: Float, duration: Long, startOffset: Long): ScaleAnimation {
        return createScale(fromXScale, toXScale, fromYScale, toYScale, 0.5f, 0.5f, duration, startOffset)
    }

    fun createTranslate(fromXType: Int, fromX: Float, toXType: Int, toX: Float, fromYType: Int, fromY: Float, toYType: Int, toY: Float, duration: Long, fillAfter: Boolean): TranslateAnimation {
        val anim = TranslateAnimation(fromXType, fromX, toXType, toX, fromYType, fromY, toYType, toY)
        anim.duration = duration
        anim.fillAfter = fillAfter
        return anim
    }
}
