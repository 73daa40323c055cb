/*
 * Supplies the footer views that the adapter's load-more feature switches between, using the
 * library's own load-more layout and its view ids. The colour is read only when getRootView
 * inflates the footer, so setBackgroundColorRes must be called before the footer is created. A
 * later call does not recolour a footer that already exists.
 */
package app.widget

import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.chad.library.R
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The list footer for loading more: the library's loading / failed / complete / end views, on a
 * background colour that the list sets.
 */
class LoadMoreView : BaseLoadMoreView() {
    /**
     * Zero means no colour was set, and the layout's own background is kept.
     */
    @ColorRes
    private var backgroundColorRes = 0

    fun setBackgroundColorRes(@ColorRes colorRes: Int) {
        backgroundColorRes = colorRes
    }

    override fun getRootView(parent: ViewGroup): View {
        val view = parent.getItemView(R.layout.brvah_quick_view_load_more)
        // This guard keeps ContextCompat.getColor from being asked for resource id 0, which names
        // no colour.
        if (backgroundColorRes != 0) {
            view.setBackgroundColor(ContextCompat.getColor(parent.context, backgroundColorRes))
        }
        return view
    }

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_loading_view)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_fail_view)
}
