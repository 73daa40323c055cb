/*
 * Runs the restricted youth-mode home screen. It shows a two-column grid of videos built from
 * stored JSON or a built-in list, plus an optional banner. Timers and bus events raise a
 * YoungModeDialog when usage limits apply. prepareData must run before the adapter is filled, and
 * lockMinutes is read before any timer starts. Every dialog path shares the single dialog field
 * and skips a new dialog while one is visible; timers restart themselves in onFinish and are
 * cancelled in onDestroy.
 */
package com.raltelio.home.youngthMode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltelio.framework.base.BaseActivity
import com.raltelio.framework.service.result.Banner
import com.raltelio.framework.service.result.YoungthModeInfo
import com.raltelio.framework.service.result.YoungthModeWrap
import com.raltelio.framework.utils.cache.DevicesCache
import com.raltelio.framework.utils.cache.UserCache
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.framework.utils.time.TimeUtils
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.framework.utils.webview.container.WebViewBuilder
import com.raltelio.home.R
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import app.ext.dpToPx as dpToPxInt
import app.ext.loadAvatar
import app.ext.navigateTo
import app.ext.showToastOnMain
import app.image2.ImageLoader
import app.storage.AppStorage
import android.os.CountDownTimer
import app.json.JsonParser
import app.ext.logException
import youth.dialog.YoungModeDialog
import java.util.ArrayList
import java.util.Calendar

@Route(path = "/home/youngthMode/YoungthModeEntryActivity")
class YoungthModeEntryActivity : BaseActivity() {

    companion object {
        /**
         * Starts this screen by class with a plain Intent rather than through the route path.
         */
        fun launch(curreActivity: Activity) {
            curreActivity.startActivity(Intent(curreActivity, YoungthModeEntryActivity::class.java))
        }

    }
    private var adapter: YoungModeAdapter? = null
    /**
     * Filled by prepareData; it stays an empty list when the stored lists differ in length.
     */
    var videoList:MutableList<YoungthModeInfo>? = null
    /**
     * Null unless the stored JSON parsed, so the banner view is hidden when the built-in video
     * list is used.
     */
    var bannerList:MutableList<Banner>? = null

