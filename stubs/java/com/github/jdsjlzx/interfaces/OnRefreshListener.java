// Stand-in for LRecyclerView's (com.github.jdsjlzx) OnRefreshListener; written from the app's callers.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
