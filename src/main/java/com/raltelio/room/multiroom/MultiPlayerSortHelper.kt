/*
 * Keeps a process-wide registry of seat views and per-user live views for a multi-user room, and
 * keeps them in step with seat lists fetched from the server. requestSeats fetches seats for the
 * current room. applySeatList then creates live views for newcomers, detaches users who moved,
 * drops users who left, binds each seat view to its data and live view, stores the new map, and
 * updates dual stream from the current user's seat. setRoomInfo and initSeats fill the shared
 * fields used here, and reset clears them. Engine volume callbacks animate the mic wave on the
 * matching live view.
 */
package com.raltelio.room.multiroom

import app.account.AccountManager
import android.annotation.SuppressLint
import android.content.Context
import app.network.api3.multiRoomApi
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.ext.detach
import com.raltelio.framework.utils.ext.forEachChild
import com.raltelio.im.widget.FlowLayout
import com.raltelio.room.multiroom.data.SeatsResult
import com.raltelio.room.multiroom.view.SeatView
import com.raltelio.room.multiroom.view.SingleLiveView
import com.raltelio.rtc.config.Config
import app.ext.post
import app.ext.showToastOnMain
import io.agora.rtc2.IRtcEngineEventHandler
import app.log.Logger
import com.raltelio.room.multiroom.data.*
import app.net.RetrofitManager
import app.rtc.VideoRtcManager

@SuppressLint("StaticFieldLeak")
object MultiPlayerSortHelper {
    val instance: MultiPlayerSortHelper get() = this


    /**
     * Starts as the current user's id until setRoomInfo replaces it; requestSeats reads it for
     * each fetch.
     */
    private var roomId = AccountManager.getCurrentUser().id
    var context: Context? = null
        private set


    //保存当前窗口中的关系
    var seatMap: Map<Long, SeatsResult>? = null
        private set
    //保存当前窗口中的关系
    private var liveViews: HashMap<Long, SingleLiveView>? = HashMap()
    /**
     * Last dual-stream state sent to the engine, so updateDualStream only sends changes.
     */
    private var dualStreamOn: Boolean = false
    /**
     * Walks seatViews by index, so seats needs at least as many entries as seatViews or
     * seats[index] throws. A seat whose uid has no live view, such as an empty seat, only gets its
     * seat info.
     */
    fun bindSeats(seats: ArrayList<SeatsResult>) {
        seatViews.forEachIndexed { index, seat ->
            seat.setSeatInfo(seats[index])
            val uid = seats[index].uid
            val live = getAllLiveViews()?.get(uid)
            live?.run {
                setPlayerInfo(seats[index])
                seat.attachPlayer(this)
            } ?: Logger.i("MultiPlayerSortHelper", "第:$index 号位置，麦位置空闲")
        }
    }

    /**
     * Live views are detached and reset before the map is cleared, so none stays attached to a
     * seat view.
     */
    fun reset() {
        liveViews?.forEach { (_, view) ->
            view.detach()
            view.reset()
        }
        liveViews?.clear()
        seatViews.clear()
        roomId = 0L
        seatMap = null
        context = null
    }

    val mySeat get() = seatMap?.get(UserCache.userId)

    fun isOnSeat(): Boolean {
        val hasSeat = seatMap?.get(UserCache.userId)
        return hasSeat != null
    }

    fun getAllLiveViews() = liveViews

    /**
     * Linear search over live views by their bound seat number; returns the first match or null.
     */
    fun getLiveView(seat: Int): SingleLiveView? {
        liveViews?.forEach { (_, view) ->
            if (view.seatInfo?.seatNum == seat) {
                return view
            }
        }
        return null
    }


    fun findSeatView(seat: Int): SeatView? {
        seatViews.forEach {
            if (seat == it.mSeat?.seatNum) {
                return it
            }
        }
        return null
    }

    fun setRoomInfo(roomId: Long, context: Context) {
        this.roomId = roomId
        this.context = context
    }

    /**
     * leftSeat is always index 0. The flow children are added later in a posted block, so
     * seatViews is incomplete until that block runs.
     */
    fun initSeats(flow: FlowLayout, leftSeat: SeatView) {
        seatViews.clear()
        seatViews.add(leftSeat)

        flow.post {
            flow.forEachChild<SeatView> {
                seatViews.add(it)
            }
        }
        VideoRtcManager.obtain().setConfig(Config.ADD_AUDIO_VOLUMEINFO
        ) { infos: Array<IRtcEngineEventHandler.AudioVolumeInfo>? ->
            post {
                infos?.forEach { audio ->
                    Logger.logd("MultiPlayerSortHelper", audio.uid.toString() + "    " + audio.volume)
                    var uid = audio.uid.toLong()
                    val volume = audio.volume
                    //当uid为0时为本人自己
                    if (uid <= 0) {
                        uid = UserCache.userId
                    }
                    getAllLiveViews()?.get(uid)?.playMicWave(volume)
                }
            }
        }
    }

