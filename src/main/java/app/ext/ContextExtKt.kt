/*
 * Extension helpers over Context, views and numbers: resolving an Activity, ending the process,
 * converting dp to pixels through DisplayUtils and inflating layouts.
 */
package app.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.display.DisplayUtils
import com.raltelio.framework.utils.context.ActivityHolder

/**
 * Unwraps at most one ContextWrapper layer, so a wrapper whose base is itself a wrapper gives
 * null, as does any other non-activity context.
 */
fun Context.toActivity(): Activity?{
    return when(this){
        is Activity -> this
        is ContextWrapper -> baseContext as? Activity
        else -> null
    }
}

/**
 * Activities held by ActivityHolder are finished before the process is killed.
 */
fun Context.killProcess() {
    ActivityHolder.finishAll()
    Process.killProcess(Process.myPid())
    System.exit(0)
}

fun Float.dpToPx(): Float {
    return DisplayUtils.dpToPxFloat(this)
}

@JvmName("dpToPxOf")
fun dpToPx(dp: Float): Float = dp.dpToPx()

/**
 * The float result is truncated toward zero, so 1.5 px becomes 1.
 */
fun Int.dpToPx(): Int {
    return DisplayUtils.dpToPxFloat(this.toFloat()).toInt()
}

fun dpToPxInt(dp: Int): Int {
    return dp.dpToPx()
}

fun Context.inflateView(
    layoutId: Int,
    root: ViewGroup? = null,
    attachToRoot: Boolean = false
): View {
    return LayoutInflater.from(this).inflate(layoutId, root, attachToRoot)
}

fun ViewGroup.inflateChild(
    layoutId: Int,
    attachToRoot: Boolean = false
): View {
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}
infix fun Int?.isEqualTo(value: Int):Boolean {
     return this!=null&&(value ==this)
}

val Int.dpToPxInt: Int
    get() = dpToPx()
