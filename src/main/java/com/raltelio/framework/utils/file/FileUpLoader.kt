/*
 * Lets the user pick one gallery item, checks its size, compresses images, fetches an upload token
 * from the server and uploads the file, reporting the resulting path or an error message through
 * callbacks. Control runs selectMedia, then judgeCanUpload, compressAndUpload, uploadAction and
 * finally uploadPic. Every step passes the same success and failure lambdas down the chain. A
 * loading dialog shown in judgeCanUpload is dismissed by whichever of those lambdas fires. A
 * mediaType of 1 means image and compression; any other value is uploaded unchanged as video.
 */
package com.raltelio.framework.utils.file

import android.util.Log

import app.net.RetrofitManager

import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.webview.container.WebViewActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.welnotix.xlogs.sdk.xlog.QiniuToken
import com.welnotix.xlogs.sdk.xlog.XFileUpLoader

import top.zibin.luban.OnCompressListener

import ui.dialog.SmallToastDialog

import app.ext.ignore
import app.ext.showToastOnMain

import app.image2.PictureImageEngine

import app.log.Logger

import app.upload.createUploadServices

import top.zibin.luban.Luban

import java.io.File

object FileUpLoader {
    const val TAG = "FileUpLoader"

    const val IMAGE_TYPE = "jpg"
    const val VIDEO_TYPE = "mp4"
    const val AUDIO_TYPE = "ACC"


    fun getTag(): String {
        return TAG
    }

    fun getImageType(): String {
        return IMAGE_TYPE
    }

    fun getVideoType(): String {
        return VIDEO_TYPE
    }

    fun getAudioType(): String {
        return AUDIO_TYPE
    }


    /**
     * Returns the first WebViewActivity in the order ActivityHolder lists its activities, or null
     * if none is open.
     */
    fun findWebViewActivity(): WebViewActivity? {
        for (item in ActivityHolder.getActivities()) {
            if (item is WebViewActivity) {
                return item
            }
        }

        return null
    }


    fun getFileToken(
        fileType: String,
        getSuccess: (com.raltelio.framework.utils.network.data.QiniuToken) -> Unit,
        getFailed: (String) -> Unit
    ) {
        // A success whose result or data is null invokes neither callback. On failure, a null
        // result or message falls back to a fixed text, which is passed on before it is logged.
        RetrofitManager.createUploadServices()
            .getFileToken(fileType)
            .enqueue(
                onSuccess = { result ->
                    result?.data?.let { getSuccess.invoke(it) }
                },
                onFailed = { result ->
                    val msg = result?.message ?: "获取七牛token失败"
                    getFailed.invoke(msg)
                    Logger.error(getTag(), "msg:$msg")

                })
    }

    fun judgeCanUpload(
        file: File,
        maxSize: Int,
        mediaType: Int,
        uploadSuccess: (String) -> Unit,
        element: SmallToastDialog?
    ) {
        // The limit compares bytes against maxSize * 1024 as a Long, so a maxSize of 100 allows
        // files up to 102400 bytes. Paths that
        // are not regular files skip the check.
        if (file.isFile && (file.length() > maxSize * 1024L)
        ) {
            ("请选择${maxSize}kb以下的" + if (mediaType == 1) "图片" else "视频").showToastOnMain()
            return
        }

        // Only mediaType 1 selects the image type; every other value, including audio-like values,
        // is sent as video with no compression.
        val fileType = if (mediaType == 1) IMAGE_TYPE else VIDEO_TYPE
        val activity = findWebViewActivity()
        // A dialog passed in by the caller takes priority. Otherwise a dialog is created only when
        // a WebViewActivity is open, and without one the upload runs with no dialog.
        val loading = element ?: activity?.let { SmallToastDialog(it) }
        loading?.show()

        // Both branches dismiss the dialog. On success it is dismissed before the path is handed
        // on; on failure the message is toasted first.
        compressAndUpload(file.absolutePath, fileType, { path ->
            loading?.dismiss()
            uploadSuccess.invoke(path)
        }, {
            it.showToastOnMain()
            loading?.dismiss()
        })


    }


