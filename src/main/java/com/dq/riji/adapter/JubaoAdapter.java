/*
 * Binds each report entry's title into the title TextView of the report_item row, using
 * BaseAdapter's holder and data list; it handles no clicks itself.
 */
package com.dq.riji.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dq.riji.R;
import com.dq.riji.base.BaseAdapter;
import com.dq.riji.base.ViewHolder;
import com.dq.riji.bean.Jubao;

public class JubaoAdapter extends BaseAdapter<Jubao.DataBean> {

    Intent intent;

    public JubaoAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        TextView jubao=(TextView)holder.getView(R.id.title);

        jubao.setText(getDataList().get(position).getTitle());

    }

    @Override
    public int getLayoutId() {
        return R.layout.report_item;
    }
}
