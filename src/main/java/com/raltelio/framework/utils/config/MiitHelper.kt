/*
 * Obtains a device identifier through MdidSdkHelper and caches it in DevicesCache.oaid. init must
 * run first to store the application context. When the cache is empty, loadNativeLibrary loads the
 * native library and calls fetchDeviceIds, which sets up the certificate from assets and then
 * initialises the SDK with this object as its listener. Error codes from the SDK are reported as
 * failure events, and the id chosen in onSupport is saved to the cache. getOaid only reads the
 * cache; when the cache is empty it also starts a new fetch, whose result serves later calls.
 */
package com.raltelio.framework.utils.config

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.raltelio.framework.utils.cache.DevicesCache
import com.raltelio.framework.utils.network.data.ElkParams
import app.log.Logger
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

@SuppressLint("StaticFieldLeak")
object MiitHelper : IIdentifierListener {
    private const val TAG = "oaid"
    private const val CERT_FILE_NAME = "com.raltelio.party.cert.pem"

    /**
     * This is the application context stored by init; without it, loadNativeLibrary logs an error
     * and fetches nothing.
     */
    private var appContext: Context? = null

    val certFileName: String
        get() = CERT_FILE_NAME

    private var certReady: Boolean = false

    fun initSdk(context: Context): Int {
        var errCode: Int
        // Any exception from the SDK call is mapped to 1008613, so fetchDeviceIds reports it on
        // the same branch as that returned code.
        try {
            errCode = MdidSdkHelper.InitSdk(context, true, this)
        } catch (e: Exception) {
            // 初始化异常按加载配置文件出错处理
            errCode = 1008613
        }

        return errCode
    }

    fun fetchDeviceIds(context: Context) {
        try {
            val cert = loadPemFromAssets(context, CERT_FILE_NAME)
            certReady = MdidSdkHelper.InitCert(context, cert)
            // A failed certificate setup is only logged, and the SDK is still initialised
            // afterwards.
            if (!certReady) {
                Log.w(TAG, "getDeviceIds: cert init failed")
            }

            val ret = initSdk(context)

            // Only these six codes are reported as failures; any other return value is just logged
            // below.
            when (ret) {
                1008611 -> {
                    val msg = "不支持的设备厂商"
                    reportError(false, ret, msg)
                }
                1008612 -> {
                    val msg = "不支持的设备"
                    reportError(false, ret, msg)
                }
                1008613 -> {
                    val msg = "加载配置文件出错"
                    reportError(false, ret, msg)
                }
                1008614 -> {
                    val msg = "接口延迟报错"
                    reportError(false, ret, msg)
                }
                1008615 -> {
                    val msg = "反射调用出错"
                    reportError(false, ret, msg)
                }
                1008616 -> {
                    val msg = "证书未初始化或证书无效"
                    reportError(false, ret, msg)
                }
            }

            Log.i("oaid", "return value: $ret")
        } catch (t: Throwable) {
            // Every throwable raised during the fetch ends here and is only logged, so no failure
            // event is sent for it.
            Logger.e(TAG, t.stackTraceToString())
        }
    }

    fun getOaid(): String {
        val oaid = DevicesCache.oaid
        // When the cache is empty, the call returns the empty string now but starts a fetch, so a
        // value appears only on a later call, after onSupport has stored it.
        if (oaid.isEmpty()) {
            loadNativeLibrary()
            Logger.e(TAG, "oaid==null ,后台重新获取中，下次生效")
        }
        return oaid
    }

    fun init(context: Context) {
        appContext = context.applicationContext

        val oaid = DevicesCache.oaid
        if (oaid.isNullOrEmpty()) {
            loadNativeLibrary()
        }
    }

    /**
     * The file is read line by line, with a newline appended after every line including the last;
     * an IOException yields an empty string, which fetchDeviceIds then passes to InitCert.
     */
    fun loadPemFromAssets(context: Context, assetFileName: String?): String {
        return try {
            val assetManager = context.assets
            val open = assetManager.open(assetFileName!!)
            val br = BufferedReader(InputStreamReader(open))
            val sb = StringBuilder()
            var line: String?
            while (br.readLine().also { line = it } != null) {
                sb.append(line)
                sb.append('\n')
            }
            sb.toString()
        } catch (e: IOException) {
            Logger.e(TAG, "loadPemFromAssetFile failed")
            ""
        }
    }

    /**
     * A null or empty id counts as a failure and is logged and sent as an oaid_failed event
     * carrying msg; any other value overwrites the cached id.
     */
    fun notityOaid(oaid: String?, msg: String? = "") {
        if (oaid.isNullOrEmpty()) {
            Logger.e(TAG, "oaid failed:$msg")
            ElkParams.report {
                event = "must_data"
                event_type = "oaid_failed"
                content = "oaid 获取失败，msg:$msg"
            }
        } else {
            DevicesCache.oaid = oaid
            Logger.d(TAG, "oaid get " + "success!")
        }
    }

    fun loadNativeLibrary() {
        try {
            // Each call runs fetchDeviceIds again, so every getOaid call that finds the cache
            // empty starts a fresh SDK request.
            System.loadLibrary("msaoaidsec")

            appContext?.let {
                fetchDeviceIds(it)
            } ?: Logger.e(TAG, "context==null ,获取失败")
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.exception(TAG, e)
        }
    }


    fun reportError(isSyncMethod: Boolean, errCode: Int, msg: String) {
        // Sends the failure through notityOaid with an empty id, which makes notityOaid report
        // msg.
        notityOaid("", msg)
    }

    override fun onSupport(idSupplier: IdSupplier?) {
        if (idSupplier == null) {
            notityOaid("")
            return
        }

        // A null or empty oaid becomes the empty string, so the fallback checks below can test it.
        val oaid = idSupplier.oaid?.takeIf { !TextUtils.isEmpty(it) } ?: ""
        val vaid = idSupplier.vaid
        val aaid = idSupplier.aaid

        val sb = StringBuilder()
        sb.append("OAID: ").append(oaid).append("\n")
        sb.append("VAID: ").append(vaid).append("\n")
        sb.append("AAID: ").append(aaid).append("\n")
        val idContent = sb.toString()

        Logger.i("oaid", "OnSupport:$idContent")
        // The code takes the first non-empty id in the order oaid, vaid, aaid and stores it as the
        // cached oaid; for example, an empty oaid with vaid "v1" stores "v1". If all three are
        // empty, the result is reported as a failure.
        if (!TextUtils.isEmpty(oaid)) {
            notityOaid(oaid)
        } else if (!TextUtils.isEmpty(vaid)) {
            notityOaid(vaid)
        } else if (!TextUtils.isEmpty(aaid)) {
            notityOaid(aaid)
        } else {
            notityOaid("")
        }
    }
}
