/*
 * Holds one process-wide EffectManager and the BeautyEngine built on it. initEffectManager creates
 * both lazily, and release tears both down. beautyProcessor stays null until initEffectManager has
 * run. The EffectInitListener it attaches initializes the engine once the manager reports success.
 * On error code -121 it refreshes the license and retries while initRetryCount is below
 * MAX_RETRY_COUNT.
 */
package com.raltelio.rtc.beauty

import android.annotation.SuppressLint
import android.app.Application
import app.beauty.BeautyEngine
import beauty.EffectBeautyProcessor
import com.bytedance.labcv.core.effect.EffectManager
import com.bytedance.labcv.core.effect.EffectResourceHelper
import com.bytedance.labcv.core.license.EffectLicenseHelper
import com.raltelio.framework.utils.context.ActivityHolder
import app.util.ToastUtils

/**
 * 美颜相关的帮助类，确保同一个从头到尾只有一个美颜模块
 */
object BeautyHelperManager {

    @SuppressLint("StaticFieldLeak")
    private var effectManager: EffectManager? = null

    var beautyProcessor: BeautyEngine? = null
        private set

    var initRetryCount = 0

    val MAX_RETRY_COUNT = 3

    val effectResourceHelper by lazy {
        EffectResourceHelper(ActivityHolder.app())
    }

    /**
     * Nulls both fields after destroying them, so the next initEffectManager call builds a fresh
     * manager, listener and engine.
     */
    fun release() {
        effectManager?.destroy()
        effectManager?.setOnEffectListener(null)
        beautyProcessor?.destroy()
        effectManager = null
        beautyProcessor = null
    }

    fun initEffectManager(): EffectManager {
        val app = ActivityHolder.app()
        // Creation happens only on the first call after startup or release. Later calls return the
        // same instance and leave the listener and engine untouched.
        if (effectManager == null) {
            effectManager = EffectManager(
                app,
                EffectResourceHelper(
                    app
                ),
                EffectLicenseHelper.getInstance(app)
            )
            effectManager!!.setOnEffectListener(
                EffectInitListener(
                    app
                )
            )
            beautyProcessor = EffectBeautyProcessor(effectManager!!)
        }
        return effectManager!!
    }

    class EffectInitListener(private val application: Application) : EffectManager.OnEffectListener {
        override fun onEffectInitialized() {
            beautyProcessor?.apply { init() }
        }

        override fun onEffectInitError(error: Int) {
            if (error == -121) {
                if (initRetryCount < MAX_RETRY_COUNT) {
                    // 更新license信息后重新初始化
                    EffectLicenseHelper.getInstance(application).updateLicenseInfo()
                    effectManager!!.init()
                } else {
                    ToastUtils.show("美颜加载异常,清除缓存重新下载")
                }
            } else {
                ToastUtils.show("美颜加载异常,清除缓存重新下载")
            }
            // Counted after every error, not only -121, and not reset here. With MAX_RETRY_COUNT
            // 3, a -121 seen at counts 0, 1 or 2 retries; from the fourth error on, it only shows
            // the toast.
            initRetryCount++
        }
    }

}
