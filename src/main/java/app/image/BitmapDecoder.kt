/*
 * Decodes a bitmap in two passes when a target size is given: the first pass reads only the
 * bounds, and the second decodes subsampled in RGB_565; subclasses supply the source.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory

abstract class BitmapDecoder<T> {
    fun decodeSampled(data: T, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options()
        //是否仅仅读取宽高
        options.inJustDecodeBounds = reqWidth > 0 && reqHeight > 0
        options.inPreferredConfig = Bitmap.Config.RGB_565
        val bitmap = decode(data, options)
        // A zero or negative width or height skips the bounds pass, so the first decode already
        // returned the full-size bitmap.
        if (!options.inJustDecodeBounds) {
            return bitmap
        }
        options.inSampleSize =
            InSampleSizeCalculator.calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        return decode(data, options)
    }
    abstract fun decode(data: T, ops: BitmapFactory.Options): Bitmap?
}
