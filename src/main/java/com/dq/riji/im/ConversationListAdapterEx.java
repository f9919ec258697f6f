/*
 * Subclass of the imkit conversation list adapter. It only passes the context to the parent
 * constructor and adds no behavior.
 */
package com.dq.riji.im;

import android.content.Context;

import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * 自定义会话列表适配器
 */
public class ConversationListAdapterEx extends ConversationListAdapter {

    public ConversationListAdapterEx(Context context) {
        super(context);
    }
}
