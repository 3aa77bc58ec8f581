package com.jh.jhtool.baseapi.list;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Stand-in for the tool library's list adapter (com.jh.jhtool.baseapi.list.JHBaseListAdapter, outside library):
 * rows inflated from one layout, views looked up once per row through ViewHolder, binding left to onBindData.
 */
public abstract class JHBaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mData;
    private final int layoutRes;

    public JHBaseListAdapter(Context context, List<T> data, int layoutRes) {
        this.mContext = context;
        this.mData = data;
        this.layoutRes = layoutRes;
    }

    public abstract void onBindData(ViewHolder viewHolder, T item, int position, boolean pullLoading);

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutRes, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        onBindData((ViewHolder) convertView.getTag(), getItem(position), position, false);
        return convertView;
    }

    public static class ViewHolder {
        private final View root;
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View root) {
            this.root = root;
        }

        public <V extends View> V getView(int id, Class<V> type) {
            View v = views.get(id);
            if (v == null) {
                v = root.findViewById(id);
                views.put(id, v);
            }
            return type.cast(v);
        }
    }
}
