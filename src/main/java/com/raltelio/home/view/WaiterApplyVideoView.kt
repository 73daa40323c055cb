/*
 * A FrameLayout that lets the user pick one gallery video, rejects files over 50 MB or longer than
 * two minutes, shows the clip's length and first frame as a cover, and can later upload the chosen
 * file. The size check runs on an IO coroutine; the work then moves to Main for the duration
 * check, the view updates and the onVideoSelected callback. videoPath is the shared state. A
 * successful pick sets it, and the close button or a delete in preview resets it. previewVideo and
 * uploadVideo both read whatever it holds when they are called.
 */
package com.raltelio.home.view

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ext.dpToPx as dpToPxInt
import app.ext.showToastOnMain
import app.ui.RoundRectOutlineProvider
import app.image2.PictureImageEngine
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.ext.clickDelay as singleClick
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setGone as gone
import com.raltelio.framework.utils.ext.setVisible as visible
import com.raltelio.framework.utils.file.FileUpLoader
import com.raltelio.framework.utils.network.data.ElkParams
import com.raltelio.home.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import app.log.Logger
import java.io.File
import media.bitmap.VideoFrameExtractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

//自定义上传视频控件，显示播放按钮并限制视频的时长和大小
class WaiterApplyVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * An empty string means no video is chosen; the cover layout is shown only after a pick sets a
     * path here.
     */
    var videoPath = ""   //选择的视频地址

    var TAG = "WaiterApplyVideoView"
    /**
     * MainScope defaults to the main dispatcher, so selectVideo names Dispatchers.IO or
     * Dispatchers.Main on each launch.
     */
    private val scope = MainScope()
    /**
     * The limit is in megabytes and is compared with the file length in bytes as 50 * 1024 * 1024
     * = 52,428,800.
     */
    private val maxSizeMb = 50
    /**
     * The limit is in minutes and is compared with the duration in seconds as 2 * 60 = 120.
     */
    private val maxMinutes = 2

    init {
        // The layout is attached as children of this view, so every findViewById call below
        // resolves inside it. This inflation must come before them.
        LayoutInflater.from(context).inflate(R.layout.include_upload_video, this, true)

        applyCoverOutline()

        // 选择视频
        findViewById<ImageView>(R.id.imUpload).setClickDelay {
            selectVideo()
        }
        // Tapping the whole video area also reopens the picker, so picking again replaces the
        // current video.
        findViewById<RelativeLayout>(R.id.layVideoParent).setClickDelay {
            selectVideo()
        }

        // 移除选择的封面
        findViewById<ImageView>(R.id.imgClose).singleClick {
            // This hides the cover, clears videoPath and tells the listener with an empty string.
            findViewById<RelativeLayout>(R.id.layCover).gone()
            videoPath = ""
            onVideoSelected(videoPath)
        }


        //预览视频
        findViewById<ImageView>(R.id.imPlay).setClickDelay {
            previewVideo()
        }


    }


    /**
     * The cover corners are rounded with an 8 dp radius, and clipToOutline crops the cover image
     * to that shape. The outline APIs need Lollipop, so older devices keep square corners.
     */
    private fun applyCoverOutline() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val radius = 8.dpToPxInt()
            findViewById<RelativeLayout>(R.id.layCover).outlineProvider =
                RoundRectOutlineProvider(radius)
            findViewById<RelativeLayout>(R.id.layCover).clipToOutline = true
        }
    }


    /**
     * Returns false and shows a toast when the duration is unknown (-1) or over 120 seconds.
     * Otherwise it writes the length into tvTime and returns true. For example, 75 s gives minute
     * 1 and second 15, shown as "1:15". It touches views, so callers run it on the main thread.
     */
    fun checkDuration(path: String): Boolean {
        val failText = "视频选择过长，请选择${maxMinutes}min以下的视频"
        val durationSec = VideoFrameExtractor.getVideoDurationSeconds(path)
        if (durationSec == -1 || durationSec > maxMinutes * 60) {
            showToastOnMain(failText)
            return false
        }
        val minute = durationSec / 60
        val second = durationSec % 60
        // Under a minute, the minute part is written as "00", so 7 s shows as "00:07". Otherwise
        // the minute is not padded, so 125 s shows as "2:05".
        if (minute == 0) {
            //00：00
            if (second >= 10) {
                findViewById<TextView>(R.id.tvTime).text = "00:$second"
            } else {
                findViewById<TextView>(R.id.tvTime).text = "00:0$second"
            }
        } else {
            //00：00
            if (second >= 10) {
                findViewById<TextView>(R.id.tvTime).text = "$minute:$second"
            } else {
                findViewById<TextView>(R.id.tvTime).text = "$minute:0$second"
            }
        }
        return true
    }


    private fun previewVideo() {
        // Builds a one-item list from the current path; the video mime type makes the previewer
        // treat it as a video.
        val mList = ArrayList<LocalMedia>(1)
        val localMedia = LocalMedia()
        localMedia.path = videoPath
        localMedia.mimeType = "video/mp4"
        mList.add(localMedia)

        PictureSelector.create(ActivityHolder.findActivity(context))
            .openPreview()
            .setImageEngine(PictureImageEngine)
            .isPreviewFullScreenMode(true)
            .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                override fun onPreviewDelete(position: Int) {
                    // The cover layout is hidden here, since the video has just been removed.
                    findViewById<RelativeLayout>(R.id.layCover).gone()
                    videoPath = ""
                    onVideoSelected(videoPath)
                }

                override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean {
                    return false
                }
            })
            .startActivityPreview(0, false, mList)

    }


    /**
     * Opens the gallery filtered to videos, with at most one selection; the checks happen in
     * onResult.
     */
    private fun selectVideo() {
        PictureSelector.create(ActivityHolder.findActivity(context))
            .openGallery(SelectMimeType.ofVideo())
            .setImageEngine(PictureImageEngine)
            .setMaxSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(list: ArrayList<LocalMedia>?) {
                    list?.forEach {
                        if (list.size >= 0) {
                            // The file size is read off the main thread. An oversized file only
                            // shows a toast, and return@launch skips the Main block, so videoPath
                            // keeps its previous value.
                            scope.launch(Dispatchers.IO) {
                                val file = File(list[0]?.getRealPath())
                                if (file.exists()) {
                                    val length = file.length()
                                    if (length > maxSizeMb * 1024 * 1024) {
                                        showToastOnMain("视频选择过大，请选择${maxSizeMb}m以下的视频")
                                        return@launch
                                    }
                                }
                                // This switches back to Main because checkDuration and the cover
                                // updates change views.
                                scope.launch(Dispatchers.Main) {
                                    list[0]?.let {
                                        val realPath = it.realPath
                                        // A null real path ends the flow silently, and nothing
                                        // changes.
                                        if (realPath != null) {
                                            if (checkDuration(realPath)) {
                                                findViewById<RelativeLayout>(R.id.layCover).visible()
                                                // The path is stored and the listener is told before
                                                // the first frame arrives. If frame extraction fails
                                                // later, only a toast and a log follow, and
                                                // videoPath stays set.
                                                videoPath = realPath
                                                onVideoSelected(videoPath)

                                                //获取第一帧作为封面
                                                VideoFrameExtractor.extractFirstFrame(
                                                    realPath, onSave = { path ->
                                                        findViewById<ImageView>(R.id.imageViewCover).setImageURI(
                                                            Uri.fromFile(File(path))
                                                        )
                                                    }, onFailed = {
                                                        showToastOnMain("文件获取失败，请重新选择")
                                                        Logger.error(
                                                            TAG,
                                                            "selectPic upload firstFrame failed"
                                                        )
                                                    })
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Cancelling leaves the current selection and cover as they are.
                override fun onCancel() {}
            })
    }


    //上传接口
    fun uploadVideo(onSuccess: (url: String) -> Unit, onFail: (errorMsg: String) -> Unit) {
        // Compresses and uploads the current videoPath as a video type. The success path passes
        // the returned url through. The failure path passes the message through and then reports
        // it.
        FileUpLoader.compressAndUpload(videoPath, FileUpLoader.getVideoType(),
            { url ->
                onSuccess(url)
            },
            { msg ->
                onFail(msg)
                // The failure is tagged with the waiter_apply event and the upload_video_failed
                // type, and the error message is the content.
                ElkParams.report {
                    event = "waiter_apply"
                    event_type = "upload_video_failed"
                    content = msg
                }
            })
    }

    //回调接口
    var onVideoSelected: (String) -> Unit = { isSelected -> }

}
