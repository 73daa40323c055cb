/*
 * trace wraps each call: it times the call and stores a trace and a feed entry under the same id.
 * collect stores actions in dataStore. One AtomicLong numbers both, so ids are unique across
 * requests and actions, and the maps are concurrent because calls arrive from several threads.
 * Nothing here removes requests or traces; DataStore.clearData empties only actions and blocks.
 */
package com.raltelio.framework.utils.network.okhttp

import app.config.DebugConfig
import com.raltelio.framework.utils.network.okhttp.data.ActionData
import com.raltelio.framework.utils.network.okhttp.data.NetworkFeedData
import com.raltelio.framework.utils.network.okhttp.data.OkHttpTraceData
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Keeps what the OkHttp debug panel (OkHttpStatisticsActivity) lists: the requests with their
 * timings, and the socket and IM actions. Actions are recorded in debug builds only.
 */
object DataCollector {

    /**
     * Shared counter for every kind of entry; the first id handed out is "1".
     */
    private val nextId = AtomicLong()

    val dataStore = DataStore()

    /** Requests by request id. */
    val requests: ConcurrentHashMap<String, NetworkFeedData>? = ConcurrentHashMap()

    private val traces = ConcurrentHashMap<String, OkHttpTraceData>()

    fun getTraceMap(): Map<String, OkHttpTraceData>? = traces

    fun getFeedMap(): Map<String, NetworkFeedData>? = requests

    /** Records an action (a socket message, an IM push) with its JSON. */
    fun collect(action: String, content: String) {
        // Outside debug mode this returns before an id is taken, so the counter does not move.
        if (!DebugConfig.isDebugMode()) return
        val id = nextId.incrementAndGet().toString()
        dataStore.actionMap()[id] = ActionData(action, content, System.currentTimeMillis())
    }

    fun log(action: String, content: String) {
        collect(action, content)
    }

    /** Records a request of the app's client with its answer and its time, in debug builds only. */
    fun trace(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        // If proceed throws, the exception propagates and nothing is recorded for that request.
        val response = chain.proceed(request)
        if (DebugConfig.isDebugMode()) {
            val id = nextId.incrementAndGet().toString()
            traces[id] = OkHttpTraceData(id, request.url.toString(), request.url.host, start).apply {
                // The only phase recorded is "request", from before proceed until the response
                // returned, which is before the body has been read.
                timings["request"] = System.currentTimeMillis() - start
            }
            requests?.put(id, NetworkFeedData().apply {
                requestId = id
                url = request.url.toString()
                method = request.method
                status = response.code
                contentType = response.header("Content-Type")
                type = response.body?.contentType()?.subtype
                // contentLength gives -1 when the length is unknown; 0 appears only when there is
                // no body.
                size = response.body?.contentLength() ?: 0
                createTime = start
                costTime = System.currentTimeMillis() - start
            })
        }
        // The response is returned unchanged, and its body is not read here.
        return response
    }
}
