/*
 * Drives the anchor's own live room: picking, cropping and uploading a cover or background image,
 * showing the beauty dialog, and starting and stopping the broadcast while a repeating signal
 * request runs. Image flow goes action sheet, then gallery picker, whose crop engine runs UCrop
 * into cropOutPath; the picker's result compresses and uploads that file, then posts the returned
 * URL to the server. Live state sits in shared fields (liveStarted, liveActive, screenShared,
 * streaming, screenDirection). startLiveRoom sets these on success, and stopLive or
 * dismissBeautyDialog reset them. Most requests are bound to logTag so one clearTag call acts on
 * them together.
 */
package com.raltelio.room.utils

import android.content.Context
import android.graphics.Color
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.network.api3.liveRoomApi
import com.raltelio.framework.base.BaseDialogFragment
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.file.FileUpLoader
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.live.base.RoomBuilder
import com.raltelio.live.base.RoomRole
import com.raltelio.room.liveroom.data.RoomChannelData
import com.raltelio.rtc.beauty.HalfScreenBeautyDialog
import com.raltelio.rtc.utils.BeautyConfigLoader
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yalantis.ucrop.UCrop
import app.ext.showToastOnMain as showToast
import ui.dialog.ActionSheetDialog
import app.image2.PictureImageEngine
import app.util.FileUtils
import app.account.AccountManager
import app.account.getRoomData
import app.account.saveBackground
import app.room.RoomManager
import app.net.JsonBody
import app.net.RetrofitManager
import app.storage.StoragePaths as PathManager
import app.log.Logger
import app.ext.showToastOnMain
import java.io.File
import java.util.ArrayList

object RoomLiveManager {

    /**
     * Used both as the Logger tag and as the request tag passed to bindTag, so clearTag(logTag) in
     * stopLive and dismissBeautyDialog reaches every request bound to it, including the repeating
     * signal.
     */
    private val logTag = "StarLive"

    /**
     * Holds unsetValue (-1) until a caller assigns a direction, typically portrait() (1) or
     * landscape() (2); startLiveRoom sends it only when it differs from -1, and
     * dismissBeautyDialog resets it when no live is active.
     */
    var screenDirection = -1
    val unsetValue = -1
    val liveMode = 2
    val defaultStreamType = 1
    val streamRole = 1
    //截图文件地址
    var cropOutPath = ""
        /**
         * Written only by the two crop functions and read by the picker result handlers; cover and
         * background flows share it, so the last crop started decides which file is uploaded, and
         * it keeps its value after the upload.
         */
        private set

    //房间直播标记
    var liveStarted = false
    /**
     * Reset to false by dismissBeautyDialog when no live is active.
     */
    var screenShared = false
    //房间直播和分享屏幕标记
    var liveActive = false

    /**
     * Same answer as isLiveRunning; both read liveActive.
     */
    fun isLiveActive(): Boolean = liveActive

    val isLiveStarted: Boolean
        get() = liveStarted

    var beautyDialog: HalfScreenBeautyDialog? = null
        /**
         * Created lazily and reused across calls to showHalfScreenBeautyDialog until
         * dismissBeautyDialog drops it.
         */
        private set

    //上传封面图
    fun showPicUpload(context: Context, uploadSuccess: (String) -> Unit) {
        // One-item sheet: only position 0 leads anywhere, opening the cover picker; the cancel
        // button just closes the sheet.
        ActionSheetDialog.Builder(context).setCancelText("取消").setCancelable(true).setDimAmount(0.6f)
            .setItems(arrayOf("从相册选择"))
            .setOnItemClickListener { _, position ->
                if (position == 0) {
                    selectPic(context, uploadSuccess)
                }
            }.show()
    }

    /**
     * Same sheet as showPicUpload, but position 0 leads to the background flow.
     */
    fun showSelectBackground(context: Context, uploadSuccess: (String) -> Unit) {
        ActionSheetDialog.Builder(context).setCancelText("取消").setCancelable(true).setDimAmount(0.6f)
            .setItems(arrayOf("从相册上传背景"))
            .setOnItemClickListener { _, position ->
                if (position == 0) {
                    selectBackground(context, uploadSuccess)
                }
            }.show()
    }

