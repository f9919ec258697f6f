package com.dq.riji.ui.forum;

import android.support.v7.widget.LinearLayoutManager;

import com.dq.riji.R;
import com.dq.riji.adapter.ForumTitleAdapter;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.bean.TieZiB;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.xutils.common.Callback;

import java.util.List;

public class MyPostActivity extends BaseActivity {


    LRecyclerView lRrcyclerView;
    private List<TieZiB.DataBean> dateList;
    private ForumTitleAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setTvTitle("我的帖子");
        setIvBack();
        setAdapter();

    }

    @Override
    public void initData() {

        HttpxUtils.Get(this, "http://forum.example/Api/User/Myforum?token=abc", null, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {

                final TieZiB result = GsonUtil.gsonIntance().gsonToBean(s, TieZiB.class);

                lRrcyclerView.refreshComplete(result.getData().size());
                mAdapter.addAll(result.getData());
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void setAdapter() {
        mAdapter = new ForumTitleAdapter(this, "");
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRrcyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRrcyclerView.setAdapter(lRecyclerViewAdapter);
    }
}
