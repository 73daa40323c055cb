/*
 * Shows one PK participant slot: a fixed background icon, a remote avatar, and a tag icon that
 * switches to an MVP badge for rank 1. Both icon resources come from XML attributes at inflation.
 * Views are looked up once and cached. currentUrl skips reloading an avatar that is already shown
 * until reset clears it.
 */
package com.raltelio.room.liveroom.pk

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.ext.inflateChild
import app.ext.isEqualTo
import app.ext.loadAvatar
import com.raltelio.framework.widget.round.RoundImageView
import com.raltelio.room.R

class PKStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    /**
     * Default tag icon from the text_icon attribute, restored by reset and by updateTagIcon for
     * any rank other than 1.
     */
    private var textIconRes: Int = 0
    private var currentUrl: String = ""

    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * Only non-null lookups are cached, so an id that is not found is searched again on each call.
     */
    private fun findViewCached(id: Int): View? {
        var theView = viewCache[id]
        if (theView == null) {
            theView = findViewById(id)
            if (theView != null) {
                viewCache[id] = theView
            }
        }
        return theView
    }

    init {
        inflateChild(R.layout.layout_pk_dorraro_view, true)
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.PKStatusView)
        val imageRes = typeArray.getResourceId(R.styleable.PKStatusView_icon, 0)
        textIconRes = typeArray.getResourceId(R.styleable.PKStatusView_text_icon, 0)
        (findViewCached(R.id.imgHeadBg) as RoundImageView)
            .setImageResource(imageRes)
        (findViewCached(R.id.imgTag) as ImageView)
            .setImageResource(textIconRes)
        // Recycled only after both resource ids are read, since values cannot be taken from the
        // typed array afterwards.
        typeArray.recycle()
    }

    fun reset() {
        // Clearing currentUrl lets the next setHeadUrl reload the avatar even when the url is the
        // same.
        currentUrl = ""
        (findViewCached(R.id.imgHead) as RoundImageView)
            .setImageResource(0)
        (findViewCached(R.id.imgTag) as ImageView)
            .setImageResource(textIconRes)
    }

    fun updateTagIcon(rank: Int) {
        (findViewCached(R.id.imgTag) as ImageView)
            .setImageResource(if (rank.isEqualTo(1)) R.drawable.icon_pk_mvp else textIconRes)
    }

    /**
     * Returns this for chaining. For example, setHeadUrl("a") twice loads the avatar once, but
     * calling reset() in between makes the second call load it again.
     */
    fun setHeadUrl(url: String): PKStatusView {
        if (currentUrl == url) return this
        currentUrl = url
        (findViewCached(R.id.imgHead) as RoundImageView)
            .apply {
                loadAvatar(url, 0)
            }
        return this
    }
}
