/*
 * Builds a centered loading indicator from dialog_circle_loading, with a spinning
 * CircleLoadingView and a message. The Builder stores style, message and flags, and create applies
 * one of two color schemes chosen by style. The spin starts during create and is stopped by the
 * dialog's dismiss listener.
 */
package ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ext.orDefault
import app.ui.drawable.DrawableFactory
import com.raltelio.framework.R
import com.raltelio.framework.widget.CircleLoadingView

class LoadingDialog : Dialog {

    constructor(context: Context) : super(context)

    class Builder(private val context: Context) {

        // When this is null, create passes it through orDefault with a fallback label.
        private var message: String? = null
        // The default of 0.0 leaves the screen behind undimmed.
        private var dimAmount: Float = 0.0f
        private var canceledOnTouchOutside = false
        // By default neither the back key nor an outside touch closes the dialog; the caller must
        // dismiss it.
        private var cancelable = false
        private var style = 2

        /**
         * 设置 Loading 样式：默认为 2，透明背景+灰色转圈；
         * 其他值为深色背景+白色转圈。
         */
        fun setStyle(style: Int): Builder {
            this.style = style
            return this
        }

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        // Each call inflates a new dialog. Views are found by id after setContentView, so the ids
        // must exist in dialog_circle_loading.
        fun create(): LoadingDialog {
            val loadingDialog = LoadingDialog(context)
            loadingDialog.setContentView(R.layout.dialog_circle_loading)
            loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            loadingDialog.setCancelable(cancelable)
            loadingDialog.findViewById<TextView>(R.id.textViewMessage).text = message.orDefault("加载中...")

            val window = loadingDialog.window
            val layoutParams = window?.attributes
            layoutParams?.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.attributes = layoutParams
            window?.setGravity(Gravity.CENTER)

            // Only the value 2 selects this scheme; for example style 0 or 3 both take the else
            // branch.
            if (style == 2){
                // 不设置时=2
                loadingDialog.findViewById<ConstraintLayout>(R.id.circleLoadingLayout).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
                loadingDialog.findViewById<CircleLoadingView>(R.id.circleLoadingView).setProgressColor(ContextCompat.getColor(context, R.color.color_CCCCCC))
                loadingDialog.findViewById<CircleLoadingView>(R.id.circleLoadingView).setBgColor(ContextCompat.getColor(context, R.color.color_EAEAEA))
                loadingDialog.findViewById<TextView>(R.id.textViewMessage).setTextColor(ContextCompat.getColor(context, R.color.color_999999))
            }else{
                loadingDialog.findViewById<ConstraintLayout>(R.id.circleLoadingLayout).background = DrawableFactory.createSolidDrawable(context, R.color.color_80_000000,8f)
                loadingDialog.findViewById<CircleLoadingView>(R.id.circleLoadingView).setProgressColor(ContextCompat.getColor(context, R.color.white))
                loadingDialog.findViewById<CircleLoadingView>(R.id.circleLoadingView).setBgColor(ContextCompat.getColor(context, R.color.transparent))
                loadingDialog.findViewById<TextView>(R.id.textViewMessage).setTextColor(ContextCompat.getColor(context, R.color.white))
            }

            // A transparent window background lets the rounded drawable of the dark style show
            // without a rectangular frame.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setDimAmount(dimAmount)

            // The spin begins at creation, before show is called.
            loadingDialog.findViewById<CircleLoadingView>(R.id.circleLoadingView).startSpin(100, 1000)
            // A Dialog holds one dismiss listener, so a caller who sets another one afterward
            // replaces this one and the spin is no longer stopped.
            loadingDialog.setOnDismissListener {
                loadingDialog.findViewById<CircleLoadingView>(R.id.circleLoadingView).stopSpin()
            }
            return loadingDialog
        }
    }

}
