/*
 * Shows picked images as square cells three to a row, each with a remove button. The literal entry
 * "add" marks a placeholder cell that shows an add icon instead. Subclasses implement remove(url)
 * to react when a remove button is tapped; the adapter itself never adds to or removes from the
 * list.
 */
package com.dq.riji.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dq.riji.Interface.OnItemClickListener;
import com.dq.riji.R;
import com.dq.riji.base.BaseRecyclerViewHolder;
import com.dq.riji.utils.AppUtils;
import com.dq.riji.utils.ImageUtils;

import java.util.List;

public abstract class ImageSelectAdapter extends RecyclerView.Adapter<ImageSelectAdapter.MyViewHolder> {
    private Context mContext;
    private List<String> beanList;

    private OnItemClickListener onItemClickListener;

    public ImageSelectAdapter(Context mContext, List<String> beanList) {
        this.mContext = mContext;
        this.beanList = beanList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MyViewHolder extends BaseRecyclerViewHolder {
        private ImageView imageView, remove;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_iamgeselect_image);
            remove = itemView.findViewById(R.id.item_iamgeselect_reomve);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_imageselsect, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Item clicks, the add cell included, report the row's layout position at tap time.
        // Nothing is attached if no listener was set before binding.
        if (onItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        // With AppUtils.width at 1080, each cell is 350 by 350.
        holder.imageView.getLayoutParams().height = AppUtils.width / 3-10;
        holder.imageView.getLayoutParams().width = AppUtils.width / 3-10;
        ImageUtils.loadImageCenterCropResource(mContext, beanList.get(position), R.mipmap.icon_default, holder.imageView);
        // The add entry is first passed to the general loader like any path, and then the add icon
        // is loaded into the same view. Its remove button is hidden, so only real images can be
        // removed.
        if (beanList.get(position).equals("add")) {
            ImageUtils.loadImage(mContext, R.mipmap.icon_list_add, holder.imageView);
            holder.remove.setVisibility(View.GONE);
        } else {
            holder.remove.setVisibility(View.VISIBLE);
        }
        // The remove handler passes the entry at the position captured at bind time, not the
        // current layout position.
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(beanList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public abstract void remove(String url);
}
