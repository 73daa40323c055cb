/*
 * Makes sure the beauty-effect license and resource bundles exist on disk before running a
 * caller's action. checkBeautyAllReady first loads the remote configuration once through
 * fetchEffectConfig and ConfigCallback, which store it in DevicesCache and flag whether it
 * changed. It then checks the license folder and the bundle folder, and each missing or outdated
 * item starts its own download, which is unzipped asynchronously by ZipUtils. pendingDownloads is
 * shared by all of these steps: it rises when a download starts and falls when the download fails
 * or its unzip ends. lastRequestTime holds back repeated checks while downloads run.
 */
package com.raltelio.rtc.utils

import app.api.ApiService
import retrofit2.Callback
import com.bytedance.labcv.core.effect.EffectResourceHelper
import com.bytedance.labcv.core.license.EffectLicenseHelper
import com.raltelio.framework.utils.cache.DevicesCache
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.data.EffectResourceConfig
import com.raltelio.framework.utils.download.DownLoader
import com.raltelio.framework.utils.file.ZipUtils
import com.liulishuo.okdownload.DownloadTask
import app.download.listener.BaseDownloadListener
import app.ext.isEqualTo
import app.ext.logDebug
import app.ext.post
import app.ext.showToastOnMain as showToast
import app.ext.showToastOnMain
import app.net.RetrofitManager
import retrofit2.Call
import retrofit2.Response
import app.network.ApiConfig
import app.util.FileUtils
import app.json.JsonParser
import app.log.Logger
import java.io.File

/**
 * 美颜配置管理器
 * ✅ 支持后端配置下发
 * ✅ 检查美颜证书和美颜资源文件
 */
object BeautyConfigLoader {
    /**
     * Returns the object itself, so BeautyConfigLoader.instance and BeautyConfigLoader refer to
     * the same singleton.
     */
    val instance: BeautyConfigLoader get() = this

    // 日志标签
    val tag: String = "BeautyConfigLoader"

    // 美颜资源文件路径
    private val effectResourcePath: String = EffectResourceHelper.getEffectResourcePath(ActivityHolder.mApp)

    // 美颜证书的路径
    private val licensePath = EffectResourceHelper.getLicensePath(ActivityHolder.mApp)

    // 待下载的美颜资源和美颜证书的总数
    private var pendingDownloads = 0

    // 最后一次请求时间
    private var lastRequestTime: Long = 0L

    // 记录美颜证书最小的文件数量
    private val minLicenseFileCount: Int = 1

    // 美颜资源包文件 最小的文件数量
    private val minBundleCount = 4

    // 标记是否已加载配置
    private var configLoaded = false

    /**
     * 检查美颜证书和资源是否准备就绪
     * @param callBack 回调函数，所有资源准备好后执行
     */
    fun checkBeautyAllReady(callBack: () -> Unit) {
        // The config is loaded or reused first, because both checks and both download URLs read
        // DevicesCache.effectResourceConfig.
        fetchEffectConfig {
            // Checks run only when no download is counted, or when an unfinished wait began more
            // than 120000 ms ago. Example: if the wait began at t and pendingDownloads is 1, a
            // call at t+90 s only shows the toast, while a call at t+130 s checks again.
            if (pendingDownloads.isEqualTo(0) ||
                lastRequestTime != 0L && System.currentTimeMillis() - lastRequestTime > (2 * 60 * 1000)) {
                // 两项都要检查，缺失的会各自开始下载
                val licenseReady = checkLicenseBundle()
                // Both values are computed before they are combined, so a missing license and
                // missing resources start both downloads in the same pass.
                val effectReady = checkEffectResources()
                if (licenseReady && effectReady) {
                    // ✅ 资源都准备好，重置时间戳并执行回调
                    lastRequestTime = 0L
                    callBack()
                    return@fetchEffectConfig
                }
            }

            // ⏳ 资源还没准备好，记录请求时间
            lastRequestTime = System.currentTimeMillis()

            "requestSource: ${pendingDownloads}".logDebug(tag)
            // Reached whenever something is still missing, including right after the checks have
            // just started downloads.
            showToastOnMain("美颜资源加载中，请稍后~")
        }
    }

