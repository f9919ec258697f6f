/*
 * Fills answers_item rows from the ZhiLi list beans held in BaseAdapter's data list, showing a
 * subtitle, a title and a player count.
 */
package com.dq.riji.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dq.riji.R;
import com.dq.riji.base.BaseAdapter;
import com.dq.riji.base.ViewHolder;
import com.dq.riji.bean.ZhiLi;

public class ZhiLiAdapter extends BaseAdapter<ZhiLi.DataBean.ListBean> {
    Intent intent;

    public ZhiLiAdapter(Context context) {
        super(context);

    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        TextView subtitle = holder.getView(R.id.title);
        TextView title = holder.getView(R.id.title_name);
        TextView playCount = holder.getView(R.id.title_share);
        // R.id.title receives the subtitle from getStitle, while R.id.title_name receives the
        // title. The share count is framed as "有N人在玩", so 12 gives 有12人在玩.
        ZhiLi.DataBean.ListBean item = getDataList().get(position);
        subtitle.setText(item.getStitle());
        title.setText(item.getTitle());
        playCount.setText("有" + item.getSharecount() + "人在玩");
    }


    @Override
    public int getLayoutId() {
        return R.layout.answers_item;
    }

}
