/*
 * Sets up the analytics SDK with the server URL and auto-tracking for app start, app end, click
 * and screen-view events, then sends manual page-view and click events through the SDK's shared
 * instance. init must run before either track method, because both read the lateinit context, and
 * Kotlin throws UninitializedPropertyAccessException on reading it unset.
 */
package app.analytics

import android.annotation.SuppressLint
import android.content.Context
import app.ext.logDebug
import app.network.ServerConfig
import app.log.Logger
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

@SuppressLint("StaticFieldLeak")
internal object SensorsHelper {
    private var TAG = "SensorHelper"
    lateinit var context: Context

    fun init(c: Context) {
        // Keeps the application context rather than the caller's, so this static object does not
        // hold on to an Activity.
        context = c.applicationContext
        val config = SAConfigOptions(ServerConfig.sensorsUrl())
        config.setAutoTrackEventType(
            SensorsAnalyticsAutoTrackEventType.APP_START
                    or SensorsAnalyticsAutoTrackEventType.APP_END
                    or SensorsAnalyticsAutoTrackEventType.APP_CLICK
                    or SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN)
            .enableLog(false)
        "埋点初始化链接： ${ServerConfig.sensorsUrl()}".logDebug(TAG)
        SensorsDataAPI.startWithConfigOptions(c, config)
    }

    /**
     * 页面展示
     */
    fun trackPageView(pageId: String) {
        val properties = JSONObject()
        try {
            properties.put("\$url", pageId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        SensorsDataAPI.sharedInstance(context).track("appviewscreen", properties)
    }

    /**
     *  trackAppClick
     * @param elementId 按钮类型
     * @param displayContents 按钮名称
     */
    fun trackAppClick(elementId: Any?, displayContents: String? = null) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("\$element_id", elementId)
            // The display name is added only when it is non-null, so a click with just elementId
            // carries a single property.
            displayContents?.let {
                jsonObject.put("display_contents_concretely", displayContents)
            }
        } catch (e: Exception) {
            // A failed put is only logged; the event is still sent with whatever properties were
            // already added.
            Logger.loge(TAG, e)
        }
        SensorsDataAPI.sharedInstance(context).track("\$AppClick", jsonObject)
    }

}
