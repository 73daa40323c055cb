/*
 * Shows a privacy consent dialog at startup and, once consent exists or is given, runs the app's
 * initialization. showPrivacyDialog calls appInit right away when the agreement flag is already
 * cached. Otherwise it shows a non-cancelable dialog: agreeing saves the flag and calls appInit,
 * and rejecting kills the process. The message comes from buildPrivacyText, whose two link spans
 * from buildLinkSpan open pages through openWebPage. In debug mode appInit lets the user pick a
 * server environment, and otherwise it pins the release environment; both paths then call
 * initThirdParty and register launch callbacks with ActivityHolder.
 */
package com.raltelio.framework.utils.privacy

import app.ui.ClickSpanMovementMethod

import app.ext.killProcess
import app.ext.showToastOnMain
import app.ext.toActivity

import app.analytics.SensorsHelper

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView

import ui.dialog.AlertDialogBuilder
import ui.dialog.ListDialog

import com.raltelio.framework.HomeBannerLoader
import com.raltelio.framework.R
import com.raltelio.framework.utils.cache.DevicesCache
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.cache.flint.FlintManager
import com.raltelio.framework.utils.config.MiitHelper
import com.raltelio.framework.utils.config.ServiceType
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.debug.FloatWindowManager
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.framework.utils.webview.container.GoogleWebviewActivity
import com.welnotix.xlogs.sdk.xlog.XLogHelper
import com.mob.MobSDK
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import app.router.ServiceLocator
import app.cache.DebugTools
import listener.SpanClickListener
import app.network.ApiConfig
import config.AppSdkInitializer
import config.ApplicationInitializer
import app.config.DebugConfig

/**
 * 隐私协议弹窗
 */
object PrivacyDialogHelper {

