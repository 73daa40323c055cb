/*
 * Shows a small centered toast-like dialog with an icon and a message, sized to wrap its content
 * through BaseDialog. Settings are stored in fields and applied to the views by updateViews.
 */
package ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.image2.ImageLoader
import com.raltelio.framework.R

class SmallToastDialog : BaseDialog {
    @DrawableRes
    var iconRes: Int = R.drawable.loading_gif

    @ColorRes
    var textColor: Int = R.color.color_999999
    private var dimAmount: Float = 0.0f
    /**
     * The message and the dim are applied only by updateViews; changing them after the first show
     * needs another call to it.
     */
    private var message: String = "加载中"

    fun setDimAmount(amount: Float) {
        this.dimAmount = amount
    }

    fun setMessage(message: String) {
        this.message = message
    }

    fun updateViews() {
        ImageLoader.loadImage(findViewById<ImageView>(R.id.imIcon), iconRes)

        findViewById<TextView>(R.id.tv_msg).text = message
        findViewById<TextView>(R.id.tv_msg).setTextColor(ContextCompat.getColor(context, textColor))

        window?.setDimAmount(dimAmount)
    }

    /**
     * A null msg falls back to the default label; width and height are WRAP_CONTENT and gravity
     * comes from BaseDialog's centered default.
     */
    constructor(context: Context?, @DrawableRes iconRes: Int = R.drawable.loading_gif, msg: String? = null, @ColorRes textColor: Int = R.color.color_999999, dimAmount: Float = 0.0f) : super(context, R.layout.dialog_small_toast, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
        this.iconRes = iconRes
        this.message = msg ?: "加载中"
        this.textColor = textColor
        this.dimAmount = dimAmount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs at the first show, so the constructor values appear then.
        updateViews()
    }
}
