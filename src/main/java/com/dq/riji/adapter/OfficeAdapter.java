/*
 * Binds a list of BlockB.DataBean blocks to item_office rows in a RecyclerView. Each row shows the
 * block's name, forum and reply counts, a circular image, and a follow button styled by the
 * is_focus flag. The constructor keeps the caller's list reference rather than a copy, so edits
 * the caller makes appear on the next rebind. Row taps go to the OnItemClickListener and
 * follow-button taps go to the OnChangeListener, both set through the two setters. The adapter
 * never changes the follow state itself, so the caller must update the bean and refresh the list.
 */
package com.dq.riji.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.riji.Interface.OnChangeListener;
import com.dq.riji.Interface.OnItemClickListener;
import com.dq.riji.R;
import com.dq.riji.base.BaseRecyclerViewHolder;
import com.dq.riji.bean.BlockB;
import com.dq.riji.utils.AppUtils;
import com.dq.riji.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class OfficeAdapter extends RecyclerView.Adapter<OfficeAdapter.MyViewHolder> {
    private Context mContext;
    private List<BlockB.DataBean> beanList = new ArrayList<>();
    private OnChangeListener onChangeListener;
    private OnItemClickListener onItemClickListener;

    public OfficeAdapter(Context context, List<BlockB.DataBean> list) {
        this.mContext = context;
        this.beanList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    public OfficeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new OfficeAdapter.MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_office, parent, false));


    }

    @Override
    public void onBindViewHolder(final OfficeAdapter.MyViewHolder holder, final int position) {
        // The row click handler is attached only if a listener was set before binding. It reads
        // getLayoutPosition at click time, so the reported index follows the row even if items
        // moved after binding.
        if (onItemClickListener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }

        holder.name.setText(beanList.get(position).getBlock_name());
        holder.forumcount.setText(beanList.get(position).getForumcount());
        holder.replycount.setText(beanList.get(position).getReplycount());
        // Sizes the image as a square a fifth of AppUtils.width, e.g. 1080 gives 216 by 216.
        // Integer division drops any remainder.
        holder.imageView.getLayoutParams().width = AppUtils.width / 5;
        holder.imageView.getLayoutParams().height = AppUtils.width / 5;
        ImageUtils.loadImageCircle(mContext,
                beanList.get(position).getImg(), R.mipmap.icon_default, holder.imageView);


        // Only the exact string "1" counts as followed; any other value gets the unfollowed label,
        // outline and colour.
        if (beanList.get(position).getIs_focus().equals("1")) {
            holder.tvFollow.setText("已关注");
            holder.tvFollow.setBackgroundResource(R.drawable.kuang_text_gary);
            // The text colour is set only on Jelly Bean and later, so on older versions a recycled
            // row keeps whatever colour it had before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.tvFollow.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            }
        } else {
            holder.tvFollow.setText("关注");
            holder.tvFollow.setBackgroundResource(R.drawable.kuang_text);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.tvFollow.setTextColor(mContext.getResources().getColor(R.color.textColor3));
            }
        }

        // Reports the position captured at bind time, not the current layout position.
        // setOnChangeListener must have been called before any tap, because the listener is used
        // directly here.
        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChangeListener.onChange(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();

    }

    public class MyViewHolder extends BaseRecyclerViewHolder {
        private TextView tvFollow;
        private ImageView imageView;
        private TextView name;
        private TextView forumcount;
        private TextView replycount;

        /**
         * Looks up the five views of item_office once per holder, so each bind only sets their
         * content.
         */
        public MyViewHolder(View view) {
            super(view);
            tvFollow = view.findViewById(R.id.block_focus);
            imageView = view.findViewById(R.id.block_image);
            name = view.findViewById(R.id.block_name);
            forumcount = view.findViewById(R.id.block_forumcount);
            replycount = view.findViewById(R.id.block_replycount);


        }
    }

}