    /**
     * 下载美颜资源
     */
    fun checkDownLoadEffectResource() {
        // Removes whatever is at the target path before the new archive is fetched into it.
        FileUtils.delete(effectResourcePath)
        DownLoader.downLoad {
            // The URL comes from the cached config, so this depends on fetchEffectConfig having
            // already run.
            url = DevicesCache.effectResourceConfig.effectResource // 美颜资源链接
            path = effectResourcePath
            listener = EffectDownloadListener()
        }
    }

    /**
     * 下载美颜证书
     */
    fun checkDownLoadLicense() {
        FileUtils.delete(licensePath)
        DownLoader.downLoad {
            url = DevicesCache.effectResourceConfig.licenseUrl // 美颜证书链接
            path = licensePath
            listener = LicenseDownloadListener()
        }
    }

    /**
     * 校验美颜证书存不存在
     * @return true：存在
     */
    private fun checkLicenseBundle(): Boolean {
        // The unzipped license is expected as a LicenseBag.bundle directory under licensePath.
        val licenseBagPath: String = licensePath + File.separator + "LicenseBag.bundle"
        val licenseBagFile = File(licenseBagPath)
        // 记录所有的证书文件
        val childFileList = mutableListOf<String>()
        // listFiles returns null when the path is missing or is not a directory, so the list then
        // stays empty.
        licenseBagFile.listFiles()?.forEach { childFileList.add(it.name) }
        // With a minimum of 1, an empty LicenseBag.bundle counts the same as a missing one.
        if (!licenseBagFile.exists() || !licenseBagFile.isDirectory || childFileList.size < minLicenseFileCount) {
            // 没下载过证书
            Logger.d(tag, "开始下载美颜证书")
            // The counter is set to exactly 1, whatever it held before. Because this check runs
            // before checkEffectResources, a missing resource bundle then raises it to 2.
            pendingDownloads = 0
            pendingDownloads++
            checkDownLoadLicense()
            return false
        }
        // 判断本地证书是否与配置一致
        if (!childFileList.contains(DevicesCache.effectResourceConfig.androidLicense) || DevicesCache.beautyConfigUpdate) {
            // 证书需要更新
            Logger.d(tag, "开始下载美颜证书")
            pendingDownloads = 0
            pendingDownloads++
            checkDownLoadLicense()
            return false
        }
        Logger.d(tag, "安卓美颜证书本地存在")
        return true
    }

    /**
     * 校验美颜资源存不存在
     * @return true：存在
     */
    private fun checkEffectResources(): Boolean {
        val effectBagPath = EffectResourceHelper.getEffectBeautyResourcePath(ActivityHolder.mApp)
        val effectBagFile = File(effectBagPath)
        if (!effectBagFile.exists()) {
            // Creating the folder makes listFiles return an empty array instead of null, so the
            // count starts at 0.
            effectBagFile.mkdirs()
        }
        // bundle文件的个数
        var count = 0
        // Counts the entries whose name contains "bundle". At least 4 are required.
        effectBagFile.listFiles()?.forEach { if(it.name.contains("bundle")) count++ }
        // 配置文件是否存在（bundle包是否存在）
        val styleFile = File(EffectResourceHelper.getEffectBeautyResourcePath(ActivityHolder.mApp) + File.separator + "ComposeMakeup.bundle/ComposeMakeup/beauty_Android_standard/config.json")
        // 是否下载过美颜资源
        if (count < minBundleCount || !styleFile.exists() || DevicesCache.beautyConfigUpdate) {
            // Resources are downloaded again when there are fewer than 4 bundles, the makeup
            // config.json is missing, or the config changed. For example, 3 bundles are enough to
            // trigger a download.
            Logger.d(tag, "开始下载美颜资源")
            // This adds to the count set by the license check instead of resetting it.
            pendingDownloads++
            // 下载美颜资源
            checkDownLoadEffectResource()
            return false
        }
        Logger.d(tag, "美颜资源本地存在")
        return true
    }

    /**
     * 从后端获取美颜资源配置
     * @param callBack 回调函数，配置加载完成后执行
     */
    private fun fetchEffectConfig(callBack: () -> Unit) {
        // After one successful response no more network calls are made. The failure path leaves
        // this flag false, so the next call tries again.
        if (configLoaded) {
            callBack()
            return
        }

        // The request is asynchronous, so callBack runs later from ConfigCallback and not before
        // this method returns.
        RetrofitManager.getService(
            ApiConfig.buildUrl("config.example/api/v1/apps"),
            ApiService::class.java
        )
        .getEffectConfig("party", "app_public", "byte_dance_effect_resource")
        .enqueue(ConfigCallback(callBack))
    }

