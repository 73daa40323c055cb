/*
 * Base class for room views that tracks a numeric room status, which each lifecycle callback sets.
 * It can also subscribe to the socket parser list, and to named events through a lazily created
 * EventObserverRegistry. onRoomStop undoes both subscriptions. Subclasses override the callbacks
 * and must call super to keep the status current. Helper walks collect nested room views so that a
 * parent can release them.
 */
package com.raltelio.live.base

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.raltelio.framework.utils.socket.SocketManager
import app.eventbus.EventObserverRegistry
import app.eventbus.MultipleEvent
import app.net.RetrofitManager
import org.json.JSONObject
import room.RoomLifecycle
import app.ext.roomLogTag
import net.valroza.SocketJsonListener
import app.log.Logger

/**
 * 抽象视图View
 */
abstract class BaseRoomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), RoomLifecycle, Observer<MultipleEvent>,
    SocketJsonListener {

    var multipleEventBus: EventObserverRegistry? = null
    abstract val roomTag: String
    /**
     * Status is 0 before any callback, then preload sets 1, start 2, data load 3, switch 4, stop 5
     * and destroy 6. For example, start followed by data load leaves 3.
     */
    private var roomStatus = 0

    init {
        // roomTag is read during construction, so subclasses must supply it without depending on
        // their own fields, as a constant getter does.
        Logger.log(roomLogTag(), "$roomTag ${this.hashCode()}    onRoomCreate")
    }

    open fun onRoomPreload(data: Bundle?) {
        roomStatus = 1
        Logger.log(roomLogTag(), "$roomTag ${this.hashCode()}    onRoomPreload")
    }

    override fun onRoomSwitch(data: Bundle?) {
        roomStatus = 4
        Logger.log(roomLogTag(), "$roomTag ${this.hashCode()}    onRoomSwitch")
        RetrofitManager.cancelTag(roomTag)
    }

    open fun onRoomDataLoad(data: Bundle?) {
        roomStatus = 3
        Logger.log(roomLogTag(), "$roomTag ${this.hashCode()}   onRoomDataLoad")
    }

    override fun onRoomStart(data: Bundle?) {
        roomStatus = 2
        Logger.log(roomLogTag(), "$roomTag ${this.hashCode()}   onRoomStart")
    }

    override fun onRoomStop(data: Bundle?) {
        roomStatus = 5
        Logger.log(roomLogTag(), "$roomTag ${this.hashCode()}    onRoomStop")
        releaseEventBus()
        removeSocketListener()
    }

    override fun onRoomDestroy(data: Bundle?) {
        roomStatus = 6
        Logger.log(roomLogTag(), "$roomTag ${this.hashCode()}    onRoomDestory")
    }

    open fun addSocketListener() {
        SocketManager.addParser(this)
    }

    open fun removeSocketListener() {
        SocketManager.removeParser(this)
    }

    /**
     * 监听指定事件
     */
    fun sendEvent(eventName: String) {
        // The registry is created once, with this view as its observer. releaseEventBus only
        // clears it, so later calls reuse the same instance.
        if (multipleEventBus == null) {
            multipleEventBus = EventObserverRegistry(this)
        }
        multipleEventBus?.observe(eventName)
    }

    fun releaseEventBus() {
        multipleEventBus?.clearAll()
    }

    // 查询 rootView 下所有的BaseRoomView
    fun findRoomViews(rootView: ViewGroup): List<BaseRoomView> {
        val views = mutableListOf<BaseRoomView>()
        this.collectRoomViews(rootView, views)
        return views
    }

    fun collectRoomViews(view: ViewGroup, views: MutableList<BaseRoomView>) {
        // Walks preorder and depth-first: a room view is added before its descendants, and the
        // starting view is never added. For example, this → A → B gives [A, B].
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (child is ViewGroup) {
                if (child is BaseRoomView) {
                    views.add(child)
                }
                collectRoomViews(child, views)
            }
        }
    }

    fun getBaseRoomViews(): MutableList<BaseRoomView> {
        val viewList = mutableListOf<BaseRoomView>()
        // Unlike findRoomViews, this list starts with the view itself, giving [this, A, B] for the
        // same tree.
        viewList.add(this)
        collectRoomViews(this, viewList)
        return viewList
    }

    override fun onChanged(event: MultipleEvent) {

    }

    override fun onEvent(action: String, msgObject: JSONObject): Boolean {
        return false
    }

    open fun getCurrentRoomStatus(): Int {
        return roomStatus
    }

}
