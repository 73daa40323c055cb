/*
 * Manages one socket.io chat-room connection. connect builds a URL from a chosen server address
 * plus room id, access token, client id and platform, attaches the listeners registered once by
 * init, then starts the socket. Incoming "message" events go to the registered parsers in turn
 * until one consumes them. Lifecycle events are reported through ElkParams. If creating the socket
 * throws, a retry is posted that picks the next untried address from the stored "ws_url" list, up
 * to maxRetryCount times.
 */
package com.raltelio.framework.utils.socket

import com.raltelio.framework.utils.cache.DevicesCache
import com.raltelio.framework.utils.check.NetWorkStateHelper
import com.raltelio.framework.utils.network.data.ElkParams
import com.raltelio.framework.utils.socket.data.From
import com.raltelio.framework.utils.user.UserUtils
import app.network.ApiConfig
import config.ClientIdGenerator
import app.config.DebugConfig
import app.ext.appendParam
import app.ext.forEachString
import app.ext.logException
import app.ext.post
import app.ext.removeLastChar
import app.ext.showToastOnMain
import app.network.HttpClientFactory
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import io.socket.engineio.client.Transport
import message.SocketMessage
import org.json.JSONArray
import org.json.JSONObject
import net.valroza.LogForwarder
import net.valroza.SocketEvents
import net.valroza.SocketJsonListener
import com.raltelio.framework.utils.network.okhttp.DataCollector
import app.storage.AppStorage
import app.json.JsonParser
import app.log.Logger
import java.util.concurrent.CopyOnWriteArraySet
import java.util.logging.Level
import kotlin.math.max

object SocketManager {

    var TAG = "SocketManager"
        private set
    private const val PLATFORM_KEY = "platform"
    private const val CLIENT_ID_KEY = "client_id"
    private const val ROOM_ID_KEY = "room_id"

    /**
     * Used as the option timeout, but connect then sets the manager timeout to 20 000 ms after
     * creating the socket.
     */
    private const val TIMEOUT_MS = 5_000L

    /**
     * Filled by registerEventHandlers and attached to each new socket in connect. disconnect
     * detaches the same listener instances, so off() matches what on() added.
     */
    private val eventHandlers = mutableMapOf<String, Emitter.Listener>()

    lateinit var mOptions: IO.Options

    private var initialized: Boolean = false

    /**
     * Read by buildUrl and buildPayload, so it must be set before either runs.
     */
    private var roomId: String = ""

    private var socket: Socket? = null

    /**
     * 是否已发起过连接，再次连接前需先重置
     */
    private var connected: Boolean = false

    //连接自动重试的次数，一旦连接到一个ip，就清零
    private var retryCount = 0

    // 最大重试次数
    private var maxRetryCount: Int = 0

    /**
     * A copy-on-write set, so dispatchMessage iterates a snapshot and parsers may be added or
     * removed during dispatch.
     */
    private val parsers: MutableSet<SocketJsonListener> = CopyOnWriteArraySet()

    /**
     * Loaded from storage only on first use and never reassigned, so later changes to "ws_url" are
     * not seen.
     */
    private var connUrls: JSONArray? = null

    /**
     * 已尝试过的连接地址
     */
    private val triedUrls = mutableSetOf<String>()

    fun addParser(parser: SocketJsonListener) {
        parsers.add(parser)
        Logger.debug(TAG, "addParser ${parser.javaClass.name}")
    }

    fun removeParser(parser: SocketJsonListener) {
        parsers.remove(parser)
    }

    fun clearParsers() = parsers.clear()

    fun enableLogging() {
        LogForwarder.install()
        java.util.logging.Logger.getLogger("io.socket").level = Level.ALL
    }

    fun initOptions() {
        // Options are built once and reused by every later connect.
        if (!this::mOptions.isInitialized) {
            mOptions = IO.Options()

            mOptions.apply {
                forceNew = false
                // 开启重连
                reconnection = true
                reconnectionAttempts = 10 // 设置重连次数
                reconnectionDelay = 1_000 // 首次重连延迟（单位：毫秒）
                // 重连超时单位毫秒
                timeout = TIMEOUT_MS
                webSocketFactory = HttpClientFactory.create()
                // Only the websocket transport is allowed, so no polling fallback is attempted.
                transports = arrayOf("websocket")
            }

        }
    }

