/*
 * Runs a Retrofit Call in a coroutine job. The job can repeat the call a set number of times,
 * retry failed HTTP replies, and post every outcome to a ResultCallback on the main thread. The
 * chained setters configure tag, repeat, retry and response class, and attachCall must come before
 * enqueue because call is lateinit. enqueue launches on RetrofitManager's scheduler, calls
 * onStart, runs callExecute once per repeat, then calls onEnd. callExecute counts success only for
 * body code 1, sends 401s to the token-expired hook, and turns other failures into a BaseResult
 * parsed through responseClass. Binding a tag or lifecycle registers the request with
 * RetrofitManager, and cancel removes it.
 */
package com.raltelio.framework.utils.network

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.callback.BaseResultCallback
import app.callback.ResultCallback
import app.net.RetrofitManager
import com.raltelio.framework.utils.network.data.BaseResult
import app.json.JsonParser
import app.log.Logger
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Call

@Suppress("UNCHECKED_CAST")
class RetrofitRequest<T : BaseResult> : LifecycleEventObserver {
    var tag:String = ""
    var job: Job? = null //协程
    lateinit var call: Call<T> //retorfit请求


    //重试
    val logTag = "RetrofitRequest"
    /**
     * Retries left for non-401 HTTP failures. callExecute decrements this field in place, so all
     * repeats share one budget: once it is spent, later repeats get no retries.
     */
    var retryCount = 0
    var retryInterval: Long = 0 //毫秒

    //重复
    var repeatCount = 1
    var repeatInterval: Long = 0 //毫秒

    //泛型
    var responseType: Type? = null
    /**
     * Parses the error body and builds fail results; while it is null, those fail results are
     * null.
     */
    var responseClass: Class<T>? = null


    suspend fun callExecute( callBack: ResultCallback<T>?) {
        try {
            // Each attempt runs a clone, because a Retrofit Call can be executed only once; the
            // original is kept for cancel and for logging the request.
            val response = call.clone().execute()
            if (response.isSuccessful) {
                withContext<Unit>(Dispatchers.Main) {
                    val result = response.body()
                    Logger.d(logTag, "result = " + result + " tag: " + tag)
                    // Success needs both HTTP 2xx and a body code of 1; a null body or any other
                    // code goes to onFailure, null included.
                    if (null != result && result.code == 1) {
                        callBack?.onSuccess( result)

                    } else {
                        callBack?.onFailure( result)
                        // A body code of 401 on a 2xx reply is handled like an HTTP 401: the
                        // failure is reported first, then the token-expired hook runs.
                        if (result != null && result.code == 401) {
                            Logger.e(logTag,"401 token过期：$response")
                            withContext(Dispatchers.Main) {
                                RetrofitManager.instance.onTokenExpired()
                            }
                        }
                    }
                }
            } else {

                // HTTP 401 is never retried; it reports failure and then calls the token-expired
                // hook.
                when (response.code()) {
                    401 -> {
                        Logger.e(logTag,"401 token过期：$response")
                        callFailed(buildFailResult(401, "token过期"), callBack)
                        withContext(Dispatchers.Main) {
                            RetrofitManager.instance.onTokenExpired()
                        }

                    }

                    else -> {
                        //失败重试
                        delay(retryInterval)
                        // The delay comes before this check, so the final failure also waits. With
                        // setRetry(2, 500): attempt one fails, it waits, the count drops from 2 to
                        // 1 and attempt two runs. That fails, it waits, the count drops to 0 and
                        // attempt three runs. That fails, it waits, and the failure is reported:
                        // three attempts and three waits.
                        if (retryCount > 0) {
                            retryCount--
                            Logger.d(logTag, "retryCount:$retryCount 重试  " + call.request())
                            // Retries by recursion; the return ends this frame, so only the
                            // innermost call reports the outcome.
                            callExecute(callBack)
                            return
                        }
                        Logger.w( logTag, "request error:request---" + call.request() + " \n  respon---" + response + " 重试")

                        //直接响应,json解析
                        response.body()?.let {
                            callFailed(it,callBack)
                            return
                        }

                        //错误体,json解析
                        response.errorBody()?.let {
                            // string() consumes the error body, so it is read once and kept in
                            // str.
                            val str = it.string()
                            Logger.d(logTag,"request error:request---errorBody:$str")
                            //泛型
                            var data = responseClass?.let { responseClass ->
                                Logger.w(logTag, "request error:clazz---" + responseClass.simpleName)
                                // Error text that can't be parsed becomes an UNABLE_PARSE_DATA
                                // result with the raw text appended to the message.
                                JsonParser.parse(str, responseClass)?:run{
                                    Logger.w(logTag,"request error:json 解析失败处理")
                                    buildFailResult(BaseResult.UNABLE_PARSE_DATA, "无法解析服务器返回数据error- $str")
                                }
                            }
                            callFailed(data,callBack)
                            return
                        }


                        callFailed(buildFailResult(BaseResult.UNABLE_PARSE_DATA,"无法解析服务器返回数据"),callBack)


                    }
                }

            }
        } catch (e: Exception) {
            // Any exception thrown in the try block, from execute, the callbacks or parsing, is
            // reported as an ERROR result carrying its message, with no retry.
            Logger.w(logTag, "catch:" + Log.getStackTraceString(e))

            e.printStackTrace()
            callFailed(buildFailResult(BaseResult.ERROR,"请求出错", e.message),callBack)
        }
    }

