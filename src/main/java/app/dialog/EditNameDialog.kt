/*
 * Bottom-anchored dialog for editing the user's nickname. It fills in the current name, keeps a
 * character counter in step with the text, and hands a non-empty name to the registered listener
 * before closing. A keyboard-height observer resizes a spacer view so the content sits above the
 * soft keyboard. The keyboard is opened when the dialog is shown and hidden on every dismiss.
 */
package app.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.display.DisplayUtils
import app.util.KeyboardHeightObserver
import app.util.KeyboardUtils
import com.raltelio.framework.utils.context.ActivityHolder
import com.raltelio.framework.utils.user.UserUtils
import com.raltelio.home.R
import ui.dialog.BaseDialog

class EditNameDialog(context: Context?) : BaseDialog(context, R.layout.dialog_edit_name, -1, -2, 80) {
    private var listener: NameSubmitListener? = null
    fun setListener(listener: NameSubmitListener?) {
        this.listener = listener
    }

    init {
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val user = UserUtils.userInfo
        val name = user?.nickName
        findViewById<EditText>(R.id.etName).setText(name)
        // The counter starts at 0/10 when there is no user or nickname. The limit of 10 is only
        // displayed, and this code does not enforce it.
        findViewById<TextView>(R.id.tvCount).text = (name?.length ?: 0).toString() + "/10"
        findViewById<EditText>(R.id.etName).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                findViewById<TextView>(R.id.tvCount).text = "${s.length}/10"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        findViewById<TextView>(R.id.tvSumbit).setOnClickListener {
            val newName = findViewById<EditText>(R.id.etName).text.toString()
            // An empty field is ignored and the dialog stays open. Names made only of spaces still
            // pass.
            if (newName.isEmpty()) return@setOnClickListener
            listener?.onSubmit(newName)
            dismiss()
        }
        // Heights above 200 count as an open keyboard and are copied onto the spacer; anything
        // else collapses the spacer to zero. The !! throws if no activity can be resolved from the
        // context.
        KeyboardHeightObserver.observe(ActivityHolder.fromContext(context)!!) { i: Int ->
            if (i > 200) {
                val space: View = findViewById<View>(R.id.space)
                val layoutParams = space.layoutParams as LinearLayout.LayoutParams
                //除去虚拟功能键后的高度
                if (DisplayUtils.state == DisplayUtils.STATE_VIRTUAL_KEY) {
                    layoutParams.height = i
                } else {
                    // Without virtual keys, the last known bottom inset is added. For example, a
                    // keyboard height of 700 with a lastBottom of 48 gives a 748 spacer.
                    layoutParams.height = i + DisplayUtils.lastBottom
                }
                space.layoutParams = layoutParams
            } else {
                val space: View = findViewById<View>(R.id.space)
                val layoutParams = space.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = 0
                space.layoutParams = layoutParams
            }
        }
        //显示键盘
        setOnShowListener { KeyboardUtils.showKeyboard(findViewById<EditText>(R.id.etName), context!!) }
    }

    /**
     * Hides the keyboard before the window goes away, so it does not stay up. Submit also closes
     * through this path.
     */
    override fun dismiss() {
        KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.etName), context!!)
        super.dismiss()
    }

    override fun getContPaddingBottom(): View {
        return findViewById<LinearLayout>(R.id.layContent)
    }

    interface NameSubmitListener {
        fun onSubmit(newName: String?)
    }
}
