/*
 * Lets the user pick a forum board. It loads the board list from the server and shows it in a
 * three-column grid. Picking a board returns its id and name to the caller. Both tapping an item
 * and its inline button lead to the same choose step, which sets the result and closes the screen.
 */
package com.dq.riji.ui.forum;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dq.riji.Interface.OnChangeListener;
import com.dq.riji.Interface.OnItemClickListener;
import com.dq.riji.R;
import com.dq.riji.adapter.OfficeAdapter;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.bean.BlockB;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

// 发帖选择板块，返回 block_id、block_name
public class PublishPostPlateActivity extends BaseActivity {
    /**
     * The adapter is given this same list instance. The request callback refills it in place, so
     * notifyDataSetChanged is enough to show new data.
     */
    private List<BlockB.DataBean> beanList = new ArrayList<>();
    private OfficeAdapter mAdapter;

    @Override
    public int setCotentLayout() {
        return R.layout.fm_office;
    }

    @Override
    public void initView() {
        setTvTitle("选择板块");
        setIvBack();
        RecyclerView rvOffice = findViewById(R.id.rvOffice);
        // The adapter keeps the list reference, so replacing beanList with a new list would
        // disconnect it from the grid.
        mAdapter = new OfficeAdapter(this, beanList);
        rvOffice.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        rvOffice.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                choose(position);
            }
        });
        // 行内关注按钮同样视为选择
        mAdapter.setOnChangeListener(new OnChangeListener() {
            @Override
            public void onChange(int position) {
                choose(position);
            }
        });
    }

    /**
     * Position indexes beanList directly; each item therefore maps one-to-one to a row the adapter
     * shows.
     */
    private void choose(int position) {
        Intent intent = new Intent();
        intent.putExtra("block_id", beanList.get(position).getId());
        intent.putExtra("block_name", beanList.get(position).getBlock_name());
        // The chosen board is sent back as block_id and block_name with RESULT_OK, and this screen
        // finishes at once.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initData() {
        // The user token goes in the query string of the board-list URL.
        HttpxUtils.Get(this, "https://api.example/Api/Forum/blocklist?token=" + getUserToken(), null, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String s) {
                BlockB blockB = GsonUtil.gsonIntance().gsonToBean(s, BlockB.class);
                // Clearing before adding replaces the list rather than appending, so reloading
                // never duplicates boards.
                beanList.clear();
                beanList.addAll(blockB.getData());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // On failure the grid keeps whatever it showed before, and a message is shown.
                showMessage("获取板块失败");
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String s) {
                // Returning false means a cached copy is not accepted in place of the network
                // response.
                return false;
            }
        });
    }
}
