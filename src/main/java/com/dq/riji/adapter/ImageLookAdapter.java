/*
 * Shows a list of image URLs as fixed-size thumbnails placed count to a row. Each image is loaded
 * centre-cropped with a default placeholder. An optional item click listener reports the tapped
 * row's current position.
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

public class ImageLookAdapter extends RecyclerView.Adapter<ImageLookAdapter.MyViewHolder> {
    private Context mContext;

    private List<String> beanList;
    private OnItemClickListener onItemClickListener;
    int count;//图片一行显示的条数

    public ImageLookAdapter(Context mContext, List<String> beanList, int count) {
        this.mContext = mContext;
        this.beanList = beanList;
        this.count=count;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public class MyViewHolder extends BaseRecyclerViewHolder {
        private ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView= itemView.findViewById(R.id.item_images_look);
        }
    }
    @Override
    public ImageLookAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_imagelook, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ImageLookAdapter.MyViewHolder holder, final int position) {
        // The listener is attached only if one was set before this row was bound. The click reads
        // getLayoutPosition() at tap time rather than the bound position, so the reported index
        // follows rows that have moved.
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
        // One per row gets a wide cell that is half the screen width tall; more per row get square
        // cells. With AppUtils.width at 1080, count 1 gives 1070 by 540 and count 3 gives 350 by
        // 350. A count of 0 would throw ArithmeticException from the integer division.
        if(count==1)
        {
            holder.imageView.getLayoutParams().height=AppUtils.width/2;
        }
        else
        {
            holder.imageView.getLayoutParams().height=AppUtils.width/count-10;
        }

        holder.imageView.getLayoutParams().width=AppUtils.width/count-10;


        ImageUtils.loadImageCenterCrop(mContext,beanList.get(position),R.mipmap.icon_default,holder.imageView);

    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }
}
