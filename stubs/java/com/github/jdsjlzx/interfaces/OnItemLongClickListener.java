// Stand-in for LRecyclerView's (com.github.jdsjlzx) OnItemLongClickListener; written from the app's callers.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
