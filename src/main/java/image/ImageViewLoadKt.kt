package image

import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.image2.ImageLoader

fun ImageView.loadRounded(url: String?, radius: Int, @DrawableRes placeholder: Int, @DrawableRes error: Int) {
    ImageLoader.loadRoundedCornerImage(this, url, radius, placeholder, error)
}

fun ImageView.loadUrl(url: String?, @DrawableRes placeholder: Int, @DrawableRes error: Int) {
    ImageLoader.load(this, url, placeholder, error)
}

fun ImageView.loadResource(@DrawableRes res: Int) {
    ImageLoader.loadResource(this, res)
}
