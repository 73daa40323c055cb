/*
 * Refresh layout that installs a YRefreshHeader built with the same attributes and turns load-more
 * off at construction.
 */
package com.raltelio.framework.refresh

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class YRefreshLayout @JvmOverloads constructor(context: Context, attr: AttributeSet) : SmartRefreshLayout(context, attr) {

    init {
        setRefreshHeader(YRefreshHeader(context, attr))
        setEnableLoadMore(false)
    }

}