    fun init() {
        // The guard makes init idempotent, so connect can call it every time.
        if (!initialized) {
            enableLogging()
            initOptions()
            registerEventHandlers()
            initialized = true
        }
    }

    fun connect(roomId: String) {
        init()
        if (connected) {
            // reset also clears all parsers, so parsers must be added after connect or they are
            // lost on the next connect.
            reset()
        }
        // Must precede buildUrl, which embeds roomId in the query.
        this@SocketManager.roomId = roomId
        try {
            socket = IO.socket(buildUrl(getConnUrl()), mOptions)?.apply {
                 io()?.timeout(20_000)
            }
            // Handlers are attached before connect() so no early connect or error event is missed.
            eventHandlers.forEach { (key, value) ->
                socket?.on(key, value)
            }
            socket?.connect()
            // Set only if socket creation did not throw, so the next connect knows whether to
            // reset first.
            connected = true
            report(SocketEvents.CONNECT_START)
        } catch (e: Exception) {
            e.logException()
            // Retries are posted rather than run inline, so the failed call returns before the
            // next attempt starts.
            post {
                retryConnect(roomId)
            }
        }
    }

    /**
     * 组装url
     */
    fun buildUrl(url: String): String = StringBuilder().apply {
        // Parameters are appended in a fixed order: room id, access token, client id, then
        // platform.
        append(url)
        append("?")
        appendParam(ROOM_ID_KEY, roomId)
        appendParam("accessToken", UserUtils.accessToken)
        appendParam(CLIENT_ID_KEY, getClientId())
        appendParam(PLATFORM_KEY, "Android")
    }.removeLastChar()

    fun registerEventHandlers() {
        eventHandlers["connect"] =
            Emitter.Listener { args ->
                onConnect(args)
            }

        eventHandlers["transport"] = Emitter.Listener { args ->
            onTransport(args)
        }

        eventHandlers["connect_error"] = Emitter.Listener { args ->
            onConnectError(args)
        }

        eventHandlers["disconnect"] = Emitter.Listener { args ->
            onDisconnect(args)
        }

        eventHandlers["reconnect_attempt"] = Emitter.Listener {
            onReconnectAttempt(it)
        }

        eventHandlers["message"] = Emitter.Listener {
            onMessage(it)
        }
    }

    /**
     * The retry state is cleared only once a connection succeeds, so the next failure starts from
     * the first address again.
     */
    private fun onConnect(args: Array<Any>) {
        Logger.debug(TAG, "event_connect")
        report(SocketEvents.CONNECT)
        post {
            resetRetryCount()
        }
    }

    private fun onTransport(args: Array<Any>) {
        val arg = args[0]
        if (arg != null && arg is Transport) {
            Logger.debug(TAG, "headers = $arg")
            // Each new transport gets a requestHeaders hook so every handshake carries the app's
            // User-Agent.
            arg.on("requestHeaders") { args ->
                onRequestHeaders(args)
            }
        }
    }

    private fun onDisconnect(args: Array<Any>) {
        report(SocketEvents.DISCONNECT)
        Logger.debug(TAG, "event_disconnect")
    }

    private fun onRequestHeaders(args: Array<Any>) {
        val arg = args[0]
        if (arg != null && arg is Map<*, *>) {
            // The transport's own header map is mutated in place, which is what makes the change
            // reach the request.
            val mutableHeaders = arg as MutableMap<Any, Any>
            mutableHeaders["User-Agent"] = listOf(DebugConfig.getUserAgent())
            Logger.debug(TAG, "headers = $mutableHeaders")
        }
    }

    private fun onMessage(args: Array<Any>) {
        // Payloads that are not a JSONObject are ignored.
        val arg = args[0]
        (arg as? JSONObject)?.let {
            Logger.debug(TAG, arg.toString())
            dispatchMessage(it)
        }
    }

    private fun onConnectError(args: Array<Any>) {
        Logger.debug(TAG, "event_connect_error")
        report(SocketEvents.CONNECT_ERROR)
    }

    private fun onReconnectAttempt(args: Array<Any>) {
        Logger.debug(TAG, "event_reconnect_attempt")
        report(SocketEvents.RECONNECT)
    }