    /**
     * Returns true when the consent dialog was shown and false when consent was already cached and
     * initialization ran immediately.
     */
    fun showPrivacyDialog(context: Context, click: () -> Unit): Boolean {
        if (DevicesCache.showFloatingWindow) {
            FloatWindowManager.show(ActivityHolder.getTopActivity())
        }
        if (UserCache.userAgreeAgreement) {
            appInit(context)
            return false
        } else {
            AlertDialogBuilder(context).run {
                // The caller's click callback runs first, then the flag is stored so later
                // launches skip the dialog.
                setPositiveButtonText("同意") { _, _ ->
                    click()
                    UserCache.userAgreeAgreement = true
                    appInit(context)
                }.setMessageTextSize(12f)
                setNegativeButtonText("拒绝") { dialog, which ->
                    context.killProcess()
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
                setTitle("个人信息保护指引")
            }.apply {
                // Without cancel, the dialog can only be closed through one of the two buttons, so
                // every showing ends in agreement or process exit.
                setCancelable(false)
                show()
                setScrollHeight(260)
                // The message text is replaced with the spanned text, and a movement method is set
                // because a TextView delivers ClickableSpan clicks only when it has one.
                findViewById<TextView>(R.id.tvMessage).apply {
                    text = buildPrivacyText()
                    movementMethod = ClickSpanMovementMethod
                    gravity = Gravity.LEFT
                }
            }
            return true
        }
    }

    /**
     * Builds the consent text as plain text with two clickable title spans inserted between the
     * fixed sentences; it returns the same builder it appended to.
     */
    fun buildPrivacyText(): SpannableStringBuilder {
        return SpannableStringBuilder().run {
            append("感谢您使用此APP，欢迎您点击查看")
            append(buildLinkSpan("《用户协议》", "#6A8FFF", object : SpanClickListener {
                override fun onSpanClick(view: View?) {
                    openWebPage("https://h5.privacy.example/app/help?id=10383")
                }
            })).append("和")
            append(buildLinkSpan("《隐私政策》", "#6A8FFF", object : SpanClickListener {
                override fun onSpanClick(view: View?) {
                    openWebPage("https://h5.privacy.example/app/help?id=10385")
                }
            }))
            append(
                """，如您同意，请点击“同意"并接受我们的服务，感谢您的信任！我们非常重视隐私和个人信息保护。在您使用的过程中，我们可能会对您部分个人信息进行收集、使用和共享。
1、我们可能会申请系统设备权限收集设备信息、日志信息、用户信息推送和安全风控，并申请存储权限用户下载及缓存相关文件。
2、我们可能会申请位置权限、用于帮助你在发布的信息中展示位置。
3、上述权限以及摄像头、麦克风、相册、存储空间、GPS等敏感权限均不会默认或强制开启收集信息。
4、未经您同意，我们不会出售或出租您的任何信息。
5、您可以访问、更正、删除个人信息，我们也提供账号注销、投诉方式。"""
            )
            this
        }
    }

    /**
     * Wraps the text in a single clickable span that covers the whole string. The color string is
     * parsed on every draw, so a malformed value throws when the text is drawn rather than here.
     */
    fun buildLinkSpan(
        text: String, color: String, listener: SpanClickListener?
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder(text)
        val span = object : ClickableSpan() {

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor(color)
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }

            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                NBSActionInstrumentation.onClickEventEnter(widget, this)
                listener?.onSpanClick(widget)
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
        }
        // EXCLUSIVE_EXCLUSIVE keeps text appended next to this span, such as the following "和",
        // from becoming clickable.
        builder.setSpan(span, 0, builder.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    fun appInit(context: Context) {
        if (DebugConfig.isDebugMode()) {
            // Order matters: indexes 0 to 3 are turned into environments by
            // ApiConfig.toServiceType, and the last index (4) opens the debug float window
            // instead.
            val items = ArrayList<String?>()
            items.run {
                add(ServiceType.DEV.desc)
                add(ServiceType.TEST.desc)
                add(ServiceType.GREY.desc)
                add(ServiceType.RELEASE.desc)
                add("调试工具")
            }
            // The stored index is read before the dialog opens; -1 means no environment has been
            // chosen yet.
            val serviceType = DevicesCache.serviceType
            val listDialog = ListDialog(context).setTitleText("选择服务器环境").setItems(items) { dialog, which ->
                if (which == items.lastIndex) {
                    FloatWindowManager.show(ActivityHolder.getTopActivity())
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    return@setItems
                }
                ApiConfig.setEnvironment(ApiConfig.toServiceType(which))
                // For example, with stored 1 and a new pick of 0, the user is warned and the
                // environment is reset before 0 is saved; when nothing was stored, no reset
                // occurs.
                if (serviceType != -1 && which != serviceType) {
                    showToastOnMain("选择环境不一致")
                    DebugTools.resetEnvironment()
                }
                DevicesCache.serviceType = which
                SensorsHelper.init(context)
                val user = UserUtils.checkLogin(true)
                FlintManager.requestConfigStatus()
                HomeBannerLoader.load()
                // If the login check reports no logged-in user, the activity behind the context is
                // finished.
                if (!user) {
                    context.toActivity()?.finish()
                }
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
            // The previously chosen environment is shown in bold; the selection handler above runs
            // later, on click.
            listDialog.boldItem(serviceType)
            listDialog.setCancelable(false)
            listDialog.show()
        } else {
            FlintManager.requestConfigStatus()
            HomeBannerLoader.load()
            // Leftover non-release settings are reset before the release environment is pinned
            // below.
            if (ApiConfig.getEnvironment() != ServiceType.RELEASE) {
                DebugTools.resetEnvironment()
            }
            UserCache.userAgreeAgreement = true
            DevicesCache.serviceType = ServiceType.RELEASE.type
            ApiConfig.setEnvironment(ServiceType.RELEASE)
            UserUtils.checkLogin(true)
        }
        // Both branches reach this point; in debug mode it runs right after the list dialog is
        // shown.
        initThirdParty(context)
        // The first launch callback does nothing; the second finishes the activity resolved from
        // the context.
        ActivityHolder.onAppLaunch(context, {

        }, {
            ActivityHolder.getActivity(context)?.finish()
        })
    }

    /**
     * Reached only through appInit, so third-party SDKs start only after consent. The one-login
     * step is skipped when the service locator returns no login module, and the library
     * initializer needs the application context.
     */
    fun initThirdParty(context: Context) {
        // mob
        MobSDK.submitPolicyGrantResult(true, null)
        // oneLogin
        ServiceLocator.getLoginModuleService()?.initOneLogin(context)
        MiitHelper.init(context)
        // sdk
        AppSdkInitializer.init(context)
        // libs初始化
        ApplicationInitializer.init(context.applicationContext as Application)
        // 初始化xLogger
        XLogHelper.initDingConfig(
            "应用日志",
            "https://oapi.dingtalk.com/robot/send?access_token=robot/send?access_token=YOUR_DINGTALK_ACCESS_TOKEN"
        )
    }

    fun openWebPage(url: String) {
        // With no activity on top, the link click is ignored; otherwise the URL is passed to the
        // web view activity under the "google_web_url" extra.
        val activity = ActivityHolder.getTopActivity() ?: return
        val intent = Intent(activity, GoogleWebviewActivity::class.java)
        intent.putExtra("google_web_url", url)
        activity.startActivity(intent)
    }

}