    private var dailyTimer: CountDownTimer? = null
    private var lockTimer: CountDownTimer? = null
    /**
     * Shared by the lock timer, the curfew check and showRestrictionDialogs; while it is showing,
     * none of them creates another dialog.
     */
    var dialog: YoungModeDialog? = null
    /**
     * Minutes of use allowed after an unlock, for example 40 gives 2,400,000 ms per lock period.
     */
    private var lockMinutes:Long = 40
    override fun enableImmersionBar(barConfig: ImmersionBar?): Boolean {
        barConfig?.apply {
            fitsSystemWindows(true)
            init()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before anything else so the timers started below use the stored value, falling back
        // to 40.
        lockMinutes = AppStorage.getLong("youth_time_lock_min", 40)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youngthmode_entry)
        prepareData()
        adapter = YoungModeAdapter()
        adapter!!.addData(videoList ?: arrayListOf())
        adapter!!.setOnItemClickListener { adapter, view, i ->
            val temVideo = adapter.data[i] as? YoungthModeInfo
            // If the cast fails the item is null, and an empty URL is passed to the video screen.
            YoungthModeVideoActivity.start(this, temVideo?.videoUrl ?: "")
        }
        findViewById<RecyclerView>(R.id.rvVideos).also { view ->
            view.layoutManager = GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false)
        }.adapter = adapter
        findViewById<TextView>(R.id.btExitYoungthMode)
                .setOnClickListener {
                    // Back presses are swallowed, so this is the way out: it opens the setup
                    // screen in DISABLE mode and closes this one.
                    YoungthSetupActivity.start(this,YoungthSetupActivity.DISABLE)
                    finish()
                }
        findViewById<TextView>(R.id.tvMemeId).text = "ID: ${UserUtils.userId}"
        findViewById<TextView>(R.id.tvName).text = UserCache.userInfo?.nickName.toString()
        startLockTimer()
        startDailyTimer()
        // These notices are checked once at start and again whenever the recheck event arrives.
        showRestrictionDialogs()
        findViewById<TextView>(R.id.tvReport).setClickDelay {
            "/home/main/AccuseActivity".navigateTo()
        }
        //监听40分钟解锁
        LiveEventBus.get<Any>("ISSUE_YOUITH_MODE_40_DELAY").observe(this){ delayEvent ->
            dialog?.dismiss()
            "可继续使用${lockMinutes}min".showToastOnMain()
            // Restarting resets the countdown, so a full lockMinutes passes before the next lock
            // check.
            startLockTimer()
        }
        // Both observers use this activity as lifecycle owner, so they stop with it.
        LiveEventBus.get<Any>("ISSUE_YOUITH_MODE_RECHECK").observe(this){
            showRestrictionDialogs()
        }
        //广告位
        findViewById<ImageView>(R.id.imBanner)?.setVisibleOrGone(!bannerList.isNullOrEmpty())
        // Only the first banner is used; its image is loaded into the same view twice, first as an
        // avatar and then with 10 dp rounded corners.
        if(!bannerList.isNullOrEmpty()){
            val cacheBanner = bannerList!![0]

            findViewById<ImageView>(R.id.imBanner).loadAvatar(cacheBanner.getPicUrl(), -1)
            ImageLoader.loadRoundedCornerImage(findViewById<ImageView>(R.id.imBanner), cacheBanner?.getPicUrl(),10.dpToPxInt())
            findViewById<ImageView>(R.id.imBanner).setClickDelay {
                // The lambda's last expression, the banner's click URL, is its result.
                WebViewBuilder.launch { _, builder ->
                    builder.showActionBar = true
                    cacheBanner.getClickUrl()
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling keeps the ticks and the self-restarting onFinish calls from acting on a
        // destroyed activity.
        super.onDestroy()
        lockTimer?.cancel()
        dailyTimer?.cancel()
    }

    //青少年模式下禁止返回
    override fun onBackPressed() {}

    private fun prepareData(){
        videoList = arrayListOf()
        // When parsing yields null, six built-in entries are used and bannerList stays null.
        val sourceWrap:YoungthModeWrap? = JsonParser.fromJson<YoungthModeWrap>(AppStorage.getString("youngth_mode_new", ""), YoungthModeWrap::class.java)
        if(sourceWrap == null){
            videoList?.let {
                videoList?.clear()
                it.add(YoungthModeInfo(name = "《现场》抗“疫”前线开往春天的列车",videoUrl = "http://media.example/znl/xclc.mp4",pictureUrl = "https://media.example/znl/ky.png"))
                it.add(YoungthModeInfo(name = "《现场》抗“疫”前线武汉解封",videoUrl = "http://media.example/znl/wh.mp4",pictureUrl = "https://media.example/znl/wh.png"))
                it.add(YoungthModeInfo(name = "”民法典“普法宣传活动（一）",videoUrl = "http://media.example/znl/mfd1.mp4",pictureUrl = "https://media.example/znl/mfd1.png"))
                it.add(YoungthModeInfo(name = "”民法典“普法宣传活动（二）",videoUrl = "http://media.example/znl/mfd2.mp4",pictureUrl = "https://media.example/znl/mfd2.png"))
                it.add(YoungthModeInfo(name = "如果国宝会说话（一）",videoUrl = "http://media.example/znl/gb1.mp4",pictureUrl = "https://media.example/znl/gb1.jpg"))
                it.add(YoungthModeInfo(name = "如果国宝会说话（二）",videoUrl = "http://media.example/znl/gb2.mp4",pictureUrl = "https://media.example/znl/gb2.jpg"))
            }
        }else{
            // Banners are taken from the stored data even when the video lists are rejected below.
            bannerList = sourceWrap.bannerlist
            val videoSize = sourceWrap.videolist.size
            val picSize = sourceWrap.piclist.size
            val nameSize = sourceWrap.namelist.size
            // The three lists are paired by index, so for example 3 videos, 3 pictures and 2 names
            // is logged and leaves videoList empty.
            if(videoSize != picSize || picSize != nameSize){
                Exception("youngth_mode:videoSize,picSize,namelist should be same").logException()
            }else{
                sourceWrap.videolist.forEachIndexed { index , videoUrl ->
                    (videoList as ArrayList<YoungthModeInfo>).add(YoungthModeInfo(name = sourceWrap.namelist[index],videoUrl = videoUrl,pictureUrl = sourceWrap.piclist[index]))
                }
            }
        }

    }

    private fun startLockTimer(){
        lockTimer?.cancel()
            // With 40 minutes this is 40 × 60 × 1000 = 2,400,000 ms; the one-minute ticks do
            // nothing.
            val checktime = (lockMinutes * 60 * 1000)
            lockTimer = object :CountDownTimer(checktime,60 * 1000){
                override fun onTick(millisUntilFinished: Long) {

                }
                override fun onFinish() {
                    // At the end of each period, an intro-mode dialog is shown unless an unlock
                    // happened within the last lockMinutes. If a dialog is already up, the timer
                    // only restarts; in every case the countdown repeats.
                    if(!isInLockPeriod()){
                        if(null != dialog && dialog!!.isShowing){
                            startLockTimer()
                            return
                        }
                        dialog = YoungModeDialog(this@YoungthModeEntryActivity).setMode(YoungModeDialog.introMode)
                        dialog!!.show()
                    }
                    startLockTimer()
                }

            }
        lockTimer?.start()
    }
    //两次提醒，按今日记录的时间戳决定是否显示防沉迷弹窗
    fun showRestrictionDialogs(){
        // Each notice is due when its stored timestamp falls on today. When both are due, the
        // intro dialog is shown first, and the second check then returns because that dialog is
        // visible.
        if (isFirstNoticeDue()){
            if(null != dialog && dialog!!.isShowing){
                return
            }
            dialog= YoungModeDialog(this).setMode(YoungModeDialog.introMode)
            dialog!!.show()
        }
        if (isSecondNoticeDue()){
            if(null != dialog && dialog!!.isShowing){
                return
            }
            dialog = YoungModeDialog(this).setMode(YoungModeDialog.periodMode)
            dialog!!.show()
        }
    }
    //是否需要提醒
    fun isFirstNoticeDue(): Boolean {
        val timeStamp = DevicesCache.youngModeExitTimeStamp
        return TimeUtils.isToday(timeStamp)
    }
    fun isSecondNoticeDue():Boolean{
        val timeStampLimit = DevicesCache.youngModeExitTimeStampPerid
        return TimeUtils.isToday(timeStampLimit)
    }
    //是否在解锁时长以内
    fun isInLockPeriod(): Boolean {
        // Example: an unlock 10 minutes ago with a 40-minute limit gives 600,000 < 2,400,000, so
        // the user is still unlocked.
        val time = (System.currentTimeMillis() - DevicesCache.youngMode40DelayTimeStamp)
        val checktime = lockMinutes * 60 * 1000
        return time < checktime
    }
    private fun startDailyTimer(){
        dailyTimer?.cancel()
        // The timer object is built once and then restarted, so each start runs another 24-hour
        // countdown with one-minute ticks.
        if(dailyTimer == null){
            dailyTimer = object : CountDownTimer(24 * 60 * 60 * 1000,60 * 1000){
                override fun onTick(millisUntilFinished: Long) {
                    // Curfew is checked once a minute.
                    checkCurfew()
                }
                override fun onFinish() {
                    startDailyTimer()
                }
            }
        }
        dailyTimer?.start()
    }

    private fun checkCurfew() {
        // The time is in seconds to match the Int second values returned by the bounds below.
        val now = System.currentTimeMillis() / 1000
        // The curfew spans midnight, so it is either after 22:00 or before 08:00 today: 23:30 and
        // 06:15 match, while 12:00 does not.
        if(now > getCurfewStartSeconds() || now < getCurfewEndSeconds()){
            // A recent unlock suspends the curfew until lockMinutes have passed.
            if(isInLockPeriod()){
                return
            }
            if(null != dialog && dialog!!.isShowing){
                return
            }
            dialog = YoungModeDialog(this@YoungthModeEntryActivity).setMode(YoungModeDialog.periodMode)
            dialog?.show()
        }
    }

    //当天8点的秒级时间戳
    private fun getCurfewEndSeconds() : Int {
        // This is today's date in the default time zone with the clock set to 08:00:00.000.
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 8
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.MILLISECOND] = 0
        return (calendar.timeInMillis / 1000).toInt()
    }

    //当天22点的秒级时间戳
    private fun getCurfewStartSeconds(): Int {
        // This is the same calculation as the 08:00 bound, with the hour set to 22.
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 22
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.MILLISECOND] = 0
        return (calendar.timeInMillis / 1000).toInt()
    }
}
