package utils

import androidx.annotation.DrawableRes

/**
 * How an image is shown while it loads and when it fails.
 */
class ImageOptions {
    @DrawableRes
    var placeholder: Int = 0

    @DrawableRes
    var error: Int = 0
}
