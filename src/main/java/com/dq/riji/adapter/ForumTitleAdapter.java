/*
 * Binds a compact forum post row showing the title, author nickname, date and avatar. An empty
 * title is replaced by a placeholder. When the adapter's type is empty, the collect type or the
 * draft type, each row also shows a delete icon. Tapping it passes the row position and post id to
 * the registered OnItemDeleteListener.
 */
package com.dq.riji.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.riji.R;
import com.dq.riji.base.BaseAdapter;
import com.dq.riji.base.ViewHolder;
import com.dq.riji.bean.TieZiB;
import com.dq.riji.utils.AppUtils;
import com.dq.riji.utils.DataValue;
import com.dq.riji.utils.ImageUtils;

public class ForumTitleAdapter extends BaseAdapter<TieZiB.DataBean> {
    /**
     * Fixed for the adapter's lifetime; a null type would throw in onBindItemHolder.
     */
    String type = "";

    public ForumTitleAdapter(Context context, String type) {
        super(context);
        this.type = type;

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_forum_title;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        TextView title = holder.getView(R.id.item_tiezi_title);
        TextView author = holder.getView(R.id.item_tiezi_author);
        TextView date = holder.getView(R.id.item_tiezi_time);
        ImageView imageView = holder.getView(R.id.item_tiezi_head);

        final TieZiB.DataBean data = getDataList().get(position);

        title.setText("".equals(data.getTitle()) ? "帖子未设置标题" : data.getTitle());
        author.setText(data.getUinfo().getNickname());
        date.setText(AppUtils.getDateToString("yyyy-MM-dd", Long.parseLong(data.getAddtime())));
        ImageUtils.loadImageCircle(mContext, data.getUinfo().getHeadimg(), R.mipmap.icon_default_user, imageView);

        // The type is the same for every row, so all rows take the same branch, and a recycled row
        // never needs its icon hidden again.
        if (type.equals("") || type.equals(DataValue.ForumType.IS_COLLECT.getValue()) || type.equals(DataValue.ForumType.IS_CAOGAO.getValue())) {
            ImageView delete = holder.getView(R.id.item_tiezi_delete);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setOnItemDeleteListener must have been called, or this tap throws
                    // NullPointerException.
                    onItemDeleteListener.onItemDelete(position, data.getId());
                }
            });
        }
    }


    OnItemDeleteListener onItemDeleteListener;

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    /**
     * Receives the tapped row's position and the post's id.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(int position, String id);
    }
}
