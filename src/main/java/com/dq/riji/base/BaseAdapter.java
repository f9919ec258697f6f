/*
 * RecyclerView adapter base that keeps items in its own list, inflates the subclass item layout
 * into a ViewHolder and leaves binding to onBindItemHolder. addAll, remove and clear each change
 * the list and send the matching notification.
 */
package com.dq.riji.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器基类，子类只需给出条目布局与绑定
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    private List<T> mDataList = new ArrayList<>();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(ViewHolder holder, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<T> getDataList() {
        // Returns the live list; changing it directly sends no notification.
        return mDataList;
    }

    public void addAll(Collection<T> list) {
        if (list == null) {
            return;
        }
        // With 10 items and 5 added, start is 10 and rows 10 to 14 are announced as inserted; a
        // null list is ignored.
        int start = mDataList.size();
        mDataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void remove(int position) {
        mDataList.remove(position);
        notifyItemRemoved(position);
        // Later rows shift down by one and are rebound; removing position 2 of 5 rebinds positions
        // 2 and 3.
        notifyItemRangeChanged(position, mDataList.size() - position);
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
