/*
 * Loads images into an ImageView through ImageLoader. The avatar helpers fall back to bundled
 * drawables when the url is null or empty. Otherwise they request a resized copy by appending
 * image-processing parameters with buildImageUrl. Placeholder and error drawables are passed
 * straight to the loader.
 */
package app.ext

import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.image2.ImageLoader
import com.raltelio.framework.R

fun ImageView.loadAvatar(url: String?, placeholder: Int) {
    ImageLoader.load(this, url.orEmpty(), placeholder)
}

fun ImageView.loadUserAvatar(url: String?, gender: Int? = 1) {

    // A null gender or any value other than 1 picks the female default.
    if (url.isNullOrEmpty()) {
        setImageResource(if (gender == 1) R.drawable.icon_default_avatar_male else R.drawable.icon_default_avatar_female)
    } else {
        // For url "a.jpg" this requests "a.jpg?imageView2/1/w/200/q/100", with the grey avatar
        // serving as both placeholder and error image.
        ImageLoader.loadWithPlaceholder(
            url.buildImageUrl(mode = 1, width = 200, height = null, quality = 100),
            this,
            R.drawable.default_avatar_grey,
            R.drawable.default_avatar_grey
        )
    }

}

fun ImageView.loadClubAvatar(url: String?) {

    if (url.isNullOrEmpty()) {
        setImageResource(R.drawable.default_club_avatar)
    } else {
        ImageLoader.loadWithPlaceholder(
            url.buildImageUrl(mode = 1, width = 200, height = null, quality = 100),
            this,
            R.drawable.default_avatar_grey,
            R.drawable.default_avatar_grey
        )
    }

}

fun ImageView.setDrawableResource(resId: Int) {
    setImageDrawable(ContextCompat.getDrawable(context, resId))
}

fun ImageView.loadImage(url: String?, offsetY: Int = -1) {
    ImageLoader.display(url.orEmpty(), this, offsetY);
}

fun ImageView.loadImageWithPlaceholder(
    url: String?,
    placeholderDrawable: Int,
    errorDrawableRes: Int,
    fallbackDrawable: Int
) {
    // With no url the fallback drawable is set directly and the loader is not called; otherwise
    // mode 2 at width 300 is requested.
    if (url.isNullOrEmpty()) {
        setImageResource(fallbackDrawable)
    } else {
        ImageLoader.loadWithPlaceholderAndError(
            this,
            url.buildImageUrl(mode = 2, width = 300, height = null, quality = 100),
            placeholderDrawable,
            errorDrawableRes,
            fallbackDrawable
        )
    }
}

/**
 * Loads [url] with one drawable standing for the image while loading, on error and when there is
 * no url.
 */
fun ImageView.loadImageWithPlaceholder(url: String?, placeholderDrawable: Int) =
    loadImageWithPlaceholder(url, placeholderDrawable, placeholderDrawable, placeholderDrawable)
