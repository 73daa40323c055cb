package config

import android.app.Application
import app.media2.Mp4Manager
import app.media2.SvgaManager
import app.webview.bridge.initX5
import com.raltelio.framework.utils.download.DownLoader
import com.welnotix.xlogs.sdk.elk.ElkReporter
import com.welnotix.xlogs.sdk.elk.config.ElkConfig
import com.welnotix.xlogs.sdk.rongCloud.XCmdReceiver
import com.welnotix.xlogs.sdk.xlog.XLogHelper

/**
 * The libraries that start once the user has accepted the privacy terms
 * (PrivacyDialogHelper.initThirdParty): the log file (under the files dir), downloads, the web view
 * core, gift animations, event reporting to ELK, the xlogs command receivers.
 */
object ApplicationInitializer {
    /**
     * Starts each library in sequence on every call, with nothing guarding against a second call.
     * The log folder is set before any other library starts.
     */
    fun init(app: Application) {
        // Logs go under the app's private files directory.
        XLogHelper.setLogFileFolder(app.filesDir.absolutePath, app)
        DownLoader.init(app)
        initX5(app)
        SvgaManager.init()
        Mp4Manager.init()
        ElkReporter.setConfig(app, ElkConfig(), true)
        XCmdReceiver.initCmdReceiver()
    }
}
