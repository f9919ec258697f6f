package com.dq.riji.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dq.riji.R;
import com.dq.riji.base.BaseAdapter;
import com.dq.riji.base.ViewHolder;
import com.dq.riji.bean.ZhiLi;

/**
 * Lists tests with subtitle, title and share count, using the answers_item layout.
 */
public class ZhiLiAdapter extends BaseAdapter<ZhiLi.DataBean.ListBean> {
    Intent intent;

    public ZhiLiAdapter(Context context) {
        super(context);

    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        TextView farm_title_text = (TextView) holder.getView(R.id.title);
        TextView farm_type_text = (TextView) holder.getView(R.id.title_name);
        TextView farm_expense_text = (TextView) holder.getView(R.id.title_share);
        ZhiLi.DataBean.ListBean yandi = getDataList().get(position);
        farm_title_text.setText(yandi.getStitle());
        farm_type_text.setText(yandi.getTitle());
        // A share count of 12 shows "有12人在玩".
        farm_expense_text.setText("有" + yandi.getSharecount() + "人在玩");
    }


    @Override
    public int getLayoutId() {
        return R.layout.answers_item;
    }

}
