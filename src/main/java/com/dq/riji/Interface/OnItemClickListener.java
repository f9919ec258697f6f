package com.dq.riji.Interface;

import android.view.View;

/**
 * Adapter uses the album library's interface of the same name, not this one.
 */
public interface OnItemClickListener {
    /**
     * 获取子控件操作
     * @param v 子控件
     * @param position 位置
     */
    void onItemClick(View v, int position);
}
