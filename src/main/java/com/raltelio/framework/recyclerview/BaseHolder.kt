/*
 * View holder that exposes its item view as containerView for adapters to reach.
 */
package com.raltelio.framework.recyclerview

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BaseHolder(val containerView: View) : BaseViewHolder(containerView)
