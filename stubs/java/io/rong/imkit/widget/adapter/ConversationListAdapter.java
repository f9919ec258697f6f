// Stand-in for RongCloud IMKit's ConversationListAdapter: a ListView adapter with one text row (the title) per
// conversation; subclasses may override newView/bindView.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UIConversation;

public class ConversationListAdapter extends BaseAdapter {
    private final List<UIConversation> mList = new ArrayList<>();

    /**
     * The context is ignored in this stub, whereas IMKit's adapter keeps it for inflating rows;
     * here each row takes its context from the parent in getView.
     */
    public ConversationListAdapter(Context context) {
    }

    public void setConversations(List<UIConversation> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = newView(parent.getContext(), position, parent);
        bindView(convertView, position, getItem(position));
        return convertView;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        TextView tv = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(16);
        return tv;
    }

    protected void bindView(View v, int position, UIConversation data) {
        ((TextView) v).setText(data.getUIConversationTitle());
    }
}
