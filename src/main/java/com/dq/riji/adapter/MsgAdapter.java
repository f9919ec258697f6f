/*
 * Binds one conversation row per message entry: a circular avatar with a default image, the
 * nickname, the latest content, an optional date and an unread-count badge. The date text is
 * formatted from the numeric addtime string through AppUtils.getDateToString.
 */
package com.dq.riji.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.riji.R;
import com.dq.riji.base.BaseAdapter;
import com.dq.riji.base.ViewHolder;
import com.dq.riji.bean.MessagesB;
import com.dq.riji.utils.AppUtils;
import com.dq.riji.utils.ImageUtils;

public class MsgAdapter extends BaseAdapter<MessagesB.DataBean> {

    public MsgAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        ImageView head = holder.getView(R.id.item_msg_head);
        TextView nickname = holder.getView(R.id.item_msg_nickname);
        TextView content = holder.getView(R.id.item_msg_content);
        TextView time = holder.getView(R.id.item_msg_time);
        TextView unread_count = holder.getView(R.id.item_msg_unread_count);
        final MessagesB.DataBean dataBean = getDataList().get(position);
        // An empty addtime shows no date. Otherwise addtime must parse as a long, and null would
        // fail in parseLong.
        if (!"".equals(dataBean.getAddtime()))
            time.setText(AppUtils.getDateToString("yyyy-MM-dd", Long.parseLong(dataBean.getAddtime())));
        else
            time.setText("");
        content.setText(dataBean.getContent());
        unread_count.setText(dataBean.getMessagecount());
        // The badge text is set first and its visibility decided afterwards. It is hidden for "0"
        // or null and shown for any other value, an empty string included.
        if ("0".equals(dataBean.getMessagecount()) || dataBean.getMessagecount() == null)
            unread_count.setVisibility(View.GONE);
        else
            unread_count.setVisibility(View.VISIBLE);
        ImageUtils.loadImageCircle(mContext, getDataList().get(position).getHeadimg(), R.mipmap.icon_default_user, head);
        nickname.setText(dataBean.getNickname());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_msg;
    }
}
