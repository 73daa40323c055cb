/*
 * Horizontal scroll view that forwards scroll changes to one optional listener. onScrollChanged
 * runs the normal handling first, then passes the new and old horizontal and vertical offsets.
 * setOnScrollChangedListener replaces any earlier listener, and null stops the callbacks. Only the
 * two-argument constructor exists, matching XML inflation.
 */
package com.raltelio.framework.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ComputableHorizontalScrollView extends HorizontalScrollView {

    public OnScrollChangedListener scrollChangedListener;

    public ComputableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * 设置滑动监听
     */
    public void setOnScrollChangedListener(OnScrollChangedListener scrollChangedListener) {
        this.scrollChangedListener = scrollChangedListener;
    }

    /**
     * 监听滑动
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
