/*
 * Shows the home screen's carousel as a single RecyclerView row. One banner view holder is
 * created, and binding hands the whole LunboA entry list to a RollPagerView through a new
 * ImageLoopAdapter. The banner's height is reset from AppUtil.getBannerHeight() on every bind.
 */
package com.dq.riji.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dq.riji.R;
import com.dq.riji.bean.LunboA;
import com.dq.riji.rollpagerview.ImageLoopAdapter;
import com.dq.riji.rollpagerview.RollPagerView;
import com.dq.riji.utils.AppUtil;

import java.util.List;

public class HomeRecycleViewAdapter extends RecyclerView.Adapter {

    private GridLayoutManager mManager;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    private List<LunboA.DataBean> dataList;

    public HomeRecycleViewAdapter(Context context, List<LunboA.DataBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so any row gets the banner layout whatever getItemViewType returns.
        return new BannerViewHolder(mContext, mLayoutInflater.inflate(R.layout.layout_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;
        bannerViewHolder.setData(dataList);
    }

    @Override
    public int getItemCount() {
        // One row: the banner, which shows every entry.
        return 1;
    }


    @Override
    public int getItemViewType(int position) {
        // With one item, the only position, and so the only view type, is 0.
        return position;
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        RollPagerView rollPagerView;
        private Context mContext;
        public BannerViewHolder(Context context,@NonNull View itemView) {
            super(itemView);
            this.mContext=context;
            rollPagerView = itemView.findViewById(R.id.rollPagerView);
        }

        public void setData(List<LunboA.DataBean> dataList) {
            // The cast needs the RollPagerView's parent in layout_banner to be a LinearLayout; a
            // parent of another type would make this throw ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rollPagerView.getLayoutParams();
            layoutParams.height = AppUtil.getBannerHeight();
            rollPagerView.setLayoutParams(layoutParams);
            Log.e("111111111111", "11111");
            // A fresh ImageLoopAdapter is built on each bind, so rebinding after the held list
            // changes shows the new entries.
            rollPagerView.setAdapter(new ImageLoopAdapter(rollPagerView, mContext, dataList));
        }
    }

}
