/*
 * Reads a video file with MediaMetadataRetriever, either to save a frame near its start as a JPEG
 * in the cache directory or to report its length in whole seconds; each call creates and releases
 * its own retriever.
 */
package media.bitmap

import android.media.MediaMetadataRetriever
import app.log.Logger
import app.storage.StoragePaths

/**
 * 视频帧提取工具类
 */
object VideoFrameExtractor {
    const val TAG = "TAG"

    /**
     * 提取视频首帧并保存为JPEG
     * @param videoPath 视频路径
     * @param onSave 保存成功回调，传入保存的路径
     * @param onFailed 失败回调
     */
    fun extractFirstFrame(
        videoPath: String,
        onSave: (String) -> Unit,
        onFailed: () -> Unit
    ) {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoPath)
            // The time is in microseconds, and OPTION_CLOSEST_SYNC takes the sync frame nearest to
            // it.
            val bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            if (bitmap == null) {
                onFailed()
                return
            }
            // The millisecond timestamp keeps files from different calls apart. saveBitmapAsJpeg
            // is synchronous, so onSave or onFailed runs before this method returns.
            val targetPath ="${StoragePaths.getCacheDir()}/${System.currentTimeMillis()}_first_frame.jpg"
            BitmapUtils.saveBitmapAsJpeg(bitmap, targetPath, object : BitmapUtils.SaveCallback {
                override fun onSuccess() {
                    onSave(targetPath)
                }

                override fun onError(e: Exception?) {
                    onFailed()
                }
            })
        } catch (e: Exception) {
            // 只返回没有取到第一帧，不抛出异常
            onFailed()
            Logger.errorWithTag(TAG, e)
        } finally {
            retriever.release()
        }
    }

    fun getVideoDurationSeconds(videoPath: String):Int{
        val retriever = MediaMetadataRetriever()
        val duration = try {
            retriever.setDataSource(videoPath)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?:""
        } finally {
            retriever.release()
        }
        return try {
            // The duration key is in milliseconds and integer division truncates, so "5999" gives
            // 5; a missing value becomes "" and yields -1. Errors from setDataSource are not
            // caught and reach the caller.
            Integer.parseInt(duration) / 1000
        } catch (e: NumberFormatException) {
            Logger.error(e)
            -1
        }

    }
}
