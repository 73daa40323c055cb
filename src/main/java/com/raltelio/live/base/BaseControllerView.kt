/*
 * Container room view that inflates a fixed layout with surface, UI and hybrid slots, then swaps
 * child BaseRoomViews into those slots. Every slot is looked up through getCachedView, which
 * memoizes findViewById by id in viewCache. The lifecycle overrides call super first, so the
 * status kept in BaseRoomView stays current. They then drive HybridManager and SocketManager:
 * start attaches the hybrid layer, data load refreshes it and joins the socket room, and switch or
 * destroy disconnects the socket.
 */
package com.raltelio.live.base

import app.account.AccountManager
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.raltelio.framework.utils.socket.SocketManager
import com.raltelio.live.R
import com.gyf.immersionbar.ImmersionBar
import app.hybrid.HybridManager
import room.clearEventBus
import room.clearSocket
import room.clearStatus
import app.ext.roomLogTag
import app.log.Logger

/**
 * Hybrid 添加的Controller
 */
open class BaseControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : BaseRoomView(context, attrs, defStyle) {

    val viewCache = mutableMapOf<Int, View>()

    var rootControlView: ConstraintLayout

    init {
        // With attachToRoot true, inflate returns this view itself, so rootControlView is this
        // view, which now holds the inflated children.
        rootControlView =
            LayoutInflater.from(context).inflate(R.layout.base_view_controller, this, true)
                    as ConstraintLayout
    }

    override val roomTag: String
        get() = "BaseControllerView"

    override fun onRoomStop(data: Bundle?) {
        super.onRoomStop(data)

    }

    override fun onRoomSwitch(data: Bundle?) {
        super.onRoomSwitch(data)
        //退出频道
        SocketManager.disconnect()
    }

    override fun onRoomStart(data: Bundle?) {
        super.onRoomStart(data)
        // The cast throws if layoutHybrid is not found, so the inflated layout must contain that
        // id.
        HybridManager.attach(
            rootControlView, getCachedView(R.id.layoutHybrid) as FrameLayout
        )
    }

    override fun onRoomDestroy(data: Bundle?) {
        super.onRoomDestroy(data)
        //退出频道
        SocketManager.disconnect()
    }
    

    open fun setImmersionBar(fragment: Fragment) {
        ImmersionBar.with(fragment).statusBarDarkFont(false).init()
    }

    fun setUiLayoutVisibility(visibility: Int) {
        (getCachedView(R.id.layoutUi) as FrameLayout).visibility =
            visibility
    }

    override fun onRoomDataLoad(data: Bundle?) {
        super.onRoomDataLoad(data)
        HybridManager.refresh()
        // Joins the socket room with the room's id only after data load, after the hybrid refresh.
        SocketManager.joinRoom(AccountManager.getRoomInfo().userId)
    }

    fun <T : View> getSurfaceContentView(): T {
        // Expects the surface slot to already hold a child, as added by addSurfaceLayout. The cast
        // to T is unchecked, so a wrong T only fails where the caller uses the result.
        return (getCachedView(R.id.layoutSurface) as FrameLayout).getChildAt(0) as T
    }

    fun addSurfaceLayout(view: BaseRoomView, autoRemove: Boolean = false) {
        // With autoRemove, every nested BaseRoomView in the slot gets its clear calls before
        // removal. Otherwise the children are only detached.
        if (autoRemove) {
            val group = getCachedView(R.id.layoutSurface) as FrameLayout
            releaseViewGroup(group)
        } else {
            (getCachedView(R.id.layoutSurface) as FrameLayout).removeAllViews()
        }
        (getCachedView(R.id.layoutSurface) as FrameLayout).addView(view)
    }

    fun addUILayout(view: BaseRoomView, autoRemove: Boolean = false) {
        // Applies the same replace rule as addSurfaceLayout to the UI slot.
        if (autoRemove) {
            val group = getCachedView(R.id.layoutUi) as FrameLayout
            releaseViewGroup(group)
        } else {
            (getCachedView(R.id.layoutUi) as FrameLayout).removeAllViews()
        }
        (getCachedView(R.id.layoutUi) as FrameLayout).addView(view)
    }


    fun setPreviewing(isLive: Boolean) {

    }

    fun clearSurface() {
        // Only the first child is detached from the socket and the event bus, and only if it is
        // itself a BaseRoomView. Its nested room views are removed without that step, unlike in
        // releaseViewGroup.
        if ((getCachedView(R.id.layoutSurface) as FrameLayout).childCount > 0) {
            (getCachedView(R.id.layoutSurface) as FrameLayout).getChildAt(0)?.let {
                if (it is BaseRoomView) {
                    Logger.log(roomLogTag(), "$roomTag ${this.hashCode()}   removeParser()")
                    Logger.log(roomLogTag(), "$roomTag ${this.hashCode()}   removeAllRoomEvent()")
                    ( it).removeSocketListener()
                    ( it).releaseEventBus()
                }
            }
        }
        (getCachedView(R.id.layoutSurface) as FrameLayout).removeAllViews()
    }

    fun releaseViewGroup(viewGroup: ViewGroup) {
        // findRoomViews walks depth-first and skips viewGroup itself, so only its descendants are
        // cleared.
        findRoomViews(viewGroup).forEach {
            it.clearStatus()
            it.clearEventBus()
            it.clearSocket()
        }
        viewGroup.removeAllViews()
    }

    open fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        // Misses are not cached, so an absent id is searched again on every call. Found views stay
        // cached for the lifetime of this view.
        if (view == null) {
            view = findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

}
