/*
 * Adapter base that keeps the backing list and inflater and turns view creation into two abstract
 * factory calls, createItemView then createViewHolder. Binding stores the item on the
 * AbsViewBinder holder and then calls its bindItem.
 */
package com.raltelio.framework.utils.debug.explorer.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbsRecyclerAdapter<T extends AbsViewBinder, V> extends RecyclerView.Adapter<T> {

    public List<V> items;

    public LayoutInflater inflater;

    public AbsRecyclerAdapter(Context context) {
        // Without a context the constructor only logs and returns, so items and inflater are left
        // unset.
        if (context == null) {
            Logger.log("AbsRecyclerAdapter", "Context should not be null");
            return;
        }

        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final T onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = createItemView(inflater, parent, viewType);
        return createViewHolder(view, viewType);
    }

    @Override
    public final void onBindViewHolder(T holder, int position) {
        V data = items.get(position);
        // setData runs before bindItem so the holder's click listener already sees this position's
        // item.
        holder.setData(data);
        holder.bindItem(data, position);
    }

    public final void addItems(Collection<V> items) {
        // Null or empty input is a no-op with no refresh; otherwise the whole list is redrawn
        // through notifyDataSetChanged.
        if (items == null || items.size() == 0) return;

        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    /**
     * A null or empty collection leaves the current items in place; clear is the way to empty the
     * list.
     */
    public void replaceItems(Collection<V> items) {
        if (items == null || items.size() == 0) return;

        if (this.items.size() > 0) {
            this.items.clear();
        }
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public final void clear() {
        if (items.isEmpty()) return;

        items.clear();
        notifyDataSetChanged();
    }

    public abstract T createViewHolder(View itemView, int viewType);

    public abstract View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        return items.size();
    }

}