    /**
     * 断开连接，重置状态
     */
    fun reset() {
        // Retry state is cleared and the socket is closed before parsers are dropped.
        resetRetryCount()
        disconnect()
        parsers?.clear()
    }

    fun dispatchMessage(json: JSONObject) {
        // Missing actions default to "new message". Every action except "room.chat" is also passed
        // to DataCollector.
        val action = json.optString("action", "new message")
        if (action != "room.chat") {
            DataCollector.collect(action, json.toString())
        }
        for (parser in parsers) {
            //拦截事件,无需再响应
            if (parser.onEvent(action, json)) {
                Logger.debug(TAG, "${parser.javaClass.name}已处理")
                break
            }
        }
    }

    fun disconnect() {
        // Handlers are removed from the old socket after disconnect() but before connect replaces the
        // reference.
        socket?.disconnect()
        connected = false
        // The socket reference is kept after disconnect. Only connect replaces it.
        eventHandlers.forEach { (key, value) ->
            socket?.off(key, value)
        }
    }

    fun buildPayload(msg: String, to: From?): String {
        val payload = SocketMessage.create(msg)
        payload.payload.to = to
        payload.payload.roomId = roomId
        val content = JsonParser.toJsonString(payload)
        // The payload is released after serialization, so only the returned string may be used
        // afterwards.
        payload.release()
        return content
    }

    fun getClientId(): String {
        var id = DevicesCache.clientId
        // An id is generated only when none is cached, then stored, so it stays stable across
        // calls.
        if (id.isEmpty()) {
            id = ClientIdGenerator.generate()
            DevicesCache.clientId = id
        }
        return id
    }


    fun sendMessage(msg: String, from: From? = null) {
        // This does nothing while no socket exists. The `from` argument is stored as the payload's
        // `to`.
        socket?.send(buildPayload(msg, from))
    }

    fun joinRoom(roomId: Long) {
        // A room id of 0 is rejected before any connection attempt.
        if (roomId == 0L) {
            Logger.debug(TAG, "roomid is 0 !!")
            return
        }
        connect(roomId.toString())
        Logger.error(TAG, Exception("roomid：$roomId"))
    }

    fun joinRoomById(roomId: String) {
        connect(roomId)
    }

    fun resetRetryCount() {
        triedUrls.clear()
        retryCount = 0
    }

    private fun retryConnect(roomId: String) {
        // While offline, this returns without counting an attempt, and nothing reschedules it.
        if (!NetWorkStateHelper.isNetworkConnected()) {
            return
        }
        // Example: with 2 stored addresses, maxRetryCount is 3. Attempts run at counts 0, 1 and 2,
        // and the fourth failure shows the toast and clears the state.
        if (retryCount >= maxRetryCount) {
            showToastOnMain("当前网络或者服务可能，聊天服务器无法连接~")
            resetRetryCount()
            return
        }
        retryCount += 1
        joinRoomById(roomId)
    }

    fun report(eventType: String, evetContent: String = ApiConfig.getHost()) {
        ElkParams.report {
            this.event = SocketEvents.STATUS
            this.event_type = eventType
            // Every report is sent at level "error", including successful connects.
            this.level = "error"
            this.content = evetContent
        }
    }

    /**
     * 从 ws_url 列表中取第一个未尝试过的地址，没有则使用默认地址
     */
    fun getConnUrl(): String {
        var url = ApiConfig.getHost()
        try {
            // The list falls back to an empty array, leaving only the default host.
            if (connUrls == null) {
                val urlStr = AppStorage.getString("ws_url", "[]")
                connUrls = JSONArray(urlStr)
            }
            // At least 3 retries are allowed even when the stored list is empty or short.
            maxRetryCount = max(connUrls!!.length(), 3)
            var result = false
            // The lambda returns true once an untried address has been picked.
            connUrls?.forEachString { server ->
                if (!triedUrls.contains(server)) {
                    url = server
                    result = true
                }
                result
            }
        } catch (e: Exception) {
            e.logException()
        }
        // The chosen address, including the default host, is marked as tried. Example: with list
        // [a, b] and a already tried, this returns b and adds it. With both tried, it returns the
        // default host.
        triedUrls.add(url)
        return url
    }

}
