/*
 * Queues BaseEventParam log events and sends them in batches as one JSON array per POST to an ELK
 * endpoint through Retrofit. setConfig must run first: it keeps the application context and
 * config, builds a DataQueueCollector and makes this reporter its take listener. The level methods
 * d, i, w and e stamp a level, and addQueue fills the common fields and puts the event into the
 * queue. When the queue hands over a batch, onTake turns each event into a JsonObject, joins them
 * into an array string and posts it asynchronously. flush asks the queue for all pending data at
 * once.
 */
package com.welnotix.xlogs.sdk.elk

import android.content.Context
import android.util.Log

import com.google.gson.JsonParser
import com.welnotix.xlogs.sdk.elk.config.ElkConfig
import com.welnotix.xlogs.sdk.xlog.XLogHelper
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation

import com.google.gson.JsonObject

import kotlin.LazyThreadSafetyMode

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit

class ElkReporter private constructor() : DataQueueCollector.OnTakeListener<BaseEventParam, Any> {
    val TAG = "MemeReporter"
    companion object {
        /**
         * Holds the application context, never an Activity; null means setConfig has not run, and
         * the level methods check it before queuing.
         */
        var mContext: Context?=null
        @JvmStatic
        val INSTANCE: ElkReporter by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ElkReporter() }
        /**
         * 初始化参数
         */
        @JvmStatic
        fun setConfig(context: Context, config: ElkConfig, formal: Boolean){
            mContext=context.applicationContext
            // kibanaConfig and mDataQueue are lateinit, so flush or addQueue before this call
            // throws instead of doing nothing.
            INSTANCE.kibanaConfig = config
            INSTANCE.kibanaConfig.isFormal = formal
            INSTANCE.openReport = config.open
            INSTANCE.mDataQueue = DataQueueCollector(1)
            //数据队列获取到数据时候回调接口
            INSTANCE.mDataQueue.onTakeListener = INSTANCE
            // reportInterval is read as milliseconds between takes; cacheMaxLength becomes the
            // take length.
            INSTANCE.mDataQueue.takeDelayMilliSeconds = config.reportInterval.toLong()
            INSTANCE.mDataQueue.takeInitalDelayMilliSeconds = 0
            INSTANCE.mDataQueue.takeLength = config.cacheMaxLength
            if (config.cacheMaxLength <= 1) {
                INSTANCE.mDataQueue.takeStatus = DataQueueCollector.TAKE_ONCE
            } else {
                INSTANCE.mDataQueue.takeStatus = DataQueueCollector.TAKE_ALL
            }
            INSTANCE.mDataQueue.takeStatus = DataQueueCollector.TAKE_ALL

            //开启采集
            if (INSTANCE.openReport) {
                INSTANCE.mDataQueue.startTakeService()
            }
        }
        /**
         * 上报
         */
        @JvmStatic
        inline fun report(init: BaseEventParam.() -> Unit){
            // The receiver lambda fills the fields, and the event is always reported at info
            // level; addParams runs here and again inside addQueue.
            val param = BaseEventParam()
            param.init()
            param.addParams()
            INSTANCE.i(param)
        }
    }
    //上报基础信息配置
    lateinit var kibanaConfig: ElkConfig
    val debug = "debug"
    val info = "info"
    val warn = "warn"
    val error = "error"

    //判断上报是否开启
    var openReport = true
    //数据上报采集队列
    lateinit var mDataQueue: DataQueueCollector<BaseEventParam, Any>

    fun d(obj: BaseEventParam) {
        if (mContext==null) {
            Log.e(TAG,"elk not init: context is null,use setConfig first")
            return
        }
        obj.level=debug
        addQueue(obj)
    }

    fun i(obj: BaseEventParam) {
        if (mContext==null) {
            Log.e(TAG,"elk not init: context is null,use setConfig first")
            return
        }
        obj.level=info
        addQueue(obj)
    }

    fun w(obj: BaseEventParam) {
        if (mContext==null) {
            Log.e(TAG,"elk not init: context is null,use setConfig first")
            return
        }
        obj.level=warn
        addQueue(obj)
    }

    fun e(obj:BaseEventParam){
        if (mContext==null) {
            Log.e(TAG,"elk not init: context is null,use setConfig first")
            return
        }
        obj.level = error
        addQueue(obj)
    }

    /**
     * 日志刷新
     */
    fun flush() {
        if (openReport) {
            mDataQueue.executeGetAllData(null)
        }
    }
    /**
     * addParams runs before the openReport check, so common fields are filled even for events that
     * are then dropped.
     */
    private fun addQueue(param: BaseEventParam) {
        param.addParams()
        if (openReport) {
            XLogHelper.d(TAG,param.toString())
            mDataQueue.put(param)
        }
    }


    /**
     * 上报
     */
    private fun takeJsonToReport(json: String) {
        XLogHelper.d(TAG,"上报接口参数：$json")
        val jsonMediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(jsonMediaType, json)
        // The Retrofit instance is built lazily on the first report, with no lock. Its base URL
        // comes from the config at that moment, so a later setConfig with another androidUrl does
        // not change it.
        if (Holder.retrofit == null) {
            Holder.retrofit = Retrofit.Builder()
                .client(Holder.mHttpClient!!)
                .baseUrl(kibanaConfig.resolveReportUrl())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build()
        }
        val service = Holder.retrofit?.create(ElkServices::class.java)
        // Both callbacks are empty, so the outcome of a report is neither logged nor retried.
        service?.elkLog(body)?.enqueue(object : retrofit2.Callback<BaseResult>{
            override fun onResponse(call: Call<BaseResult>, response: Response<BaseResult>) {
            }

            override fun onFailure(call: Call<BaseResult>, t: Throwable) {
            }
        })
    }

    /**
     * An empty batch sends no request; subScribe is not used.
     */
    override fun onTake(sourceData: List<BaseEventParam>, subScribe: DataQueueCollector.OnSubScribe<Any>?) {
        if (!sourceData.isEmpty()) {
            XLogHelper.i(TAG,"上报条数：${sourceData.size}")
            val listJson = ArrayList<JsonObject>()
            sourceData.forEach {
                // Gson output is parsed back into a tree so that addPropity can add fields before
                // sending.
                val json = JsonParser().parse(com.google.gson.Gson().toJson(it)).asJsonObject
                it.addPropity(json)
                listJson.add(json)
            }
            // ArrayList.toString joins the JsonObject texts with ", " inside brackets, so three
            // events give "[{…}, {…}, {…}]": one valid JSON array in a single POST.
            val json = listJson.toString()
            takeJsonToReport(json)
        }
    }
    /**
     * Shared by all reports: one OkHttpClient whose interceptor logs full request and response
     * bodies.
     */
    @NBSInstrumented
    object Holder {

        var retrofit: Retrofit? = null
        private var log = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

        var mHttpClient: OkHttpClient? = OkHttpClient.Builder()
            .addInterceptor(log).let {
                // The client is whatever builderInit returns for the configured builder.
                NBSOkHttp3Instrumentation.builderInit(it)
            }
    }

    /**
     * 封装一个事件调用接口
     */
    fun reportEvent(event:String,eventType:String,content:String?=""){
        val param = BaseEventParam()
        param.event = event
        param.event_type = eventType
        param.content = content?: ""
        i(param)
    }

}
