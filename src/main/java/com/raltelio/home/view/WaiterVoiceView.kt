/*
 * A ConstraintLayout that records a voice clip of 5 to 60 seconds into an AAC file, plays it back,
 * deletes it, and uploads it. A tap on the circular progress bar asks for the microphone
 * permission and then calls startRecord. startRecord runs a RecordCountDown that keeps recordTime
 * and the progress ring current, and it calls stopRecord when 60 seconds run out. The llPlay row
 * toggles between startPlayback and stopPlayback, which share mediaPlayer, isplay, hasSetSource
 * and the countDownWorker slot. Results go out through onAudioSelected and callBack, and
 * uploadVoice sends the file at mAudioPath.
 */
package com.raltelio.home.view

import android.Manifest
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import app.ext.post
import app.ext.setDrawableResource
import app.ext.showToastOnMain
import app.media2.SvgaManager
import app.log.Logger
import app.util.ToastUtils as ToastHelper
import audio.AudioRecorder
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.file.FileUpLoader
import com.raltelio.framework.utils.time.TimeUtils
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.home.R
import com.opensource.svgaplayer.SVGAImageView
import com.permissionx.guolindev.PermissionX
import concurrent.tasks.AppExecutors
import ui.dialog.SmallToastDialog
import app.util.FileUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import app.storage.StoragePaths
import android.os.CountDownTimer
import java.io.File

/**
 * 侍者录音视图
 */
class WaiterVoiceView : ConstraintLayout {
    val TAG = "WaiterVoiceView"
    /**
     * True from the permission grant in startRecord until stopRecord or detach; the progress bar
     * tap reads it to choose between stopping and starting.
     */
    var isRecord = false
    /**
     * Sixty thousand milliseconds, used as the RecordCountDown length and as
     * AudioRecorder.setMaxDuration, and as the denominator of the progress percentage.
     */
    private val maxRecordTime = 60 * 1000L
    var audioUtils: AudioRecorder? = null// 录音工具
    /**
     * Called with true after a recording stops and with false after the delete button clears it.
     */
    var onAudioSelected: (isSelect: Boolean) -> Unit = {}
    /**
     * Empty until the first recording; each startRecord builds a new time-stamped path here.
     */
    var mAudioPath = ""

    var callBack: RecordCallback? = null

    var mediaPlayer: MediaPlayer? = null

    /**
     * Guards setDataSource so it runs once per player; stopPlayback clears it so the next
     * startPlayback sets the source on its new player.
     */
    var hasSetSource = false
    var prepare = false // 音乐播放资源是否加载完成

