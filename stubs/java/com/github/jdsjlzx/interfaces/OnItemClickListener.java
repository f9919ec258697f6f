// Stand-in for LRecyclerView's (com.github.jdsjlzx) OnItemClickListener; written from the app's callers.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
