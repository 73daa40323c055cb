/*
 * Shared networking hub that caches one Retrofit per slash-terminated base URL and one service
 * proxy per URL and interface. It also tracks RetrofitRequest objects by tag so they can be
 * canceled as a group, and owns a coroutine scope that runs on its own thread pool. The first
 * token expiry cancels every tracked request and then notifies the listener. Requests are kept in
 * concurrent collections, while the Retrofit and service caches are plain mutable maps.
 */
package app.net

import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.BaseResult
import concurrent.tasks.AppExecutors
import converter.ResponseConverterFactory
import factory.CallAdapterFactoryHolder
import factory.ConverterFactoryHolder
import app.network.HttpClientFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import retrofit2.Retrofit
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

object RetrofitManager {
    val instance: RetrofitManager
        get() = this
    private var requestsByTag = ConcurrentHashMap<String, CopyOnWriteArrayList<RetrofitRequest<out BaseResult>>>()
    var services: MutableMap<String, Retrofit> = mutableMapOf()
    private var serviceCache: MutableMap<String, Any> = mutableMapOf()
    /**
     * Latch checked and set by onTokenExpired, so later expiry reports do nothing while it stays
     * true.
     */
    var tokenExpired = false
    var tokenExpiredListener: TokenExpiredListener? = null
    var scheduler: CoroutineScope
    private val cpuCount = Runtime.getRuntime().availableProcessors()
    /**
     * Example: 4 CPUs give max(2, min(3, 8)) = 3 core threads and a maximum of 4 * 2 + 1 = 9.
     */
    private val corePoolSize = max(2, min(cpuCount - 1, 8))
    private val maxPoolSize = cpuCount * 2 + 1
    private var executor =
        ThreadPoolExecutor(
            corePoolSize,
            maxPoolSize,
            30,
            TimeUnit.SECONDS,
            LinkedBlockingDeque<Runnable>(),
            ThreadPoolExecutor.DiscardOldestPolicy()
        )

    init {
        // SupervisorJob keeps one failing child coroutine from cancelling its siblings or the
        // scope.
        scheduler = CoroutineScope(SupervisorJob() + executor.asCoroutineDispatcher())
    }

    fun <T : BaseResult> removeRequest(tag: String, request: RetrofitRequest<T>) {
        requestsByTag[tag]?.remove(request)
    }

    /**
     * createTagList already stores a new list under the tag, so storing it again afterwards keeps
     * the same list.
     */
    fun <T : BaseResult> addRequest(tag: String, request: RetrofitRequest<T>): RetrofitRequest<T> {
        val list = requestsByTag[tag] ?: createTagList(tag)
        list.add(request)
        requestsByTag[tag] = list
        return request
    }

    private fun createTagList(tag: String): CopyOnWriteArrayList<RetrofitRequest<out BaseResult>> {
        return CopyOnWriteArrayList<RetrofitRequest<out BaseResult>>().also {
            requestsByTag[tag] = it
        }
    }

    fun cancelAll() {
        for (tag in requestsByTag.keys) {
            cancelTag(tag)
        }
    }

    /**
     * Cancels every request under the tag but keeps the emptied list registered; clearTag also
     * removes the key.
     */
    fun cancelTag(tag: String) {
        requestsByTag[tag]?.let { list ->
            for (request in list) {
                request.cancel()
            }
            list.clear()
        }
    }

    fun clearTag(tag: String) {
        cancelTag(tag)
        requestsByTag.remove(tag)
    }

    fun onTokenExpired() {
        if (tokenExpired) {
            return
        }
        tokenExpired = true
        RetrofitManager.cancelAll()
        tokenExpiredListener?.onTokenExpired()
    }

    @JvmStatic
    fun <T> getService(baseUrl: String, service: Class<T>): T {
        val retrofit = getRetrofit(baseUrl)
        val temp = baseUrl + service.canonicalName
        val obj = serviceCache[temp]
        return if (obj == null) {
            val obj = retrofit.create(service)
            serviceCache[temp] = obj!!
            obj
        } else {
            obj as T
        }
    }


    /**
     * Adds the trailing slash Retrofit needs on a base URL, so a base ending in "/api" becomes
     * "/api/" before the lookup.
     */
    private fun getRetrofit(baseUrl: String): Retrofit {
        var baseUrl = baseUrl
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/"
        }
        return if (services.containsKey(baseUrl)) {
            services[baseUrl] ?: createRetrofit(baseUrl).also {
                services[baseUrl] = it
            }
        } else {
            createRetrofit(baseUrl).also {
                services[baseUrl] = it
            }
        }
    }

    /**
     * Each Retrofit gets its own client from HttpClientFactory and delivers callbacks on
     * AppExecutors.ioExecutor; call adapter factories are tried in the order they are added.
     */
    private fun createRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .client(HttpClientFactory.create())
            .baseUrl(baseUrl)
            .callbackExecutor(AppExecutors.ioExecutor)
            .addConverterFactory(ConverterFactoryHolder.create())
            .addCallAdapterFactory(CallAdapterFactoryHolder.create())
            .addCallAdapterFactory(ResponseConverterFactory.create())
            .build()
    }

    /**
     * Called by onTokenExpired after all tracked requests have been canceled, and only while the
     * latch was not yet set.
     */
    interface TokenExpiredListener {
        fun onTokenExpired()
    }
}
