/*
 * Renders a chat conversation in which every row holds both a friend-side view pair and a my-side
 * view pair. Binding hides whichever pair the message does not use. A message is drawn on the
 * friend side, with the friend's avatar, when its sender uid equals the friend's uid or is "0".
 * Every other message goes on my side with my avatar. Tapping the friend avatar opens
 * PersonalDateActivity for the friend's uid, except on rows whose sender is "0".
 */
package com.dq.riji.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.riji.R;
import com.dq.riji.base.BaseRecyclerViewHolder;
import com.dq.riji.bean.ChatB;
import com.dq.riji.ui.user.PersonalDateActivity;
import com.dq.riji.utils.ImageUtils;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyViewHolder> {

    private Context mContext;

    private List<ChatB.DataBean> beanList;
    private String friendUid;
    private String friendHead;
    private String meHead;

    public ChatAdapter(Context mContext,String uid,String friendHead,String meHead, List<ChatB.DataBean> beanList) {
        this.mContext = mContext;
        this.friendUid=uid;
        this.friendHead=friendHead;
        this.beanList = beanList;
        this.meHead=meHead;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Holders are recycled, so text and visibility are reset first; otherwise a side hidden
        // for an earlier message would stay hidden.
        holder.content.setText("");
        holder.contentMe.setText("");
        holder.headMe.setVisibility(View.VISIBLE);
        holder.head.setVisibility(View.VISIBLE);

        ChatB.DataBean data = beanList.get(position);
        // friendUid must be non-null. A null sender uid fails both tests and lands on my side,
        // while sender "0" shows on the friend side.
        if (friendUid.equals(data.getFrom_uid())||"0".equals(data.getFrom_uid())) {
            holder.headMe.setVisibility(View.GONE);
            holder.content.setText(data.getContent());
            ImageUtils.loadImageCircle(mContext, friendHead, R.mipmap.icon_default_user, holder.head);
            if(!"0".equals(data.getFrom_uid())){
                holder.head.setOnClickListener(onClickListener);
            }else{
                // Clears the listener so a recycled holder does not keep the profile click from an
                // earlier row.
                holder.head.setOnClickListener(null);
            }
        } else {
            holder.head.setVisibility(View.GONE);
            holder.contentMe.setText(data.getContent());
            ImageUtils.loadImageCircle(mContext, meHead, R.mipmap.icon_default_user, holder.headMe);
        }

    }

    @Override
    public int getItemCount() {
        // beanList must not be null.
        return beanList.size();
    }

    public class MyViewHolder extends BaseRecyclerViewHolder {
        private ImageView imageView;
        private TextView content;
        private TextView contentMe;
        private ImageView head;
        private ImageView headMe;

        public MyViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.item_chat_content);
            contentMe = itemView.findViewById(R.id.item_chat_content_me);
            head = itemView.findViewById(R.id.item_chat_head);
            headMe = itemView.findViewById(R.id.item_chat_head_me);

        }
    }
    /**
     * Reused by the shared listener on each tap.
     */
    Intent intent;
    /**
     * A single listener is shared by all friend avatars; it ignores the tapped view because every
     * friend row opens the same uid.
     */
    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            intent=new Intent(mContext,PersonalDateActivity.class);
            intent.putExtra("uid",friendUid);
            mContext.startActivity(intent);
        }
    };
}
