/*
 * Plays one video full screen with the screen kept awake, taking its URL from the "videoUrl"
 * extra. It replays the video in a loop after it completes. The lifecycle callbacks pause the
 * player when the screen is hidden and restart it when shown, and they stop and release it only
 * when the activity is finishing. Use start so the URL extra is supplied.
 */
package com.raltelio.home.youngthMode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import com.raltelio.framework.base.BaseActivity
import com.raltelio.home.R
import com.gyf.immersionbar.ImmersionBar

import kotlinx.android.synthetic.main.activity_youngthmode_video.*

class YoungthModeVideoActivity : BaseActivity() {

    // Empty when the extra is absent, and it is then still handed to the player as the path.
    var videoUrl = ""
    override fun enableImmersionBar(bar: ImmersionBar?): Boolean {
        bar?.init()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoUrl = intent?.getStringExtra("videoUrl") ?: ""
        setContentView(R.layout.activity_youngthmode_video)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        ijkPlayer.setVideoPath(videoUrl)
        // When playback ends, the player is set to loop and restarted, so the clip repeats until
        // the screen is left.
        ijkPlayer.setOnCompletionListener {
            it.isLooping = true
            it.start()
        }
        ijkPlayer.start()
        imgBack.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // 页面关闭时释放播放器
        if (isFinishing) {
            // A paused but not finishing activity keeps its player, so that onResume can continue
            // it.
            ijkPlayer.stopPlayback()
            ijkPlayer.release(true)
        } else ijkPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        // The check keeps a playing video from being restarted, for example on the first resume
        // right after onCreate has already started playback.
        if (!ijkPlayer.isPlaying)
            ijkPlayer.start()
    }

    companion object {
        fun start(curreActivity: Activity, videoUrl: String) {
            val mIntent = Intent(curreActivity, YoungthModeVideoActivity::class.java)
            mIntent.putExtra("videoUrl", videoUrl)
            curreActivity.startActivity(mIntent)
        }
    }
}
