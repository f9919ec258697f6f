// Stand-in for TDialog's (com.timmy.tdialog) OnBindViewListener; written from the app's callers.
package com.timmy.tdialog.listener;

import com.timmy.tdialog.base.BindViewHolder;

public interface OnBindViewListener {
    void bindView(BindViewHolder viewHolder);
}
