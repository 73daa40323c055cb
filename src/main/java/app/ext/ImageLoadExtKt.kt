/*
 * Glide extension that loads any supported source into an ImageView, tied to the view.
 */
package app.ext

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Shows [source] (a url or file path, a drawable resource id, a Uri, a File...) in this view.
 */
fun ImageView.load(source: Any?) {
    Glide.with(this).load(source).into(this)
}
