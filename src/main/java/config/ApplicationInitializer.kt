package config

import android.app.Application
import app.cache.DebugTools
import app.display.DisplayUtils2
import app.eventbus.LiveEventBusHelper
import app.webview.bridge.initX5
import com.alibaba.android.arouter.launcher.ARouter
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.download.DownLoader

/**
 * Starts the libraries the app's code relies on, once consent is given: the activity stack, the
 * key-value store, screen metrics, routing, the event bus, the X5 web view and the downloader.
 */
object ApplicationInitializer {
    fun init(app: Application) {
        ActivityHolder.init(app)
        DebugTools.initialize(app)
        DisplayUtils2.init(app)
        ARouter.init(app)
        LiveEventBusHelper.init(app)
        initX5(app)
        DownLoader.init(app)
    }
}
