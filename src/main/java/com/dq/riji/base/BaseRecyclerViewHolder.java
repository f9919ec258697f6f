/*
 * Plain RecyclerView holder; ViewHolder extends it with cached view lookups.
 */
package com.dq.riji.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
