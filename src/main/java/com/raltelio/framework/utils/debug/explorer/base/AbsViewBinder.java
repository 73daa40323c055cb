/*
 * Holds its root view and current item, builds its subviews through initView and forwards clicks
 * on the whole row to onItemClick with that item.
 */
package com.raltelio.framework.utils.debug.explorer.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class AbsViewBinder<T> extends RecyclerView.ViewHolder {
    public T data;
    public View rootView;

    public AbsViewBinder(View view) {
        super(view);
        this.rootView = view;
        // initView runs from this constructor, before any subclass field initializers or
        // constructor body, so fields a subclass sets there are not yet assigned.
        initView();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // data is read when the click happens, so the callback receives whatever setData
                // last stored, or null before the first bind.
                onItemClick(view, data);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void onItemClick(View itemView, T item) {
    }

    public void bindItem(T data, int position) {
        bind(data);
    }

    public abstract void initView();

    public abstract void bind(T data);

    public final Context getContext() {
        return rootView.getContext();
    }

    public final View getRootView() {
        return rootView;
    }

    public final void setData(T data) {
        this.data = data;
    }

    public final <V extends View> V getView(@IdRes int id) {
        // The cast is unchecked; asking for the wrong view type fails with ClassCastException at
        // the caller's assignment.
        return (V) rootView.findViewById(id);
    }
}