    var isplay = false// 是否正在播放中
    /**
     * One slot shared by the recording countdown and the playback timer; every start cancels the
     * previous timer first so two never tick together.
     */
    var countDownWorker: CountDownTimer? = null
    /**
     * Whole seconds recorded, truncated; 7,950 ms elapsed gives 7.
     */
    var recordTime = 0L

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_waiter_upload_voice, this, true)
        initView()
    }

    private val scope = MainScope()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Leaving the window deletes the recorded file, releases the recorder and the player and
        // cancels the scope.
        if (isRecord) {
            isRecord = false
            audioUtils?.stopRecording()
        }
        audioUtils?.release()
        audioUtils = null
        FileUtils.deleteFile(mAudioPath)
        stopPlayback()
        scope.cancel()

    }

    /**
     * Shows a progress dialog, then compresses and uploads the file at mAudioPath as the audio
     * type. On either outcome it toasts, calls the caller's callback, and posts the dialog
     * dismissal through AppExecutors.post.
     */
    fun uploadVoice(success: ((url: String) -> Unit), failed: () -> Unit = {}) {
        Logger.info(TAG, "uploadAudio:$mAudioPath")
        val dialog = SmallToastDialog(context)
        dialog.setMessage("上传中...")
        dialog.show()
        FileUpLoader.compressAndUpload(mAudioPath, FileUpLoader.getAudioType(), {
            showToastOnMain("上传成功")
            success.invoke(it)
            AppExecutors.post {
                dialog.dismiss()
            }
        }, {
            showToastOnMain("上传失败")
            failed.invoke()
            AppExecutors.post {
                dialog.dismiss()
            }
        })
    }

    /**
     * Switches from the recorder group to the play group, shows the duration and resets the ring
     * and countdown. A missing file is only logged; onAudioSelected(true) and callBack still fire.
     */
    private fun stopRecord() {
        isRecord = false

        Log.i(TAG, "stopRecord")
        // recordTime holds seconds, so it is scaled to milliseconds for formatting; 12 becomes
        // 12000.
        findViewById<TextView>(R.id.tvPlayTime).text = TimeUtils.formatElapsed(recordTime * 1000) + "″"
        findViewById<ImageView>(R.id.imCenter).visibility = View.VISIBLE
        findViewById<Group>(R.id.recoderGroup).visibility = View.GONE
        findViewById<Group>(R.id.playGroup).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imCenter).setBackgroundResource(R.drawable.icon_waiter_voice_play)
        findViewById<TextView>(R.id.tvTime).text = "00:60″"
        audioUtils?.stopRecording()
        findViewById<CircleProgressBar>(R.id.circleProgress)?.progress = 0
        countDownWorker?.cancel()
        val file = File(mAudioPath)
        if (!file.exists()) {
            Logger.logException(TAG, Exception("stopRecord file is null"))
        }
        onAudioSelected(true)
        // The value reported is seconds recorded, not a percentage.
        callBack?.onProgress(recordTime)
    }

    /**
     * Builds a player, sets the source only when the path is non-blank and the file exists, and
     * prepares it asynchronously. Once prepared it starts the sound and the SVGA animation, plus a
     * timer of recordTime seconds with one-second ticks. Whichever comes first, the timer's
     * onFinish or the completion listener, calls stopPlayback.
     */
    private fun startPlayback() {
        mediaPlayer = MediaPlayer()
        if (mediaPlayer!!.isPlaying) {
            return
        }
        try {
            if (mAudioPath.isNotBlank()) {
                val file = File(mAudioPath)
                if (file.exists().not()) {
                    Logger.error(TAG, "audio file not exist $mAudioPath")
                    return
                }
                if (hasSetSource.not()) {
                    hasSetSource = true
                    mediaPlayer?.setDataSource(mAudioPath)
                }
            }
            isplay = true
            // Disabled during playback; the finish, completion and catch paths enable it again.
            findViewById<ImageView>(R.id.imCenter).isClickable = false
            mediaPlayer?.apply {
                Logger.debug(TAG, "mediaPlayer = $mediaPlayer")
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                prepareAsync()
                setOnPreparedListener {
                    prepare = true
                    start()
                    SvgaManager.play(findViewById(R.id.svga), "svga/play_voice.svga", 0, callback = null)
                    findViewById<View>(R.id.viewIcon).setBackgroundResource(R.drawable.icon_waiter_voice_playing)

                    countDownWorker?.cancel()
                    // For recordTime 12 the timer runs 12000 ms; a tick with 9000 ms left shows
                    // 3000 ms elapsed.
                    countDownWorker = object : CountDownTimer(recordTime * 1000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            findViewById<TextView>(R.id.tvPlayTime).text =
                                TimeUtils.formatElapsed(recordTime * 1000 - millisUntilFinished)
                        }

                        override fun onFinish() {
                            findViewById<ImageView>(R.id.imCenter).isClickable = true
                            countDownWorker?.cancel()
                            stopPlayback()
                            findViewById<ImageView>(R.id.imCenter).isClickable = true
                        }
                    }.also {
                        it.start()
                    }

                }
                setOnCompletionListener {
                    findViewById<ImageView>(R.id.imCenter).isClickable = true
                    countDownWorker?.cancel()
                    stopPlayback()
                    findViewById<ImageView>(R.id.imCenter).isClickable = true
                }
            }
        } catch (exception: Exception) {
            Logger.logException(TAG, exception)

            // Resetting the flags lets the next llPlay tap try startPlayback again instead of
            // stopPlayback.
            findViewById<ImageView>(R.id.imCenter).isClickable = true
            isplay = false
            prepare = false
        }
    }

    private fun initView() {
        // While recording, taps before 5 whole seconds only show a toast, which enforces the lower
        // bound; RecordCountDown enforces the 60 second upper bound.
        findViewById<CircleProgressBar>(R.id.circleProgress).setClickDelay {
            if (isRecord) {
                if (recordTime < 5) {
                    ToastHelper.showToast("录音时间小于5s")
                    return@setClickDelay
                }
                stopRecord()
            }
            else {
                startRecord()
            }
        }
        // Delete returns to the recorder state, stops playback, removes the file, and reports 0
        // and false.
        findViewById<View>(R.id.viewDel).setOnClickListener {
            findViewById<Group>(R.id.recoderGroup).visibility = View.VISIBLE
            findViewById<Group>(R.id.playGroup).visibility = View.GONE
            findViewById<SVGAImageView>(R.id.svga).stopAnimation()
            stopPlayback()
            FileUtils.deleteFile(mAudioPath)
            callBack?.onProgress(0)
            onAudioSelected(false)
            findViewById<TextView>(R.id.tvStart).text = "点击开始录音(5~60s)"
            findViewById<ImageView>(R.id.imCenter).setDrawableResource(R.drawable.bg_unstart)
            findViewById<TextView>(R.id.tvTime).text = "00:60"
        }


        // isplay alone decides whether the tap stops or starts playback.
        findViewById<LinearLayout>(R.id.llPlay).setOnClickListener {
            if (isplay) {
                stopPlayback()
            }
            else {
                startPlayback()
            }
        }
        // Hidden at start so only the recorder controls show until a recording exists.
        findViewById<Group>(R.id.playGroup).visibility = View.GONE
    }

    /** 权限申请声明  ----------------start **/
    private fun requestRecordPermission(onAgree: () -> Unit, onDenied: () -> Unit) {
        // Resolves a FragmentActivity through ActivityHolder; with no context or no such activity
        // it returns without calling either callback. onDenied runs unless every requested
        // permission is granted.
        val activity = context ?: return
        val activityContext: FragmentActivity? = ActivityHolder.getActivity(activity) as? FragmentActivity?
        PermissionX.init(activityContext ?: return)
            .permissions(Manifest.permission.RECORD_AUDIO)
            .request { allGranted, grantedList, deniedList ->
                if (allGranted.not()) {
                    onDenied.invoke()
                }
                else {
                    onAgree.invoke()
                }
            }
    }

    /** 权限申请声明  ----------------end **/

    private fun startRecord() {
        // All recording setup happens only inside onAgree. The recorder is created once and
        // reused, and the path combines the storage dir, user id and current millis, so each
        // recording gets a new file.
        requestRecordPermission(onAgree = {
            if (audioUtils == null) {
                audioUtils = AudioRecorder(null)
            }
            isRecord = true
            findViewById<ImageView>(R.id.imCenter).setBackgroundResource(R.drawable.bg_start_record)
            findViewById<CircleProgressBar>(R.id.circleProgress).visibility = View.VISIBLE
            countDownWorker?.cancel()
            countDownWorker = RecordCountDown(this, maxRecordTime).also {
                it.start()
            }
            findViewById<TextView>(R.id.tvStart).text = "点击结束录音"
            mAudioPath = StoragePaths.getDir() +
                    File.separator +
                    "start_auth_" +
                    UserUtils.userId +
                    System.currentTimeMillis() +
                    "_star_auth.aac"
            Logger.info(TAG, "startRecord path:$mAudioPath")
            AudioRecorder.setMaxDuration(maxRecordTime.toInt())
            audioUtils?.startRecording(mAudioPath)
        }, onDenied = {
            showToastOnMain("请打开录音权限后再试")
        }
        )
    }

    /**
     * Resets the label to the full recorded duration, clears isplay and hasSetSource, and stops
     * and releases the player. If that throws, the reference is dropped. Restores the static play
     * icon either way.
     */
    private fun stopPlayback() {
        countDownWorker?.cancel()
        // A local copy of the field is used only for the label text.
        val recordTime = recordTime
        findViewById<TextView>(R.id.tvPlayTime).text = TimeUtils.formatElapsed(recordTime * 1000)
        isplay = false
        hasSetSource = false
        try {
            mediaPlayer?.stop()
            mediaPlayer?.release()
        } catch (e: Exception) {
            mediaPlayer = null
            Logger.logException(TAG, e)
        }

        findViewById<SVGAImageView>(R.id.svga).stopAnimation()
        findViewById<SVGAImageView>(R.id.svga).setImageResource(R.drawable.icon_play_voice)
        findViewById<View>(R.id.viewIcon).setBackgroundResource(R.drawable.icon_waiter_voice_play)
    }

    /**
     * Ticks every 50 ms so the ring moves smoothly. onFinish at the full length resets the time
     * text and forces stopRecord.
     */
    private class RecordCountDown(private val view: WaiterVoiceView, millisInFuture: Long) :
        CountDownTimer(
            millisInFuture,
            50
        ) {
        override fun onFinish() {
            view.findViewById<TextView>(R.id.tvTime)?.text = "00:60"
            view.stopRecord()
        }

        override fun onTick(millisUntilFinished: Long) {
            // With 42,300 ms left, 17,700 ms have elapsed, so recordTime becomes 17 and progress
            // becomes 29 (29.5 truncated).
            view.recordTime = (view.maxRecordTime - millisUntilFinished) / 1000
            view.findViewById<CircleProgressBar>(R.id.circleProgress)?.progress = ((view.maxRecordTime - millisUntilFinished) / view.maxRecordTime.toFloat() * 100).toInt()
            view.findViewById<TextView>(R.id.tvTime)?.text = TimeUtils.formatElapsed(view.maxRecordTime - millisUntilFinished)
        }
    }

    /**
     * onProgress receives seconds recorded, or 0 after the recording is deleted.
     */
    interface RecordCallback {
        fun onProgress(progress: Long)
    }
}