    fun enqueue(callBack: ResultCallback<T>?) {
        // The job is kept so cancel can stop it; callbacks are switched to the main thread while
        // the request itself runs in the scheduler's scope.
        job = RetrofitManager.instance.scheduler.launch {
            if(callBack is BaseResultCallback) {
                withContext(Dispatchers.Main) {
                    callBack.onStart()
                }
            }
            // Each repeat waits for callExecute to finish. With repeatCount 3 and repeatInterval
            // 1000, three requests run, each after the first starting 1000 ms after the previous
            // one ends.
            repeat(repeatCount) { mRepeatTime ->
                if (mRepeatTime > 0) {
                    delay(repeatInterval)
                }
                callExecute(callBack)
            }

            if(callBack is BaseResultCallback) {
                withContext(Dispatchers.Main) {
                    callBack.onEnd()
                }
            }
            cancel()
        }

    }
    suspend fun enqueueSync(): T {
        // Success and failure both resume the caller with the result, so the caller must check
        // code itself; only an exception thrown while starting enqueue resumes with that
        // exception.
        return suspendCancellableCoroutine<T> {
            try {
                enqueue(object :ResultCallback<T> {
                    override fun onSuccess(result: T) {
                        // After the first resume the continuation is no longer active, so with
                        // repeatCount above 1 every later result is dropped.
                        if (it.isActive) it.resume(result){

                        }
                    }

                    override fun onFailure(result: T) {
                        if (it.isActive) it.resume(result){

                        }
                    }

                })
            }catch (e:Exception){
                Logger.e(logTag,"enqueueSync")
                Logger.e(logTag,e)
                it.resumeWithException(e)
            }
        }
    }

    /**
     * onFailed runs after callBack on the main thread; every caller in this class leaves it at the
     * no-op default.
     */
    private suspend fun callFailed(result: T?, callBack:ResultCallback<T>?,onFailed:(failResult: T?) -> Unit = {}) {
        withContext(Dispatchers.Main){
            callBack?.onFailure( result)
            onFailed(result)
        }
    }

    /**
     * Reached directly and from ON_DESTROY of a bound lifecycle. It removes the request from
     * RetrofitManager under its current tag before cancelling call and job; call must already be
     * attached.
     */
    fun cancel() {
        Logger.d(logTag,"取消 tag:$tag ")
        unregister()
        call?.cancel()
        job?.cancel()
    }

    /**
     * Builds a fail result by parsing a JSON object with code, message, catchMsg and msg into
     * responseClass; without responseClass it returns null.
     */
    private fun buildFailResult(code:Int,msg:String = "", catchMsg:String? = ""):T?{
        return responseClass?.let {
            val json =  JSONObject().apply {
                put("code",code)
                put("message",msg)
                put("catchMsg",catchMsg)
                put("msg",msg) //兼容取 msg
            }
            return@let  JsonParser.parse(json.toString(), it)
        }
    }

