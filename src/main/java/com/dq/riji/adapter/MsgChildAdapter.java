/*
 * Binds one message detail row: an @-prefixed nickname, the content, the forum post's title, a
 * month-day date, and an avatar that opens the sender's profile. Rows flagged "sys" are then
 * rewritten after the generic fill: the nickname is shown without the @, the content line is
 * emptied, and the message content moves into the title line.
 */
package com.dq.riji.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dq.riji.R;
import com.dq.riji.base.BaseAdapter;
import com.dq.riji.base.ViewHolder;
import com.dq.riji.bean.MsgChildB;
import com.dq.riji.ui.user.PersonalDateActivity;
import com.dq.riji.utils.AppUtils;
import com.dq.riji.utils.ImageUtils;

public class MsgChildAdapter extends BaseAdapter<MsgChildB.DataBean> {
    /**
     * One Intent is kept for the whole adapter and reused by every avatar click; setClass and
     * putExtra overwrite the target and "uid" each time.
     */
    Intent intent=new Intent();
    public MsgChildAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        ImageView head = holder.getView(R.id.item_msgchild_head);
        TextView nickname = holder.getView(R.id.item_msgchild_nickname);
        TextView content = holder.getView(R.id.item_msgchild_content);
        TextView title = holder.getView(R.id.item_msgchild_title);
        TextView time = holder.getView(R.id.item_msgchild_time);
        final MsgChildB.DataBean dataBean = getDataList().get(position);
        nickname.setText("@" + dataBean.getNickname());
        content.setText(dataBean.getContent());
        title.setText(dataBean.getForumtitle());
        // Same rule as the message list: an empty addtime shows no date. Here it is shown as
        // month-day only.
        if (!"".equals(dataBean.getAddtime()))
            time.setText(AppUtils.getDateToString("MM-dd", Long.parseLong(dataBean.getAddtime())));
        else
            time.setText("");
        // A null or empty headimg shows the system message icon through Glide instead of a user
        // avatar.
        if(dataBean.getHeadimg()!=null&&!"".equals(dataBean.getHeadimg()))
            ImageUtils.loadImageCircle(mContext, getDataList().get(position).getHeadimg(), R.mipmap.icon_default_user, head);
        else Glide.with(mContext).load(R.mipmap.icon_message_system).into(head);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.setClass(mContext, PersonalDateActivity.class);
                intent.putExtra("uid", dataBean.getUid());
                mContext.startActivity(intent);
            }
        });
        // This override has to stay after the generic setText calls above, because for system
        // messages it replaces what they wrote.
        if ("sys".equals(dataBean.getFlag())) {
            nickname.setText(dataBean.getNickname());
            content.setText("");
            title.setText(dataBean.getContent());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_msg_child;
    }
}
