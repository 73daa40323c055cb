/*
 * Caches room controllers and room views per extension type and passes lifecycle calls to the room
 * views a controller holds. Controllers sit in two concurrent maps, one for normal and one for
 * preview rooms, picked by RoomData.isPreview or an isPreview flag, while room views share a
 * single map. obtainController and obtainRoomView build and cache on a miss, and
 * syncControllerCache swaps a type between the two controller maps. releaseAll tears room views
 * down by their status before emptying the caches, and a few helpers set RTC config for a room.
 */
package app.gift2

import android.content.Context
import android.os.Bundle
import app.account.AccountManager
import app.account.getRoomData
import app.rtc.VideoRtcManager
import com.raltelio.rtc.config.Config
import com.raltelio.framework.utils.ext.removeFromParent
import com.raltelio.live.base.BaseControllerView
import com.raltelio.live.base.BaseRoomView
import com.raltelio.live.base.RoomData
import com.raltelio.room.liveroom.view.RoomControllerUi
import com.raltelio.room.liveroom.view.RoomControllerView
import java.util.concurrent.ConcurrentHashMap

object RoomControllerManager {


    /**
     * 类型-控制器
     */
    var viewControllers = ConcurrentHashMap<Int, BaseControllerView>()

    /**
     * 类型-预览状态的控制器
     */
    var keepAliveControllers = ConcurrentHashMap<Int, BaseControllerView>()

    /**
     * 缓存控制器
     */
    fun cacheKeepAliveController(type: Int, controllerView: BaseControllerView) {

        // Overwrites any controller already cached for the type; the replaced one gets no callback
        // and is simply dropped from the map.
        keepAliveControllers[type] = controllerView
    }

    /**
     * 缓存控制器
     */
    fun cacheController(type: Int, controllerView: BaseControllerView) {

        viewControllers[type] = controllerView
    }

    /**
     * Keyed by extension type alone, so preview and normal rooms of one type share an entry; in
     * this object only releaseAll clears it.
     */
    val roomViews = ConcurrentHashMap<Int, BaseRoomView>()

    /**
     * creating RoomView
     *
     * @param type extensionType 挂件类型
     * @param context 上下文
     */
    fun createRoomView(type: Int, context: Context): BaseRoomView {

        // Every type, including 0 and -1000, yields a new RoomControllerUi.
        return when (type) {
            0 -> RoomControllerUi(context)
            -1000 -> RoomControllerUi(context)

            else -> RoomControllerUi(context)
        }
    }

    /**
     * creating controller
     * @param type extensionType 挂件类型
     * @param context 上下文
     */
    fun createController(type: Int, context: Context): BaseControllerView {

        return when (type) {
            0 -> RoomControllerView(context)
            -1000 -> RoomControllerView(context)
            else -> RoomControllerView(context)
        }
    }

    /**
     * 手动释放所有资源
     */
    fun releaseAll() {
        // Teardown runs while both maps still hold their controllers, because updateRoomStates
        // looks them up by key; clearing first would leave nothing to tear down.
        viewControllers.entries.forEach {
            updateRoomStates(it.key)
        }

        keepAliveControllers.entries.forEach {
            updateRoomStates(it.key, true)
        }

        roomViews.clear()
        clearAll()
    }

    fun updateRoomStates(type: Int, isPreview: Boolean = false) {

        val controller = if (isPreview) {
            keepAliveControllers[type]
        } else {
            viewControllers[type]
        }

        controller?.getBaseRoomViews()?.forEach {
            // Status picks how much to tear down: 0 to 3 run onRoomDestroy, then onRoomStop, then
            // removeSocketListener; 4 skips the destroy; 5 only removes the socket listener; any
            // other status leaves the view untouched.
            when (it.getCurrentRoomStatus()) {
                0,
                1,
                2,
                3 -> {
                    it.onRoomDestroy(null)
                    it.onRoomStop(null)
                    it.removeSocketListener()
                }

                4 -> {
                    it.onRoomStop(null)
                    it.removeSocketListener()
                }

                5 -> {
                    it.removeSocketListener()
                }
            }
        }
    }

    /**
     * 交换普通与预览状态的控制器缓存
     */
    fun syncControllerCache(type: Int) {
        // Both entries are read before either map is written, so the swap never sees its own
        // write. An empty side clears the other: with A cached for type 1 only in viewControllers,
        // afterwards keepAliveControllers holds A and viewControllers has no entry for 1.
        val controllerView = viewControllers[type]
        val keepAliveControllerView = keepAliveControllers[type]
        controllerView?.let {
            keepAliveControllers[type] = controllerView
        } ?: keepAliveControllers.remove(type)
        keepAliveControllerView?.let {
            viewControllers[type] = keepAliveControllerView
        } ?: viewControllers.remove(type)
    }

