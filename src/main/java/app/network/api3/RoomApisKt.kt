/*
 * Builds the room-related Retrofit services (live room, multi-seat room, room and gift) against
 * the base URL from ApiConfig. Every builder ends in roomService, which asks
 * RetrofitManager.getService for the interface; the many names are aliases of one another. The
 * @JvmName annotations give separate Java names where an extension and a top-level function would
 * otherwise compile to the same static signature.
 */
@file:JvmName("RoomApisKt")

package app.network.api3

import app.net.RetrofitManager
import app.network.ApiConfig

/**
 * The room services share the base URL of the other api3 services.
 */
private fun <T> roomService(service: Class<T>): T =
    RetrofitManager.getService(ApiConfig.baseUrl("api.partyapp.example/api/"), service)

fun liveRoomApi(manager: RetrofitManager): LiveRoomApi = roomService(LiveRoomApi::class.java)

/**
 * The extension compiles to a static liveRoomApi(RetrofitManager), the same JVM signature as the
 * function above, so it needs its own JVM name.
 */
@JvmName("liveRoomApiOf")
fun RetrofitManager.liveRoomApi(): LiveRoomApi = liveRoomApi(this)

val RetrofitManager.liveRoomApi: LiveRoomApi
    /**
     * The property's getter would otherwise compile to getLiveRoomApi(RetrofitManager), clashing
     * with the getLiveRoomApi extension below.
     */
    @JvmName("liveRoomApiProperty") get() = liveRoomApi(this)

fun RetrofitManager.getLiveRoomApi(): LiveRoomApi = liveRoomApi(this)

fun RetrofitManager.createLiveRoomApi(): LiveRoomApi = liveRoomApi(this)

fun RetrofitManager.liveRoomService(): LiveRoomApi = liveRoomApi(this)

fun multiRoomApi(manager: RetrofitManager): MultiRoomApi = roomService(MultiRoomApi::class.java)

fun getMultiRoomApi(manager: RetrofitManager): MultiRoomApi = multiRoomApi(manager)

fun roomApi(manager: RetrofitManager): RoomApi = roomService(RoomApi::class.java)

/**
 * Renamed on the JVM because of the same clash with roomApi(manager).
 */
@JvmName("roomApiOf")
fun RetrofitManager.roomApi(): RoomApi = roomApi(this)

fun giftApi(manager: RetrofitManager): GiftApi = roomService(GiftApi::class.java)

fun getGiftApi(manager: RetrofitManager): GiftApi = giftApi(manager)

fun RetrofitManager.createGiftApi(): GiftApi = giftApi(this)

/**
 * Delegates to a factory method on the manager rather than to roomService.
 */
fun createApi(manager: RetrofitManager): RaltelioApi = manager.createRaltelioApi()
