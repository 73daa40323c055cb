/*
 * Builds ELK log events: report creates an instance, runs the caller's lambda on it to set fields
 * and level, then passes it to the ElkReporter method that matches that level. addParams fills
 * app, bugly version, user id and channel on top of the base fields.
 */
package com.raltelio.framework.utils.network.data

import com.raltelio.framework.utils.cache.UserCache
import com.welnotix.xlogs.sdk.elk.BaseEventParam
import com.welnotix.xlogs.sdk.elk.ElkReporter
import app.config.DebugConfig

class ElkParams: BaseEventParam() {
    private var bugly_version: String = "1.1.1"
    private var grey_version: String = DebugConfig.greyVersion()

    /**
     * These assignments come after super.addParams(), so they replace any value the base call gave
     * the same fields.
     */
    override fun addParams(): BaseEventParam {
        super.addParams()
        app = "YOUR_ELK_APP_ID"
        bugly_version = DebugConfig.buglyVersion()
        user_id = UserCache.userId.toString()
        channel = DebugConfig.channel()
        return this
    }

    companion object {
        fun report(init: ElkParams.() -> Unit) {
            val elkParams = ElkParams()
            elkParams.init()
            // A level other than the four listed here sends nothing.
            when (elkParams.level) {
                BaseEventParam.LEVEL_I -> ElkReporter.INSTANCE.i(elkParams)
                BaseEventParam.LEVEL_W -> ElkReporter.INSTANCE.w(elkParams)
                BaseEventParam.LEVEL_D -> ElkReporter.INSTANCE.d(elkParams)
                BaseEventParam.LEVEL_E -> ElkReporter.INSTANCE.e(elkParams)
            }
        }
    }

}
