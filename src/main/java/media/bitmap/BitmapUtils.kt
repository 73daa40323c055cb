/*
 * Writes bitmaps to PNG or JPEG files and rescales bitmaps to a requested width, height or both.
 * Saving reports failure through a null return for PNG and through SaveCallback for JPEG. Both
 * scaling methods share one rule for turning the requested sizes into x and y factors for a
 * Matrix.
 */
package media.bitmap

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import app.util.FileUtils
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import app.log.Logger
import java.io.File
import java.io.FileOutputStream

@NBSInstrumented
object BitmapUtils {
    /**
     * Used for both PNG and JPEG writes; PNG is lossless, so the value has no effect there.
     */
    const val JPEG_QUALITY  /* 压缩质量 */ = 100

    /**
     * 将资源图片保存至指定路径
     * 路径格式 ：`dirPath +  fileName`
     *
     * @return 保存后图片路径
     */
    @JvmStatic
    fun saveBitmapAsPng(
        bitmap: Bitmap,
        dirPath: String?,
        fileName: String?
    ): String? {
        // A null dirPath or fileName makes the File constructor throw, which lands in the catch
        // and yields null, as does any write failure.
        return try {
            //获取主目录
            val dir = File(dirPath)
            //目录不存在，创建文件目录
            if (!dir.exists()) {
                //创建文件目录
                dir.mkdirs()
            }

            //创建文件
            val pngAbsolutePath = File(dirPath, fileName).absolutePath
            val png = File(pngAbsolutePath)
            val fos = FileOutputStream(png)
            bitmap.compress(Bitmap.CompressFormat.PNG, JPEG_QUALITY, fos)
            fos.flush()
            fos.close()
            pngAbsolutePath
        } catch (e: Exception) {
            Logger.error(e)
            null
        }
    }

    /**
     * 解码资源并按需求缩放图片
     */
    @JvmStatic
    fun decodeScaledResource(
        resources: Resources?,
        resId: Int,
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap? {
        var bitmapTmp = NBSBitmapFactoryInstrumentation.decodeResource(resources, resId)
        bitmapTmp?:let {
            return null
        }
        val width = bitmapTmp.width
        val height = bitmapTmp.height
        var xRef = 1f
        var yRef = 1f
        // A non-positive reqWidth scales both axes by reqHeight/height, and a non-positive
        // reqHeight scales both by reqWidth/width, keeping the aspect ratio: 200x100 with reqWidth
        // 0 and reqHeight 50 gives 0.5 on both axes and a 100x50 result. When both are positive
        // each axis scales on its own, so 200x100 to 100x100 uses 0.5 and 1.0.
        if (reqWidth <= 0) yRef = reqHeight / height.toFloat()
        if (reqWidth <= 0) xRef = yRef
        if (reqHeight <= 0) xRef = reqWidth / width.toFloat()
        if (reqHeight <= 0) yRef = xRef
        if (reqHeight > 0 && reqWidth > 0) xRef = reqWidth / width.toFloat()
        if (reqHeight > 0 && reqWidth > 0) yRef = reqHeight / height.toFloat()
        // When no scaling is needed, the decoded bitmap itself is returned rather than a copy.
        if (xRef == 1f && yRef == 1f) return bitmapTmp
        val matrix = Matrix()
        matrix.postScale(xRef, yRef)
        bitmapTmp = Bitmap.createBitmap(
            bitmapTmp,
            0,
            0,
            width,
            height,
            matrix,
            true
        )
        return bitmapTmp
    }

    /**
     * 按需求缩放图片
     */
    @JvmStatic
    fun scaleBitmap(
        bm: Bitmap,
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap {
        val width = bm.width
        val height = bm.height
        var xRef = 1f
        var yRef = 1f
        // As in decodeScaledResource, each axis is scaled on its own when both sizes are positive,
        // but a copy is always returned.
        if (reqWidth <= 0) yRef = reqHeight / height.toFloat()
        if (reqWidth <= 0) xRef = yRef
        if (reqHeight <= 0) xRef = reqWidth / width.toFloat()
        if (reqHeight <= 0) yRef = xRef
        if (reqHeight > 0 && reqWidth > 0) xRef = reqWidth / width.toFloat()
        if (reqHeight > 0 && reqWidth > 0) yRef = reqHeight / height.toFloat()
        val matrix = Matrix()
        matrix.postScale(xRef, yRef)
        return Bitmap.createBitmap(
            bm,
            0,
            0,
            width,
            height,
            matrix,
            true
        )
    }

    /**
     * 保存为jpeg
     * @param callback 回调
     */
    fun saveBitmapAsJpeg(bitmap: Bitmap, path: String?,callback:SaveCallback?) {
        FileUtils.ensureDir(path)
        var fos: FileOutputStream? = null
        try {
            // onSuccess runs after flush but before the close in finally. If opening the stream
            // throws, fos stays null, and the fos!! in finally throws inside its own try, where it
            // is caught and printed.
            fos = FileOutputStream(path)
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                JPEG_QUALITY,
                fos
            )
            fos.flush()
            callback?.onSuccess()
        } catch (e: Exception) {
            callback?.onError(e)
            e.printStackTrace()
        } finally {
            try {
                fos!!.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    const val BASE_INDEX = 0
    const val NEXT_INDEX = BASE_INDEX + 1

    /**
     * saveBitmapAsJpeg passes the caught exception to onError, so that caller never passes null.
     */
    interface SaveCallback {
        fun onSuccess()
        fun onError(e: Exception?)
    }
}
