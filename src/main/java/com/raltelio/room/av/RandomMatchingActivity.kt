/*
 * Shows a matching screen that starts random matching for the routed matchType and waits for
 * pushed IM commands. A boss_match_success command opens the AV room with enterRoom set and closes
 * the screen. A match or order timeout shows a failure toast and closes it. The activity adds
 * itself as a command listener in onCreate. In onDestroy it removes itself and cancels matching of
 * the same type.
 */
package com.raltelio.room.av

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.raltelio.framework.base.BaseActivity
import com.raltelio.room.R
import com.raltelio.room.av.data.BossMatchData
import com.raltelio.room.liveroom.data.MakeOrderResult
import com.raltelio.room.liveroom.view.StartMatchingView
import com.gyf.immersionbar.ImmersionBar
import com.netease.yunxin.kit.chatkit.ui.common.ChatKitEventConfig
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import app.ext.getAction
import app.ext.getData
import app.ext.showToastOnMain
import org.json.JSONObject
import app.json.JsonParser
import app.log.Logger

@Route(path = "/room/RandomMatchingActivity")
@NBSInstrumented
class RandomMatchingActivity : BaseActivity(), ChatKitEventConfig.CmdMessageListener {

    /**
     * Filled by ARouter.inject in onCreate, so it must not be read before that call.
     */
    @Autowired
    @JvmField
    var matchType: Int = 0

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Actions other than the three handled ones are ignored; a payload that fails to parse returns
     * without navigating.
     */
    override fun dealWithCmdMsg(json: String) {
        val jsonObj = JSONObject(json)

        val action = jsonObj.getAction()
        when (action) {
            "boss_match_success" -> {
                val data = JsonParser.fromJson(
                    jsonObj.getData(),
                    BossMatchData::class.java
                ) ?: return
                // Unlike the boss_order path in RoomInitializer, this result also sets enterRoom
                // to true.
                val result = MakeOrderResult(
                    data.code,
                    data.roomId,
                    data.showType,
                    true
                ).apply {
                    enterRoom = true
                }
                ARouter
                    .getInstance()
                    .build("/room/AVActivity")
                    .withParcelable(
                        "room_make_order_info",
                        result
                    )
                    .navigation()
                // Finishing leads to onDestroy, which cancels matching and unregisters the
                // listener, even after a successful match.
                finish()
            }
            "match_timeout", "order_timeout" -> {
                showToastOnMain("匹配失败，请稍后再试")
                finish()
            }
        }

    }

    /**
     * Returning true turns the immersion bar on, with automatic dark mode when a bar is supplied.
     */
    override fun enableImmersionBar(immersionBar: ImmersionBar?): Boolean {
        immersionBar?.autoDarkModeEnable(true)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the matchType read two lines down.
        ARouter.getInstance().inject(this)
        setContentView(R.layout.activity_random_matching)
        (findViewCached(R.id.matchingView) as StartMatchingView).startMatching(matchType)
        // Registration follows the start of matching, so commands are only handled once the
        // matching view is running.
        ChatKitEventConfig.addCmdMessageListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        (findViewCached(R.id.matchingView) as StartMatchingView).cancelMatching(matchType)
        ChatKitEventConfig.removeCmdMessageListener(this)
    }

    override fun onPause() {
        super.onPause()
        if (isFinishing)  {
            Logger.log("RandomMatchingActivity", "isFinishing true")
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The touch is reported to the NBS instrumentation before normal dispatch, whose result is
        // returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Caches only views actually found; a missing id returns null and is looked up again next
     * time.
     */
    private fun findViewCached(id: Int): View? {
        if (viewCache[id] == null) {
            viewCache[id] = findViewById<View>(id) ?: return null
        }
        return viewCache[id]
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }
}
