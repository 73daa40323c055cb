/*
 * Converts between dp and pixels, reports screen and status-bar sizes, and sorts the bottom
 * navigation into unknown, gesture pointer or virtual keys. init stores the application context
 * and the display metrics, and every conversion and size getter reads them, so init must run
 * first. registerLayoutListener attaches a one-shot global layout listener to the activity's
 * content view. On the first layout, that listener measures the gap below the content, sets
 * navigationBarHeight, lastBottom and state, and then removes itself. All of this state lives in
 * the singleton and is shared by every caller.
 */
package app.display

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import app.log.Logger

/**
 * Holds only the application context from init, so keeping it in a singleton does not pin an
 * Activity.
 */
@SuppressLint("StaticFieldLeak")
object DisplayUtils {
    private const val TAG = "DisplayUtils"

    /**
     * Set by init. While it is null, pxToDp returns 0 and the screen size getters throw.
     */
    private var displayMetrics: DisplayMetrics? =  null
    /**
     * The application context, read only by statusBarHeight.
     */
    private var appContext:Context? =  null

    @JvmStatic
    fun dpToPx(dpValue: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue.toFloat(),
            displayMetrics
        ) + 0.5f).toInt()
    }

    @JvmStatic
    fun dpToPxFloat(dpValue: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue,
            displayMetrics
        ) + 0.5f
    }

    /**
     * Returns 0 until init has stored display metrics; e.g. 132px at density 2.75 gives 48 + 0.5 =
     * 48.
     */
    fun pxToDp(px: Int): Int {
        if (displayMetrics == null) {
            return 0
        }
        val densityScale = displayMetrics!!.density
        return (px / densityScale + 0.5f).toInt()
    }

    /**
     * Set by updateNavigationState. A nonzero value stops registerLayoutListener from adding
     * another listener.
     */
    var navigationBarHeight = 0
    /**
     * Copy of the last measured navigation bar height, in pixels.
     */
    var lastBottom = 0
    const val STATE_UNKNOWN: Int = 0
    /**
     * The two values state can take besides STATE_UNKNOWN: 1 for a gesture pointer and 2 for
     * virtual keys.
     */
    var STATE_POINTER: Int = 0x1
    var STATE_VIRTUAL_KEY: Int = 0x2
    var state = STATE_UNKNOWN
        private set
    /**
     * Kept so that onGlobalLayout can detach the listener once the first layout is done.
     */
    var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private fun onGlobalLayout(view: View, activity: Activity) {
        updateNavigationState(view,activity)
        // Detaching inside the callback makes the measurement run only once per registration.
        layoutListener?.apply {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
        layoutListener = null
    }

    fun registerLayoutListener( activity: Activity) {
        // A nonzero height means a layout pass was already measured, so no second listener is
        // added.
        if (0 != navigationBarHeight) {
            return
        }
        // The content frame holds the activity's layout; its bottom edge is compared with the
        // decor view's bottom edge.
        val view = activity.findViewById<View>(android.R.id.content)
        if (view != null) {
            val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    onGlobalLayout(view,activity)
                }
            }
            this.layoutListener = layoutListener
            view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        } else {
            Logger.warn(TAG,"未获取状态 contentView==null ");
        }
    }

    /**
     * True only for the 10 to 20 dp band.
     */
    val isPointerState: Boolean
        get() {
            return state == STATE_POINTER
        }

    /**
     * Throws if read before init, because the metrics are force-unwrapped.
     */
    val screenHeight: Int
        get()  {
                return displayMetrics!!.heightPixels
            }

   /**
    * Has the same precondition as screenHeight.
    */
   val screenWidth :Int
       get()  {
               return  displayMetrics!!.widthPixels
            }


    /**
     * The gap between the decor view bottom and the content bottom is taken as the navigation bar
     * height; its dp size picks the state: 0 to 9 unknown, 10 to 20 pointer, above 20 virtual
     * keys.
     */
    private fun updateNavigationState(view: View, activity: Activity) {
        val bottom = view.bottom
        // Only logs and sets the state here; processing continues and the thresholds below decide
        // the final state.
        if (bottom == 0) {
            state = STATE_UNKNOWN
            Logger.debug(TAG, "未获取状态");
        }
        val heightPixels = activity.window.decorView.bottom;
        Logger.debug(TAG, "heightPixels $heightPixels" + " bottom:" + bottom)
        // Example: a decor bottom of 2400 and a content bottom of 2277 give 123px. At density 2.75
        // that is 45dp, which is above 20, so the state becomes virtual keys.
        navigationBarHeight = heightPixels - bottom;
        val bottomDp = pxToDp(navigationBarHeight);
        if (bottomDp == 0) {
            state = STATE_UNKNOWN
            Logger.debug(TAG, "未开启导航栏 bottom:$bottomDp")
        } else if (bottomDp in 1..9) {
            state = STATE_UNKNOWN
            Logger.debug(TAG, "未开启指示线 bottom:$bottomDp")
        } else if (bottomDp in 10..20) {
            state = STATE_POINTER
            Logger.debug(TAG, "开启指示线 bottom:$bottomDp")
        } else if (bottomDp > 20) {
            state = STATE_VIRTUAL_KEY
            Logger.debug(TAG, "开启虚拟按键 bottom:$bottomDp")
        } else {
            // Reached only when the gap is negative, that is, when the content extends past the
            // decor bottom. state keeps its earlier value.
            Logger.debug(TAG, "else bottom:$bottomDp")
        }
        lastBottom = navigationBarHeight
    }

    val statusBarHeight: Int
        get() {
            // Returns 0 before init, because appContext is still null.
            if (null == appContext?.resources) {
                return 0
            }
            val ID_STATUS_BAR_HEIGHT = "status_bar_height"
            // Falls back to 19dp when the internal dimension cannot be read by reflection.
            var statusHeight = dpToPx(19)

            try {
                // The static field read by reflection holds a resource id, and
                // getDimensionPixelSize turns that id into pixels.
                val c = Class.forName("com.android.internal.R\$dimen")
                val obj = c.newInstance()
                val field = c.getField(ID_STATUS_BAR_HEIGHT)
                appContext?. apply {
                    statusHeight = this.resources.getDimensionPixelSize(field[obj].toString().toInt())
                }
            } catch (e1: Exception) {
                // Any reflection failure leaves the 19dp fallback in place.
                e1.printStackTrace()
            }
            // On Flyme builds the reported height is doubled.
            if(isFlyme) {
                return statusHeight * 2
            }
            return  statusHeight
        }

    /**
     * Must run before the conversion helpers and screen size getters; metrics are captured once
     * and not refreshed on configuration change.
     */
    fun init(context: Context) {
        this.appContext = context.applicationContext
        displayMetrics = context.resources.displayMetrics
    }

    val isFlyme: Boolean
        get() = Build.DISPLAY.contains("Flyme")
}
