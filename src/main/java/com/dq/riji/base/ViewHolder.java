/*
 * Holder that caches findViewById results by id for its item view.
 */
package com.dq.riji.base;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder extends BaseRecyclerViewHolder {
    private SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // A missing id caches null and is searched again next call; a wrong V fails with
        // ClassCastException at the caller.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }
}
