// Stand-in for TDialog's (com.timmy.tdialog) BindViewHolder: finds views in the dialog's layout.
package com.timmy.tdialog.base;

import android.view.View;

public class BindViewHolder {
    private final View root;

    public BindViewHolder(View root) {
        this.root = root;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) root.findViewById(viewId);
    }
}