    /**
     * 美颜效果配置的回调
     */
    private class ConfigCallback(val callBack: () -> Unit) : Callback<String> {
        override fun onResponse(call: Call<String>, response: Response<String>) {
            // The parsed result may be null, and applyConfig accepts that.
            val config = JsonParser.fromJson(
                response.body().toString(),
                EffectResourceConfig::class.java
            )

            // Success and failure both run the caller's callback through post.
            post {
                applyConfig(config) {
                    callBack.invoke()
                }
            }
        }

        /**
         * On failure the cached config and the update flag stay as they were, and the checks run
         * against them.
         */
        override fun onFailure(call: Call<String>, t: Throwable) {
            post {
                invokeCallback(callBack)
            }
        }

        companion object {
            /**
             * 应用加载到的配置
             * @param config 美颜效果配置
             * @param callBack 回调函数
             */
            private fun applyConfig(config: EffectResourceConfig?, callBack: () -> Unit) {
                // The config is marked as loaded even when parsing gave null, so no further fetch
                // is made.
                configLoaded = true
                if (config != null) {
                    // Uses EffectResourceConfig's equals. A differing config makes both checks
                    // download again.
                    DevicesCache.beautyConfigUpdate = DevicesCache.effectResourceConfig != config
                    DevicesCache.effectResourceConfig = config
                }
                // 执行回调
                invokeCallback(callBack)
            }

            /**
             * 执行回调
             * @param callBack 回调函数
             */
            private fun invokeCallback(callBack: () -> Unit) {
                callBack()
            }
        }
    }

    private class EffectDownloadListener : BaseDownloadListener() {
        override fun onFailed(
            task: DownloadTask,
            e: Exception
        ) {
            Logger.e(tag, "error" + e.message)
            // A failed download releases its count without unzipping.
            pendingDownloads--
        }

        override fun onProgressPercent(task: DownloadTask, i: Int) {
            // Shows the progress percentage as a toast.
            showToastOnMain(i.toString())
        }

        override fun onCompletedFile(task: DownloadTask, file: File?) {
            Logger.d(tag, "美颜资源下载完成  " + file?.absolutePath)
            // The count is not released here; it is released only when the asynchronous unzip
            // reports back.
            ZipUtils.extractZipAsync(file!!.absolutePath, effectResourcePath, EffectUnzipListener())
        }

        private class EffectUnzipListener: ZipUtils.ExtractListener {
            override fun onSuccess(src: String, target: String) {
                showToastOnMain("美颜资源解压完成")
                pendingDownloads--
                Logger.d(tag, "美颜资源解压完成：src:" + src + "   target:" + target)
                // 删除美颜资源路径
                val file = File(effectResourcePath)
                // File.delete removes only a file or an empty directory, so a folder that still
                // has contents remains.
                if (file.exists()) {
                    file.delete()
                }
            }

            /**
             * An unzip failure also releases the count, so the next call runs the checks again.
             */
            override fun onError(errorMsg: String?) {
                pendingDownloads--
                Logger.d(tag, "美颜资源解压失败")
            }
        }
    }

    private class LicenseDownloadListener : BaseDownloadListener()  {
        override fun onFailed(
            task: DownloadTask,
            e: Exception
        ) {
            pendingDownloads--
            Logger.e(tag, "error" + e.message)
        }

        override fun onProgressPercent(task: DownloadTask, i: Int) {
            showToast(i.toString())
        }

        override fun onCompletedFile(task: DownloadTask, file: File?) {
            Logger.d(tag, "completed" + file?.absolutePath + "  ")
            // The archive is unzipped into licensePath, where checkLicenseBundle looks for
            // LicenseBag.bundle.
            ZipUtils.extractZipAsync(file!!.absolutePath, licensePath, LicenseUnzipListener())
        }

        private class LicenseUnzipListener : ZipUtils.ExtractListener {
            override fun onSuccess(src: String, target: String) {
                showToast("美颜证书解压完成")
                Logger.d(tag, "美颜证书解压完成：src:" + src + "   target:" + target)
                // 初始化美颜证书
                EffectLicenseHelper.getInstance(ActivityHolder.mApp)
                pendingDownloads--
            }

            /**
             * A failure still releases the count, so pendingDownloads can go back to 0.
             */
            override fun onError(errorMsg: String?) {
                pendingDownloads--
            }
        }
    }
}
