/*
 * Lists messages fetched for a flag taken from the intent, with pull-to-refresh and load-more
 * paging, and opens the linked forum post when an item is tapped. Opening the screen clears the
 * stored unread-message flag. initData sends the current page and flag. Refresh clears the adapter
 * and restarts at page 1, load-more advances the page, and each success appends its items, marking
 * the end when a page comes back short.
 */
package com.dq.riji.ui.msg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dq.riji.R;
import com.dq.riji.adapter.MsgChildAdapter;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.bean.MsgChildB;
import com.dq.riji.ui.forum.ForumDetailsActivity;
import com.dq.riji.utils.DataValue;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.xutils.common.Callback.CacheCallback;

import java.util.HashMap;

//系统消息
public class MsgSystmActivity extends BaseActivity {

    LRecyclerView lRrcyclerView;
    private MsgChildAdapter msgAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * One Intent is reused for every click. setClass and putExtra overwrite the previous values
     * each time.
     */
    Intent intent = new Intent();
    String flag="";

    @Override
    public void initView() {
        setTvTitle("系统消息");
        setIvBack();
        flag=this.getIntent().getStringExtra("flag");
        setAdapter();

        // commit writes the cleared unread flag synchronously and returns only once it is stored.
        SharedPreferences unread = getSharedPreferences(DataValue.UNREAD, MODE_PRIVATE);
        SharedPreferences.Editor edit = unread.edit();
        edit.putBoolean(DataValue.UNREAD_MESSAGE, false);
        edit.commit();
    }

    @Override
    public void initData() {

        HashMap<String, String> map = new HashMap<>();
        map.put("token",getUserToken());
        map.put("flag",flag);

        map.put("page", page + "");
        map.put("pagesize", pagesize + "");
        HttpxUtils.Get("https://diary.example/Api/User/sysmessagelist?", map,new CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                MsgChildB msgChildB = GsonUtil.gsonIntance().gsonToBean(result, MsgChildB.class);
                // refreshComplete stops the refresh or load-more indicator before the new items
                // are appended.
                lRrcyclerView.refreshComplete(pagesize);
                msgAdapter.addAll(msgChildB.getData());
                // Example: with pagesize 10, a page of 4 items sets no-more, so load-more stops
                // firing. A full final page leaves it on, and the next load, returning fewer
                // items, sets it.
                if (msgChildB.getData().size() < pagesize) {
                    lRrcyclerView.setNoMore(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The indicator is released on failure as well, so the list can be pulled again.
                lRrcyclerView.refreshComplete(pagesize);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    public void setAdapter() {
        msgAdapter = new MsgChildAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(msgAdapter);
        lRrcyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRrcyclerView.setAdapter(lRecyclerViewAdapter);
        lRrcyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the adapter and resetting page to 1 before the fetch keeps a refresh
                // from stacking duplicates. setNoMore(false) re-enables load-more after an earlier
                // short page.
                msgAdapter.clear();
                page = 1;
                lRrcyclerView.setNoMore(false);
                initData();
            }
        });
        lRrcyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter advances before the request, so initData sends the new page number.
                page++;
                initData();
            }
        });

        //设置点击事件
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // With flag "sys", taps do nothing. For other flags, a forumid of "0" shows a
                // deleted-post notice instead of opening ForumDetailsActivity with that id.
                if("sys".equals(flag)){
                    return;
                }
                if (msgAdapter.getDataList().get(position).getForumid().equals("0")) {
                    showMessage("帖子已删除");
                } else {
                    intent.setClass(MsgSystmActivity.this, ForumDetailsActivity.class);
                    intent.putExtra("forumid", msgAdapter.getDataList().get(position).getForumid());
                    startActivity(intent);
                }

            }
        });

    }




    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }
}
