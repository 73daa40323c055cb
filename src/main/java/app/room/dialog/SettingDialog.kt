package app.room.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.raltelio.room.R
import ui.dialog.BaseDialog

/**
 * 房间设置弹窗
 */
class SettingDialog(context: Context) : BaseDialog(context, R.layout.dialog_room_setting, true) {

    init {
        findViewById<TextView>(R.id.textViewTitle).text = "设置"
        findViewById<TextView>(R.id.textViewLegibility).text = "清晰度设置"
        findViewById<TextView>(R.id.textViewValue).text = "高清"
        // Bounds are set from the minimum size before attaching the drawable, and the null-safe
        // call skips this when the resource is missing.
        val arrowDrawable = ContextCompat.getDrawable(context, R.drawable.icon_right_grey)
        arrowDrawable?.setBounds(
            0,
            0,
            arrowDrawable.minimumWidth,
            arrowDrawable.minimumHeight
        )
        // Places the arrow to the right of the value text.
        findViewById<TextView>(R.id.textViewValue)
            .setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null)

        // The back image only closes the dialog; the value text has no click handler here.
        findViewById<ImageView>(R.id.imageViewBack).setOnClickListener {
            dismiss()
        }
    }
}
