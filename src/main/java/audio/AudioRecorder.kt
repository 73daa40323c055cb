/*
 * Wraps one MediaRecorder that records microphone audio as AAC in an MPEG-4 file at a given path,
 * and stops itself at a duration limit that every instance shares. Callers start, stop and finally
 * release the recorder. If construction failed or release ran, recorder is null, so starting,
 * stopping and releasing do nothing.
 */
package audio

import android.media.MediaRecorder
import app.log.Logger
import app.util.ToastUtils as ToastHelper
import app.util.FileUtils

class AudioRecorder(private var listener: RecordListener?) {
  private var recorder: MediaRecorder? = null
  private var recordStartTime: Long = 0
  private var isRecording = false

  interface RecordListener {
    fun onMaxDurationReached(maxDuration: Int)
  }

  init {
    try {
      recorder = MediaRecorder()
    } catch (t: Throwable) {
      t.printStackTrace()
    }
  }

  /**
   * On the duration-limit info event, it stops the recording and passes the listener the limit in
   * milliseconds, read from the companion when the event fires.
   */
  private val infoListener = MediaRecorder.OnInfoListener { _, what, _ ->
    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
      stopRecording()
      listener?.onMaxDurationReached(maxDurationMs)
    }
  }

  // 开始录音
  @Suppress("TooGenericExceptionCaught", "PrintStackTrace")
  fun startRecording(path: String) {
    recorder?.run {
      try {
        if (!FileUtils.exists(path)) {
          FileUtils.create(path)
        }
        // reset returns the recorder to its initial state so one instance can record again after a
        // stop. The setters then keep MediaRecorder's required order: source, format, output file,
        // encoder, then prepare before start.
        reset()
        setAudioSource(MediaRecorder.AudioSource.MIC)
        setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        setOutputFile(path)
        setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        // The limit is read here, so a later setMaxDuration call only affects the next
        // startRecording.
        setMaxDuration(maxDurationMs)
        setOnInfoListener(infoListener)
        prepare()
        start()
      } catch (e: Exception) {
        e.printStackTrace()
        Logger.logException("AudioRecorderUtils", e)
        ToastHelper.showToast("录音设备出现异常，请重试！")
      }
      isRecording = true
      recordStartTime = System.currentTimeMillis()
    }
  }

  // 结束录音
  fun stopRecording() {
    recorder?.run {
      if (isRecording) {
        try {
          stop()
        } catch (e: RuntimeException) {
          e.printStackTrace()
          Logger.logException("stopRecording", e)
        }
        isRecording = false
        System.currentTimeMillis()
      }
    }
  }

  // 释放录音器
  fun release() {
    recorder?.release()
    recorder = null
  }

  companion object {
    /**
     * Shared by every instance. The default is 2 * 60 * 1000 = 120000 ms, which is two minutes.
     */
    private var maxDurationMs = 2 * 60 * 1000
    fun setMaxDuration(maxDuration: Int) {
      maxDurationMs = maxDuration
    }
  }
}
