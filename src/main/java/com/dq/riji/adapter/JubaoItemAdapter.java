/*
 * Lists report entries as RecyclerView rows that show only each entry's title in report_item. An
 * optional item click listener receives the tapped row's position. The adapter holds the caller's
 * list directly, so entries the caller adds or removes appear once the adapter is notified.
 */
package com.dq.riji.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dq.riji.Interface.OnChangeListener;
import com.dq.riji.Interface.OnItemClickListener;
import com.dq.riji.R;
import com.dq.riji.base.BaseRecyclerViewHolder;
import com.dq.riji.bean.Jubao;

import java.util.ArrayList;
import java.util.List;

public class JubaoItemAdapter extends RecyclerView.Adapter<JubaoItemAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list, so getItemCount follows
     * that list.
     */
    private List<Jubao.DataBean> beanList = new ArrayList<>();

    private OnItemClickListener onItemClickListener;
    private OnChangeListener onChangeListener;

    public JubaoItemAdapter(Context mContext, List<Jubao.DataBean> beanList) {
        this.mContext = mContext;
        this.beanList = beanList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public class MyViewHolder extends BaseRecyclerViewHolder {
        private TextView jubao;

        public MyViewHolder(View itemView) {
            super(itemView);
            jubao = itemView.findViewById(R.id.title);


        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.report_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A listener set after a row was bound reaches that row only when it is bound again. The
        // click reads getLayoutPosition(), so rows that have moved report their current index.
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
        holder.jubao.setText(beanList.get(position).getTitle());

    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

}
