/*
 * Hosts a live broadcast room that picks its fragment from the extension type read from the
 * launching intent: -1000 gives a StarBroadCastFragment, any other value gives a
 * BroadCastFragment. A new intent swaps the fragment only when that type changed, and otherwise
 * forwards the intent to the current fragment. While a logged-in user has a live running with
 * network, finish is intercepted and a close or multi-room dialog is shown instead. The lifecycle
 * and touch overrides wrap their super calls with instrumentation calls.
 */
package com.raltelio.room.liveroom.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.WindowManager
import app.analytics.SensorsHelper
import app.ext.orFalse
import app.game.scene.GameSceneManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.utils.check.NetWorkStateHelper
import com.raltelio.live.utils.RoomActiveStatus
import com.raltelio.room.R
import com.raltelio.room.game.GameUtils
import com.raltelio.room.liveroom.fragment.BaseRoomFragment
import com.raltelio.room.liveroom.fragment.BroadCastFragment
import com.raltelio.room.liveroom.fragment.StarBroadCastFragment
import com.raltelio.room.multiroom.dialog.MultiLiveOverDialog
import com.raltelio.room.utils.RoomLiveManager
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import app.account.AccountManager

/**
 * 直播房间
 */
@Route(path = "/room/BroadCastRoomActivity")
@NBSInstrumented
class BroadCastRoomActivity : BaseActivity() {

    /**房间类型*/
    private var roomType: Int = 0
    /**
     * Holds the type from before the latest updateRoomType call, so onNewIntent can tell whether
     * the fragment must be replaced.
     */
    private var previousRoomType: Int = 0

    /**当前RoomFragment*/
    var roomFragment: BaseRoomFragment? = null
        private set

    /**
     * Both fragments are created once and then reused by createRoomFragment, so switching back to
     * a type reattaches the same instance.
     */
    private var broadCastFragment: BroadCastFragment? = null
    var starBroadCastFragment: StarBroadCastFragment? = null
        private set

    private var multiLiveOverDialog: MultiLiveOverDialog? = null

    /**
     * The activity closes only when the user is logged out, no live is running, or there is no
     * network; otherwise a dialog appears and the activity stays open.
     */
    override fun finish() {
        if (AccountManager.isLogin()) {
            if (RoomLiveManager.isLiveRunning() && NetWorkStateHelper.isNetworkConnected(this)) {
                if (AccountManager.isLogin()) {
                    AccountManager.getRoomInfo().liveRoomData?.let {
                        if (it.activeStatus == RoomActiveStatus.MULTI_ROOM.code) {
                            if (multiLiveOverDialog == null) multiLiveOverDialog = MultiLiveOverDialog(this)
                            // The listener is reassigned on every intercepted finish; its switch
                            // action opens the star fragment's close dialog.
                            multiLiveOverDialog?.listener = object : MultiLiveOverDialog.OnSwitchListener {
                                override fun onSwitch() {
                                    starBroadCastFragment?.showCloseDialog()
                                }
                            }
                            // updateLayoutMode(4002) is called only when the dialog is not already
                            // showing.
                            if (!multiLiveOverDialog?.isShowing.orFalse()) {
                                multiLiveOverDialog ?: return
                                multiLiveOverDialog!!.updateLayoutMode(4002)
                            }
                            // The early return is reached whether or not the dialog was showing,
                            // so repeated back presses in a multi-room do not close the activity.
                            return
                        }
                    }
                }
                // Reached when no multi-room status applies, meaning the star fragment's close
                // dialog replaces finishing.
                starBroadCastFragment?.showCloseDialog()
            } else {
                super.finish()
            }
        } else {
            super.finish()
        }
    }

    override fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        bar?.fitsSystemWindows(false)?.init()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(BroadCastRoomActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_broad_cast_room)
        // Keeps the display awake for the whole broadcast.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Must run before createRoomFragment, which reads roomType.
        updateRoomType()
        val fragment = createRoomFragment()
        roomFragment = fragment
        // commitAllowingStateLoss lets the replace go through even after state was saved.
        supportFragmentManager.beginTransaction().replace(R.id.frameRoom, fragment).commitAllowingStateLoss()
        GameUtils.openGameFromIntent(intent, this)
        SensorsHelper.trackPageView("Ay002")
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        GameSceneManager.cancelCountDownTimer()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        SensorsHelper.trackPageView("Ay002")
        // setIntent has to come before updateRoomType, which reads the activity's intent;
        // otherwise the old intent's type would be compared.
        setIntent(intent)
        updateRoomType()
        // For example, previous type 0 and new type -1000 swap in the star fragment, while 0
        // followed by 0 only forwards the intent.
        if (previousRoomType != roomType) {
            val fragment = createRoomFragment()
            roomFragment = fragment
            supportFragmentManager.beginTransaction().replace(R.id.frameRoom, fragment).commitAllowingStateLoss()
        } else {
            roomFragment?.onNewIntent(intent)
        }
        // The mode falls back to 1 when liveRoomData or its mode is null.
        GameSceneManager.enterLive(AccountManager.getRoomInfo().roomId.toString(),AccountManager.getRoomInfo().liveRoomData?.mode?:1)
    }

    override fun onPause() {
        super.onPause()
        roomFragment?.also {
            // The fragment is removed only when the activity is finishing, not on an ordinary
            // pause.
            if (isFinishing) {
                supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }
    }

    /**判断房间类型*/
    private fun updateRoomType() {
        val roomBuilder = AccountManager.createRoomBuilder(intent)
        // Saving the old value before overwriting keeps both sides of the comparison in
        // onNewIntent.
        previousRoomType = roomType
        roomType = roomBuilder.extensionType
    }

    private fun createRoomFragment(): BaseRoomFragment {
        // Only -1000 selects the star fragment; every other extension type, including 0, uses
        // BroadCastFragment.
        return if (roomType == -1000) {
            if (starBroadCastFragment == null) starBroadCastFragment = StarBroadCastFragment()
            return starBroadCastFragment!!
        } else {
            if (broadCastFragment == null) broadCastFragment = BroadCastFragment()
            return broadCastFragment!!
        }
    }
     override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
     }
     override fun onRestart() {
        // The begin and end instrumentation calls bracket super so the measured span covers the
        // base restart work.
        NBSAppInstrumentation.activityRestartBeginIns(BroadCastRoomActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
     }
     override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BroadCastRoomActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
     }
     override fun onStart() {
        // Start and stop are reported to the application state monitor before the base handling
        // runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(BroadCastRoomActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
     }
     override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(BroadCastRoomActivity::class.java.name)
        super.onStop()
     }
     override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The gesture is recorded before normal dispatch, and the result of dispatch is returned
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }
}