    fun enqueueWithCallbacks(
        onSuccess: (T) -> Unit,
        onFailed: ((failResult: T?) -> Unit) = {
            Logger.w(
                logTag,
                "callBack onError 不回调"
            )
        }) {
        // Every lambda variant below ends here; the default onFailed only logs.
        enqueue(LambdaResultCallback(onSuccess,onFailed))
    }

    /**
     * The same as enqueueWithCallbacks: [onSuccess] with a result of code 1, [onFailed] otherwise.
     */
    fun subscribe(onSuccess: (T) -> Unit, onFailed: (failResult: T?) -> Unit = {}) =
        enqueueWithCallbacks(onSuccess, onFailed)

    fun request(onSuccess: (T) -> Unit, onFailed: (failResult: T?) -> Unit = {}) =
        enqueueWithCallbacks(onSuccess, onFailed)

    fun requestWithCallbacks(onSuccess: (T) -> Unit, onError: (failResult: T?) -> Unit = {}) =
        enqueueWithCallbacks(onSuccess, onError)

    fun enqueue(onSuccess: (T) -> Unit, onFailed: (failResult: T?) -> Unit) =
        enqueueWithCallbacks(onSuccess, onFailed)

    fun execute(onSuccess: (T) -> Unit, onFailed: (failResult: T?) -> Unit = {}) =
        enqueueWithCallbacks(onSuccess, onFailed)

    /**
     * Adapts two lambdas to ResultCallback so the lambda forms share enqueue's path.
     */
    private class LambdaResultCallback<T : BaseResult>(
        val successAction:  (success: T) -> Unit,
        val failAction:(failResult: T?) -> Unit
    ) : ResultCallback<T> {

        override fun onSuccess(result: T) {
            successAction(result)
        }

        override fun onFailure(result: T) {
            failAction(result)
        }

    }

    private fun unregister(){
        RetrofitManager.instance.removeRequest(tag,this)
    }


    //lifecycle
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> cancel()
            else -> {
            }
        }
    }


    /**
     * Returns this, so it can be chained with the other setters.
     */
    fun setRepeat( repeatCount  : Int, repeatInterval :Long) = apply {
        this.repeatCount = repeatCount
        this.repeatInterval = repeatInterval
    }

    fun setRetry(retryCount : Int, retryInterval :Long = 0 ) = apply {
        this.retryCount = retryCount
        this.retryInterval = retryInterval
    }

    /**
     * 与 setResponseType 二选一
     */
    fun setResponseClass(responseClass: Class<T>) = apply {
        this.responseClass = responseClass
    }

    /**
     * Observing the lifecycle lets ON_DESTROY cancel the request. Registration uses the tag held
     * at this moment and returns whatever addRequest gives back.
     */
    fun bindLifecycle(lifecycle: Lifecycle):RetrofitRequest<T> {
        lifecycle.addObserver(this)
        return RetrofitManager.instance.addRequest(tag,this) //提供链式
    }

    /**
     * @param responseType 解析类型(包括泛型)
     */
    fun setResponseType(responseType: Type) :RetrofitRequest<T> {
        // A parameterized type is reduced to its raw class, so List<User> yields List for parsing;
        // responseType itself keeps the type arguments.
        this.responseType = responseType
        responseType?.let {
            if (it is ParameterizedType) {
                val rowType = it.rawType as Class<T> //擦除
                setResponseClass(rowType)
            } else {
                setResponseClass(it as Class<T>)

            }
        }
        return this
    }

    fun bindTag(tag: String):RetrofitRequest<T> {
        this.tag = tag
        Logger.d(logTag,"添加 tag:$tag ")
        return RetrofitManager.instance.addRequest(tag, this) //提供链式
    }

    /**
     * Must run before enqueue or cancel, since both use the lateinit call.
     */
    fun attachCall( call:Call<T>) :RetrofitRequest<T>{
        this.call = call
        return this
    }
}

/**
 * [onResult] gets the result on success and null (the default) on failure.
 */
fun <T : BaseResult> RetrofitRequest<T>.enqueueWithCallbacksOrDefault(onResult: (T?) -> Unit) =
    enqueueWithCallbacks({ onResult(it) }, { onResult(null) })
