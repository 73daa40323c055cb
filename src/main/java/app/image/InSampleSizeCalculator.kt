/*
 * Picks a power-of-two sample size from the bounds so the subsampled image stays at least the
 * requested size.
 */
package app.image

import android.graphics.BitmapFactory

object InSampleSizeCalculator {
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        //原始宽高
        val (height: Int, width: Int) = options.outHeight to options.outWidth
        var calculateNum = 1
        if (reqHeight > 0 && reqWidth > 0 && (height > reqHeight || width > reqWidth)) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // For 4000x3000 and 1000x750, the halves are 2000x1500; the loop doubles 1 to 2 to 4,
            // then 500 < 1000 stops it, returning 4.
            while (halfHeight / calculateNum >= reqHeight && halfWidth / calculateNum >= reqWidth) {
                calculateNum *= 2
            }
        }
        return calculateNum
    }
}
