/*
 * Searches diaries by keyword with paged results. The right title button and the keyboard action
 * both call search, which checks the keyword, resets paging and loads page 1. Pull-to-refresh and
 * load-more reuse initData with the stored key and the page and pagesize fields inherited from
 * BaseActivity.
 */
package com.dq.riji.ui.forum;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dq.riji.R;
import com.dq.riji.adapter.ForumAdapter;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.bean.TieZiB;
import com.dq.riji.utils.DataValue;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.xutils.common.Callback;

import java.util.HashMap;

// 搜索日记
public class SearchActivity extends BaseActivity {
    EditText searchKey;
    LRecyclerView lRrcyclerView;
    private ForumAdapter mAdapter;
    /**
     * This is the keyword of the last accepted search. Refresh and load-more reuse it, so text
     * typed but not yet searched is ignored.
     */
    private String key = "";

    @Override
    public int setCotentLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        setTvTitle("搜索");
        setIvBack();
        searchKey = findViewById(R.id.search_key);
        lRrcyclerView = findViewById(R.id.lRrcyclerView);
        getTvRight().setText("搜索");
        getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        searchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true for every editor action, so any IME action runs the search and is
                // consumed.
                search();
                return true;
            }
        });
        mAdapter = new ForumAdapter(this);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SearchActivity.this, ForumDetailsActivity.class);
                // Position indexes the adapter's data list, and the post id is sent as forumid.
                intent.putExtra("forumid", mAdapter.getDataList().get(position).getId());
                startActivity(intent);
            }
        });
        lRrcyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRrcyclerView.setAdapter(lRecyclerViewAdapter);
        lRrcyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears the no-more flag and restarts from page 1, so a list that had
                // reached its end can page again.
                lRrcyclerView.setNoMore(false);
                page = 1;
                initData();
            }
        });
        lRrcyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is bumped before the request, so a load-more fetches the next page
                // number.
                page++;
                initData();
            }
        });
    }

    public void search() {
        key = searchKey.getText().toString().trim();
        // An empty or all-space input shows a prompt and starts no request.
        if (key.equals("")) {
            showMessage("请输入关键字");
            return;
        }
        lRrcyclerView.setNoMore(false);
        page = 1;
        initData();
    }

    @Override
    public void initData() {
        // Before any search (empty key), a pull-to-refresh only ends the spinner without making a
        // request.
        if (key.equals("")) {
            lRrcyclerView.refreshComplete(pagesize);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The keyword goes under the parameter name from DataValue.ForumType.KEY.
        params.put(DataValue.ForumType.KEY.getValue(), key);
        params.put("page", page + "");
        params.put("pagesize", pagesize + "");
        HttpxUtils.Get("https://api.example/Api/Forum/lists?", params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                TieZiB tieZiB = GsonUtil.gsonIntance().gsonToBean(result, TieZiB.class);
                // Page 1 replaces the list; later pages append to it.
                if (page == 1)
                    mAdapter.clear();
                mAdapter.addAll(tieZiB.getData());
                // The not-found message appears only for an empty first page, not when a later
                // page comes back empty.
                if (page == 1 && tieZiB.getData().size() == 0)
                    showMessage("没有搜索到相关日记");
                // A short page marks the end: with pagesize 10, a page holding 4 items stops
                // further load-more.
                if (tieZiB.getData().size() < pagesize)
                    lRrcyclerView.setNoMore(true);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showMessage("搜索失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the refresh or load-more indicator always
                // stops.
                lRrcyclerView.refreshComplete(pagesize);
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }
}