    val seatViews = arrayListOf<SeatView>()

    fun requestSeats() {
        // The room id is captured so that a response arriving after the room changed is ignored.
        val requestRoomId = roomId
        multiRoomApi(RetrofitManager.instance).getSeatInfo(requestRoomId)
            .subscribe({ result ->
                result?.data?.takeIf { requestRoomId == roomId }?.let {
                    // Copies the list-level gift name and price onto every seat entry.
                    it.seats.forEach { entity ->
                        entity.seatGiftName = it.seatGiftName
                        entity.seatGiftPrice = it.seatGiftPrice
                    }
                    applySeatList(it.seats)
                }
            }, {
                it?.errorMsg?.showToastOnMain()
            })
    }

    private fun applySeatList(seats: ArrayList<SeatsResult>) {
        val newSeatMap = buildSeatMap(seats)
        //处理相同位置的用户
        handleSeatChanges(newSeatMap)
        //移除不存在的用户
        removeLeftPlayers(newSeatMap)
        //绑定数据
        bindSeats(seats)
        // Assigned only after the steps above, because they compare the new map with the old
        // seatMap.
        seatMap = newSeatMap
        updateDualStream()
    }

    /**
     * Stores each entry's list index as its position and leaves out uid 0. For [uid 5, uid 0, uid
     * 9] the result is {5 at 0, 9 at 2}. If a uid appears twice, the later entry wins.
     */
    fun buildSeatMap(list: ArrayList<SeatsResult>?): Map<Long, SeatsResult>? {
        list ?: return null
        val map = hashMapOf<Long, SeatsResult>()
        list.forEachIndexed { i, seatsResult ->
            seatsResult.position = i
            if (seatsResult.uid != 0L) {
                map[seatsResult.uid] = seatsResult
            }
        }
        return map
    }

    /**
     * Any uid in the old map but missing from the new one loses its live view, which is detached
     * and then reset.
     */
    fun removeLeftPlayers(newSeatMap: Map<Long, SeatsResult>?) {
        seatMap?.forEach { (uid, seat) ->
            val result = newSeatMap?.get(uid)
            if (result == null) {
                val launcher = getAllLiveViews()?.get(uid)
                getAllLiveViews()?.remove(uid)
                Logger.i("MultiPlayerSortHelper", "id:$uid 退出房间 ,从第:${seat.position}位置移除")
                launcher?.run { detach() }
                launcher?.run { reset() }
            }
        }
    }

    fun updateDualStream() {
        val seat = mySeat
        // For example, with dualStreamOn false and the user's seat video equal to 1, dual stream
        // is enabled and the flag becomes true. Being off seat counts as false.
        val dual = seat?.video == 1
        if (dualStreamOn) {
            if (!dual) {
                VideoRtcManager.obtain().setConfig(Config.ENABLE_DUAL_STREAM, false)
            }
        } else {
            if (dual) {
                VideoRtcManager.obtain().setConfig(Config.ENABLE_DUAL_STREAM, true)
            }
        }
        dualStreamOn=dual
    }

    fun handleSeatChanges(newSeatMap: Map<Long, SeatsResult>?) {
        newSeatMap?.forEach { (newUid, newSeat) ->
            val oldSeat = seatMap?.get(newUid)
            if (oldSeat == null) {
                // A new uid gets a fresh view built from context, which throws if setRoomInfo has
                // not set it.
                getAllLiveViews()?.put(newUid, SingleLiveView(context!!))
                Logger.i("MultiPlayerSortHelper", "id:$newUid 新加入 :${newSeat.position},初始化中。。。")
            } else if (newSeat.position != oldSeat.position) {
                val launcher = getAllLiveViews()?.get(newUid)
                // The view is detached from its old seat so bindSeats can attach it to the new
                // seat view.
                launcher?.run { detach() }
                Logger.i("MultiPlayerSortHelper", "id:$newUid 位置变为:${newSeat.position},从原先位置移除中。。。")
            } else {
                Logger.i("MultiPlayerSortHelper", "id:$newUid 位置不变 :${newSeat.position}")
            }
        }
    }

}
