/*
 * Shows a static waiter-center screen with dark status-bar icons, and its back image closes the
 * activity through a click-delayed listener.
 */
package com.raltelio.home.waiter

import android.os.Bundle
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.home.R
import com.gyf.immersionbar.ImmersionBar

@Route(path = "/home/waiter/WaiterCenterActivity")
class WaiterCenterActivity : BaseActivity() {

    /**
     * Returning true opts into the immersion bar; the settings are only applied when a non-null
     * config is passed in.
     */
    override fun enableImmersionBar(barConfig: ImmersionBar?): Boolean {
        barConfig?.apply {
            statusBarDarkFont(true)
            init()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_waiter_center)
        findViewById<ImageView>(R.id.tvBack).setClickDelay { finish() }
    }
}