    /**
     * Exactly one image from the gallery, camera hidden; cropping is delegated to cropPicResult,
     * and the result handler uploads the cropped file rather than the picked one.
     */
    private fun selectPic(context: Context, uploadSuccess: (String) -> Unit) {
        PictureSelector.create(context).openGallery(SelectMimeType.ofImage())
            .setImageEngine(PictureImageEngine)
            .setMaxSelectNum(1)
            .setMinSelectNum(1)
            .isDisplayCamera(false)
            .setCropEngine { fragment, currentLocalMedia, dataSource, requestCode ->
                cropPicResult(context, fragment, currentLocalMedia, dataSource, requestCode)
            }
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // Upload runs only if a cropped file exists at cropOutPath; if none exists,
                    // nothing happens and uploadSuccess is never called. On upload success the URL
                    // goes to uploadStarCover, and on failure the error text is toasted.
                    if (FileUtils.exists(cropOutPath)) {
                        //压缩上传
                        FileUpLoader.compressAndUpload(
                            cropOutPath,
                            FileUpLoader.getImageType(),
                            {
                                showToastOnMain("上传成功，审核通过后开播")
                                uploadStarCover(it, uploadSuccess)
                            },
                            { showToastOnMain(it) })
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * Mirrors selectPic; only the crop options (cropBackgroundResult) and the final request
     * (uploadBackgroundPic) differ.
     */
    private fun selectBackground(context: Context, uploadSuccess: (String) -> Unit) {
        PictureSelector.create(context).openGallery(SelectMimeType.ofImage())
            .setImageEngine(PictureImageEngine)
            .setMaxSelectNum(1)
            .setMinSelectNum(1)
            .isDisplayCamera(false)
            .setCropEngine { fragment, currentLocalMedia, dataSource, requestCode ->
                cropBackgroundResult(context, fragment, currentLocalMedia, dataSource, requestCode)
            }
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (FileUtils.exists(cropOutPath)) {
                        //压缩上传
                        FileUpLoader.compressAndUpload(
                            cropOutPath,
                            FileUpLoader.getImageType(),
                            {
                                showToastOnMain("上传背景成功")
                                uploadBackgroundPic(it, uploadSuccess)
                            },
                            { showToastOnMain(it) }
                        )
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * Crops only when exactly one item was picked, otherwise returns without starting UCrop. The
     * output path is cacheDir/image/<fileName>; for cache dir "/c" and file "a.jpg" that gives
     * "/c/image/a.jpg".
     */
    private fun cropPicResult(
        context: Context, fragment: Fragment,
        currentLocalMedia: LocalMedia,
        dataSource: ArrayList<LocalMedia>?,
        requestCode: Int
    ) {
        if (dataSource == null || dataSource.size != 1) return
        val media = dataSource[0]
        cropOutPath = "${PathManager.getCacheDir()}${File.separator}image${File.separator}${media.fileName}"
        Logger.log(logTag, "cropOutPath:$cropOutPath")
        val uCrop = UCrop.of(
            Uri.parse("file://${media.realPath}"), Uri.parse("file://${cropOutPath}")
        )
        val option = UCrop.Options()
        // A 4:5 frame capped at 375 wide; 375 × 5 / 4 = 468.75, so the 468 height cap matches the
        // ratio after truncation.
        option.withAspectRatio(4f, 5f)
        option.withMaxResultSize(375, 468)
        option.setShowCropGrid(false)
        option.setStatusBarColor(Color.WHITE)
        option.isDarkStatusBarBlack(true)
        uCrop.withOptions(option)
        uCrop.start(context, fragment, requestCode)
    }

    private fun cropBackgroundResult(
        context: Context, fragment: Fragment,
        currentLocalMedia: LocalMedia,
        dataSource: ArrayList<LocalMedia>?,
        requestCode: Int
    ) {
        // Same guard and output path as cropPicResult.
        if (dataSource == null || dataSource.size != 1) return
        val media = dataSource[0]
        cropOutPath = "${PathManager.getCacheDir()}${File.separator}image${File.separator}${media.fileName}"
        Logger.log(logTag, "cropOutPath:$cropOutPath")
        val uCrop = UCrop.of(
            Uri.parse("file://${media.realPath}"), Uri.parse("file://${cropOutPath}")
        )
        val option = UCrop.Options()
        // Keeps the picked image's own proportions, and no maximum result size is set here, unlike
        // the cover crop.
        option.useSourceImageAspectRatio()
        option.setShowCropGrid(false)
        option.setStatusBarColor(Color.WHITE)
        option.isDarkStatusBarBlack(true)
        uCrop.withOptions(option)
        uCrop.start(context, fragment, requestCode)
    }

    /**
     * 显示美颜弹窗
     */
    fun showHalfScreenBeautyDialog(
        onShow: () -> Unit = {},
        onDismiss: () -> Unit = {}
    ) {
        // The callback is replaced on every call, so the latest onShow and onDismiss win even when
        // the dialog instance is reused.
        if (beautyDialog == null) {
            beautyDialog = HalfScreenBeautyDialog()
        }
        beautyDialog?.callback = BeautyDialogCallback(onShow, onDismiss)
        val activity = ActivityHolder.currentActivity
        // The dialog is shown only when the current activity is a FragmentActivity; otherwise it
        // is created but nothing appears.
        if (activity is FragmentActivity) {
            beautyDialog?.show(activity.supportFragmentManager, "HalfScreenBeautyDialog")
        }
    }

    /**
     * 点击开启直播，判断是否配置美颜了。
     */
    fun checkOpenLive() {
        // The room is opened only inside the callback given to checkBeautyAllReady, with the
        // user's own id and nickname and the Star role.
        BeautyConfigLoader.checkBeautyAllReady {
            val builder = RoomBuilder(
                UserUtils.userId,
                AccountManager.getNickname(UserUtils.userId),
                -1000
            )
            builder.roomRole = RoomRole.Star
            RoomManager.openRoom(builder)
        }
    }

    /**
     * 直播心跳包
     */
    private fun sendLiveSignal() {
        // Set to repeat Int.MAX_VALUE times with 5000 as the interval argument and 3 retries.
        // Being bound to logTag, clearTag(logTag) in stopLive or dismissBeautyDialog is how it is
        // ended in this object.
        val json = JsonBody().put("type", "live_room").put("roomId", UserUtils.userId).toRequestBody()
        liveRoomApi(RetrofitManager)
            .sendSignal(json)
            .bindTag(logTag)
            .setRepeat(Int.MAX_VALUE, 5000)
            .setRetry(3)
            .enqueue(null)
    }

    /**
     * 确认
     */
    fun heartbeatConfirm(roomId: Long) {
        // Both callbacks are empty, so the outcome is ignored; the room id comes from the caller
        // rather than the current user.
        val json = JsonBody().put("type", "live_room").put("roomId", roomId).toRequestBody()
        liveRoomApi(RetrofitManager)
            .heartbeat(json)
            .bindTag(logTag)
            .enqueueWithCallbacks(
                { },
                { }
            )
    }

    /**
     * The dialog is always dismissed and forgotten. Only when no live is active are tagged
     * requests cleared and the screen direction and share flag reset, so dismissing during a live
     * keeps the signal running.
     */
    fun dismissBeautyDialog() {
        beautyDialog?.dismissAllowingStateLoss()
        beautyDialog = null
        if (!liveActive) {
            RetrofitManager.clearTag(logTag)
            screenDirection = unsetValue
            screenShared = false
            liveActive = false
        }
    }

    /**
     * 开始直播
     */
    fun startLiveRoom(title: String, liveType: Int, onSuccess: (data: RoomChannelData?) -> Unit) {
        val json = JsonBody().put("title", title).put("liveType", liveType)
        // Left out of the request while screenDirection is still -1.
        if (screenDirection != unsetValue) {
            json.put("screenDirection", screenDirection)
        }
        liveRoomApi(RetrofitManager)
            .startLive(json.toRequestBody())
            .bindTag(logTag)
            .setRetry(3, 1000)
            .enqueueWithCallbacks({
                // Flags are set only on success. channelName falls back to the user's nickname
                // when the response or its data is null, and onSuccess may receive null.
                liveStarted = true
                liveActive = true
                streaming = true
                AccountManager.getRoomData().channelName = it?.data?.channelName ?: AccountManager.getNickname(UserUtils.userId)
                sendLiveSignal()
                onSuccess.invoke(it?.data)
            }, {
                // Shows the server's error text, or a fixed message when none is given.
                showToastOnMain(it?.errorMsg ?: "开播请求失败")
            })
    }

    /**
     * 停止直播
     */
    fun stopLive(
        onSuccess: (data: DataResult<RoomChannelData>?) -> Unit,
        onFailed: (data: DataResult<RoomChannelData>?) -> Unit
    ) {
        // Local flags are cleared before the request, so they read "not live" even if stopping
        // fails. streaming is not touched here.
        liveStarted = false
        liveActive = false
        RetrofitManager.apply {
            clearTag(logTag)
            // Not bound to logTag, so the clearTag just above does not reach this request.
            liveRoomApi(this).stopLiveRoom()
                .setRetry(3)
                .enqueueWithCallbacks({
                    onSuccess.invoke(it)
                }, {
                    onFailed.invoke(it)
                })
        }
    }

    /**
     * 上传自定义背景图
     */
    private fun uploadBackgroundPic(url: String, uploadSuccess: (String) -> Unit) {
        // Only a success callback is given; on success the URL is saved to the account before
        // uploadSuccess runs.
        val json = JsonBody().put("picUrl", url).toRequestBody()
        liveRoomApi(RetrofitManager).updateBackground(json)
            .bindTag(logTag)
            .enqueueWithCallbacks({
                AccountManager.saveBackground(url)
                uploadSuccess.invoke(url)
            })
    }

    private fun uploadStarCover(coverUrl: String, uploadSuccess: (String) -> Unit) {
        val json = JsonBody().put("coverPicUrl", coverUrl).toRequestBody()
        // Unlike the background, the cover URL is not stored locally; only uploadSuccess receives
        // it.
        liveRoomApi(RetrofitManager).updateCover(json)
            .bindTag(logTag)
            .enqueueWithCallbacks({
                uploadSuccess.invoke(coverUrl)
            })
    }

    fun pauseScreenShare(state: Int) {
        // state is passed through unchanged; success is ignored and only a non-null error message
        // is toasted.
        liveRoomApi(RetrofitManager).pauseScreen(state)
            .enqueueWithCallbacks({

            }, {
                it?.errorMsg?.let { errorMsg ->
                    showToast(errorMsg)
                }
            })
    }

    /**
     * Routes both cancel and dismiss to the same onDismiss, so callers handle either way of
     * closing once.
     */
    class BeautyDialogCallback(
        private val onShow: () -> Unit,
        private val onDismiss: () -> Unit
    ) :
        BaseDialogFragment.Callback {

        override fun onShow() {
            onShow.invoke()
        }

        override fun onCancel() {
            onDismiss.invoke()
        }

        override fun onDismiss() {
            onDismiss.invoke()
        }
    }
    /**
     * Whether a live or a screen share of this user is on.
     */
    fun isLiveRunning(): Boolean = liveActive

    /**
     * Reads liveStarted, which every shown write sets or clears together with liveActive.
     */
    fun isLiving(): Boolean = liveStarted

    fun isScreenSharing(): Boolean = screenShared

    /**
     * Whether the anchor's stream is pushed; set once startLive answered, cleared when the
     * broadcast screen has torn its stream down.
     */
    var streaming = false

    /**
     * True before any successful startLiveRoom, since streaming starts as false.
     */
    fun isStopped(): Boolean = !streaming

    /**
     * The screen directions of a screen share: portrait is the default stream type, landscape
     * the live mode.
     */
    fun portrait(): Int = defaultStreamType

    /**
     * Returns 2, while portrait() returns 1; these are the values meant for screenDirection.
     */
    fun landscape(): Int = liveMode
}
