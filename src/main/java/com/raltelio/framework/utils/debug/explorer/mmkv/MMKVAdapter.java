/*
 * Lists MMKV entries in a RecyclerView: the adapter inflates item_mmkv_input for every row and
 * hands it to an MMKVViewBinder, which copies each MMKVEntry's key and type into two text views.
 */
package com.raltelio.framework.utils.debug.explorer.mmkv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltelio.framework.R;
import com.raltelio.framework.utils.debug.explorer.base.AbsRecyclerAdapter;
import com.raltelio.framework.utils.debug.explorer.base.AbsViewBinder;

import app.cache.MMKVEntry;

public class MMKVAdapter extends AbsRecyclerAdapter<AbsViewBinder<MMKVEntry>, MMKVEntry> {

    public interface OnSpDataChangeListener {
    }

    public MMKVAdapter(Context context) {
        super(context);
    }

    public void setOnSpDataChangerListener(OnSpDataChangeListener listener) {

    }

    @Override
    public View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, while passing
        // parent still lets the layout's root params resolve.
        return inflater.inflate(R.layout.item_mmkv_input, parent, false);
    }

    @Override
    public AbsViewBinder<MMKVEntry> createViewHolder(View view, int viewType) {
        // viewType is ignored, so all rows share one layout and one binder type.
        return new MMKVViewBinder(view);
    }

    public class MMKVViewBinder extends AbsViewBinder<MMKVEntry> {
        public TextView keyView;
        public TextView typeView;


        public MMKVViewBinder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            keyView = (TextView) getView(R.id.tv_sp_key);
            typeView = (TextView) getView(R.id.tv_sp_type);
        }

        @Override
        public void bind(MMKVEntry data) {
            keyView.setText(data.key);
            // data.type must be non-null or toString throws, and bind relies on initView having
            // already filled both view fields.
            typeView.setText(data.type.toString());
        }
    }
}