    /**
     * 根据类型获取控制器
     * @param roomData 挂件参数
     * @param context 上下文
     */
    fun obtainController(roomData: RoomData, context: Context): BaseControllerView {

        // A miss builds a controller and caches it in the map matching isPreview, so the next call
        // with the same type and flag returns the same instance.
        val controller = if (roomData.isPreview) {
            keepAliveControllers[roomData.extensionType] ?: run {
                createController(roomData.extensionType, context).also {
                    cacheKeepAliveController(roomData.extensionType, it)
                }
            }
        } else {
            viewControllers[roomData.extensionType] ?: run {
                createController(roomData.extensionType, context).also {
                    cacheController(roomData.extensionType, it)
                }
            }
        }
        // Runs for cached and newly built controllers alike, before the caller gets the
        // controller.
        controller.removeFromParent()
        return controller
    }

    /**
     * 获取板块视图
     * @param roomData 挂件参数
     * @param context 上下文
     */
    fun obtainRoomView(
        roomData: RoomData,
        context: Context
    ): BaseRoomView {
        return roomViews[roomData.extensionType] ?: run {
            createRoomView(roomData.extensionType, context).also {
                roomViews[roomData.extensionType] = it
            }
        }
    }

    /**
     * The dispatch methods map onto room-view callbacks as create to onRoomDataLoad, start to
     * onRoomPreload, resume to onRoomStart, pause to onRoomStop and stop to onRoomSwitch; each
     * does nothing if no controller is cached for that type and flag.
     */
    fun dispatchCreate(type: Int, isPreview: Boolean = false, bundle: Bundle? = null) {
        val controller = if (isPreview) {
            keepAliveControllers[type]
        } else {
            viewControllers[type]
        }
        controller?.getBaseRoomViews()?.forEach { baseRoomView ->
            baseRoomView.onRoomDataLoad(bundle)
        }
    }


    fun dispatchStart(type: Int, isPreview: Boolean = false, bundle: Bundle? = null) {
        val controller = if (isPreview) {
            keepAliveControllers[type]
        } else {
            viewControllers[type]
        }
        controller?.getBaseRoomViews()?.forEach { baseRoomView ->
            baseRoomView.onRoomPreload(bundle)
        }
    }

    fun dispatchResume(type: Int, isPreview: Boolean = false, bundle: Bundle? = null) {
        val controller = if (isPreview) {
            keepAliveControllers[type]
        } else {
            viewControllers[type]
        }
        controller?.getBaseRoomViews()?.forEach { baseRoomView ->
            baseRoomView.onRoomStart(bundle)
        }
    }

    fun dispatchPause(type: Int, isPreview: Boolean = false, bundle: Bundle? = null) {
        val controller = if (isPreview) {
            keepAliveControllers[type]
        } else {
            viewControllers[type]
        }
        controller?.getBaseRoomViews()?.forEach { baseRoomView ->
            baseRoomView.onRoomStop(bundle)
        }
    }

    fun dispatchStop(type: Int, isPreview: Boolean = false, bundle: Bundle? = null) {
        val controller = if (isPreview) {
            keepAliveControllers[type]
        } else {
            viewControllers[type]
        }
        controller?.getBaseRoomViews()?.forEach { baseRoomView ->
            baseRoomView.onRoomSwitch(bundle)
        }
    }

    /**
     * 清除所有缓存控制器
     */
    fun clearAll() {
        // Only drops references; unless updateRoomStates ran first, as in releaseAll, the room
        // views get no teardown callbacks.
        viewControllers.clear()
        keepAliveControllers.clear()
    }

    /**
     * The controller of the room the session is in, for a screen that shows one room.
     */
    fun createControllerView(session: AccountManager.Session, context: Context): BaseControllerView =
        obtainController(AccountManager.getRoomData(), context)

    /**
     * The data a controller of the session's room is started with.
     */
    fun createControllerData(session: AccountManager.Session, context: Context): Bundle =
        Bundle().apply { putLong("roomId", session.roomId) }

    /**
     * The anchor goes on air in room [roomId]: the RTC client broadcasts and its microphone is on.
     */
    fun openMicrophone(roomId: Long) {
        // Both calls go through VideoRtcManager.obtain(); only the role switch is given roomId.
        VideoRtcManager.obtain().setConfig(Config.SWITCH_ROLE_BROADCAST, roomId)
        VideoRtcManager.obtain().setConfig(Config.AUDIO, true)
    }

    /**
     * The anchor's camera goes out in room [roomId] (an audio live keeps the video config it set).
     */
    fun openCamera(roomId: Long) {
        VideoRtcManager.obtain().startVideo()
    }
}

/**
 * Starts the controller's room views with [data]: they listen to the room and load its data.
 */
fun BaseControllerView.setControllerData(data: Bundle) {
    // For each view onRoomStart runs before onRoomDataLoad, the reverse of calling dispatchCreate
    // and then dispatchResume.
    getBaseRoomViews().forEach {
        it.onRoomStart(data)
        it.onRoomDataLoad(data)
    }
}
