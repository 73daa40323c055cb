/*
 * Shows a dialog with a title and up to 200 characters of text, and copies the full text to the
 * clipboard when the save view is tapped. Callers set the title and content through the chained
 * setters before the dialog is created, because onCreate reads params only once. onCreate binds
 * the views, wires the two buttons, applies the cancel flags and then fills in the text. If the
 * content is null at that point, the dialog dismisses itself.
 */
package app.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.raltelio.framework.R
import ui.dialog.BaseDialog
import util.ClipboardUtils

class CopyDataDialog : BaseDialog {
    constructor(context: Context, layout: Int) : super(context, layout)

    constructor(context: Context) : super(context, R.layout.dialog_net_url)

    var tvTitle: TextView? = null
    var tvContent: TextView? = null
    var tvNoSave: TextView? = null
    var tvSave: TextView? = null
    /**
     * Holds the settings until onCreate reads them. It is declared nullable but starts filled, so
     * the `!!` reads only hold while nothing sets it to null.
     */
    var params: Params? = Params()


    fun setTitle(title: String?): CopyDataDialog {
        params!!.title = title
        return this
    }

    /**
     * Any id missing from the layout leaves its field null. Every later use goes through `?.`, so
     * a custom layout without one of these views just skips that view.
     */
    fun bindViews() {
        tvTitle = findViewById<TextView?>(R.id.tvTitle)
        tvContent = findViewById<TextView?>(R.id.tv_content)
        tvNoSave = findViewById<TextView?>(R.id.tv_no_save)
        tvSave = findViewById<TextView?>(R.id.tv_save)
    }

    fun setListeners() {
        tvNoSave?.setOnClickListener(View.OnClickListener { v: View? ->
            this@CopyDataDialog.dismiss()
        })

        // Copies the whole stored content, not the truncated text on screen.
        tvSave?.setOnClickListener(View.OnClickListener { v: View? ->
            if (params!!.content != null) ClipboardUtils.copyText(context, params!!.content)
            this@CopyDataDialog.dismiss()
        })
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViews()
        setListeners()
        // Params defaults both flags to true, and nothing in this class changes them.
        this.setCancelable(params!!.cancelable)
        this.setCanceledOnTouchOutside(params!!.canceledOnTouchOutside)
        bindData()
    }

    fun setContent(content: String?): CopyDataDialog {
        params!!.content = content
        return this
    }

    private fun bindData() {
        // A null or empty title falls back to a fixed default string.
        if (params!!.title == null || params!!.title!!.isEmpty()) tvTitle?.setText("复制下面数据")
        else tvTitle?.setText(params!!.title)

        // Null content closes the dialog straight from onCreate; an empty string is still shown.
        if (params!!.content == null) this.dismiss()
        else tvContent?.setText(truncateContent(params!!.content!!))
    }

    /**
     * Counts UTF-16 chars. For example, a 250-char string shows its first 200 chars, and a
     * 200-char string is kept whole.
     */
    fun truncateContent(content: String): String {
        return if (content.length > 200) content.substring(0, 200)
        else content
    }

    class Params {
        var title: String? = null
        var content: String? = null
        var cancelable: Boolean = true
        var canceledOnTouchOutside: Boolean = true
    }
}