    /**
     * Opens the gallery on the top activity for exactly one item of mediaType and forwards its
     * real path to judgeCanUpload. If there is no top activity it returns without doing anything.
     */
    fun selectMedia(
        mediaType: Int,
        maxSize: Int,
        element: SmallToastDialog? = null,
        uploadSuccess: (String) -> Unit
    ) {

        val activity = ActivityHolder.getTopActivity() ?: return
        PictureSelector.create(activity)
            .openGallery(mediaType)
            .setImageEngine(PictureImageEngine)
            .setMaxSelectNum(1)
            .setMinSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {

                    // The upload proceeds only when exactly one non-null item with a non-null
                    // realPath comes back; anything else is dropped silently.
                    if (result?.size == 1 && result[0] != null) {


                        result[0]?.realPath?.let {

                            val file = File(it)

                            judgeCanUpload(
                                file,
                                maxSize,
                                mediaType,
                                uploadSuccess,
                                element
                            )


                        }
                    }

                }

                // Cancelling the picker does nothing, so no callback fires.
                override fun onCancel() {
                }
            })
    }

    /**
     * Requests a token for fileType and then uploads path with it, so each upload makes its own
     * token request.
     */
    fun uploadAction(
        fileType: String,
        path: String,
        uploadSuccess: (String) -> Unit,
        uploadFailed: (String) -> Unit
    ) {
        RetrofitManager.createUploadServices()
            .getFileToken(fileType)
            .enqueue(
                onSuccess = { result ->
                    result?.data?.let {
                        // Copies the domain, file name and token from the network model into the
                        // uploader SDK's own QiniuToken type.
                        val token = QiniuToken(
                            it.picDomain,
                            it.fileName,
                            it.token
                        )
                        uploadPic(
                            path,
                            token,
                            uploadSuccess = { imgPath ->
                                uploadSuccess.invoke(imgPath)

                            }, uploadFailed = { msg ->
                                uploadFailed.invoke(msg)
                            })
                    }
                },
                onFailed = { result ->
                    val msg = result?.errorMsg ?: "获取七牛token失败"
                    uploadFailed.invoke(msg)
                    Logger.error(getTag(), "msg:$msg")

                })
    }

    /**
     * Images go through Luban before uploading. Its ignoreBy(100) threshold is in kilobytes, so
     * smaller images skip compression, and the path uploaded is the file Luban returns. All other
     * types are uploaded from the original path.
     */
    fun compressAndUpload(
        path: String,
        fileType: String,
        uploadSuccess: (String) -> Unit,
        uploadFailed: (String) -> Unit
    ) {
        if (fileType == IMAGE_TYPE) {
            Luban.with(ActivityHolder.getTopActivity())
                .load(path)
                .ignoreBy(100)
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(index: Int, file: File?) {
                        // A success with no output file is reported as a compression failure.
                        if (file == null) {
                            uploadFailed.invoke("压缩失败")
                            return
                        }

                        uploadAction(fileType, file.absolutePath, uploadSuccess, uploadFailed)
                    }

                    // The caller gets only a short message, while the full stack trace goes to the
                    // log.
                    override fun onError(index: Int, e: Throwable?) {
                        uploadFailed.invoke("压缩失败")
                        Logger.error(TAG, "压缩失败:" + Log.getStackTraceString(e))
                    }

                }).launch()


        } else {
            uploadAction(fileType, path, uploadSuccess, uploadFailed)
        }

    }

    /**
     * Hands the file to XFileUpLoader with the token. The returned path is logged and then passed
     * to uploadSuccess.
     */
    fun uploadPic(
        path: String,
        token: QiniuToken,
        uploadSuccess: (String) -> Unit,
        uploadFailed: (String) -> Unit
    ) {
        XFileUpLoader.doRealUploadFile(path, token, { resultPath ->

            resultPath.let {
                Logger.debug(TAG, "上传文件成功 path:$it")
                uploadSuccess.invoke(it)

            }
        }, { resultMsg ->
            val msg = resultMsg ?: "上传文件失败"
            msg.ignore()
            Logger.error(TAG, msg)
            uploadFailed.invoke(msg)
        })
    }


}
