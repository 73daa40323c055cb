/*
 * Shows the youth-mode guide screen. Its one button reads the cached youth status from the user
 * info and opens the setup screen, either to disable the mode or to verify and enable it. Back
 * navigation, from the system or from the back image, goes to the home route when the mode is off
 * and to the youth-mode entry screen when it is on.
 */
package com.raltelio.home.youngthMode

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import app.ext.navigateTo

import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.home.R
import com.gyf.immersionbar.ImmersionBar

import kotlinx.android.synthetic.main.activity_youngth_mode.*

/**
 *
 * 青少年模式
 */
@Route(path = "/home/youngthMode/YoungthModeGuideActivity")
class YoungthModeGuideActivity : BaseActivity() {
    // Set once in onCreate from the user's youth status. A status of 1 counts as on; any other
    // value, or missing user info, counts as off. Both the button and back navigation read it, and
    // nothing here refreshes it after the setup screen returns.
    var isYoungthMode = false
    override fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        // Passes the image view to the bar as its status bar view before initialising the bar.
        bar?.statusBarView(image)?.init()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (!isYoungthMode) {
            "/home/HomeMainActivity".navigateTo()
            finish()
        } else {
            YoungthModeEntryActivity.launch(this)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youngth_mode)
        isYoungthMode = UserUtils.userInfo?.youth?.status == 1
        updateYouthButton(isYoungthMode)
        // The action follows the cached flag: with the mode on, the setup screen opens in DISABLE,
        // otherwise in VERIFY.
        tvOpenYouth.setOnClickListener {
            if (isYoungthMode)
                YoungthSetupActivity.start(this, YoungthSetupActivity.DISABLE)
            else YoungthSetupActivity.start(this, YoungthSetupActivity.VERIFY)
        }
        imgBack.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * 更新下按钮的文字
     */
    fun updateYouthButton(isOpen: Boolean) {
        if (isOpen) tvOpenYouth.text = "关闭青少年模式" else tvOpenYouth.text = "开启青少年模式"
    }

    companion object {
        /**
         * Starts the guide with no extras, because the screen takes everything it shows from the
         * cached user info.
         */
        fun start(curreActivity: Activity) {
            val mIntent = Intent(curreActivity, YoungthModeGuideActivity::class.java)
            curreActivity.startActivity(mIntent)
        }
    }
}
