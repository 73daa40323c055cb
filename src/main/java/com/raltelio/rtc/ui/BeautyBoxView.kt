/*
 * Inflates a box layout with a preview image, a description text and a selection marker, and fills
 * the first two from the optional box_img and box_text XML attributes. Callers can later replace
 * the image from a resource id or a file path. Selecting the view shows the marker, and
 * deselecting it hides the marker.
 */
package com.raltelio.rtc.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.raltelio.framework.utils.ext.setVisibleOrGone
import com.raltelio.rtc.R
import app.ext.load
import kotlinx.android.synthetic.main.layout_beauty_box.view.*

/**
 * 美妆样式View
 */
class BeautyBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_beauty_box,this)
        val ta = context.obtainStyledAttributes (attrs,R.styleable.BeautyBoxView)
        // A resource id of 0 means the attribute was not given, so only positive ids replace the
        // image.
        ta.getResourceId(R.styleable.BeautyBoxView_box_img,0).let {
            if (it >0){
                setImageRes(it)
            }
        }
        ta.getString(R.styleable.BeautyBoxView_box_text).let {
            if (!it.isNullOrBlank()){
                setText(it)
            }
        }
        ta.recycle()
    }

    fun setImageFile(path:String){
        imgPreview.load(path)
    }

    fun setImageRes(res:Int){
        imgPreview.setImageResource(res)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        imgSelect.setVisibleOrGone(selected)
    }

    fun setText(text:String){
        tvDesc.text = text
    }

}
