/*
 * Lists forum posts for the signed-in user in a paged pull-to-refresh list, filtered by an
 * optional "type" intent extra. initView reads the type, sets the title, builds the adapter and
 * shows a progress dialog. initData then resets to page 1, and getData requests that page with the
 * user token; load-more raises the page and calls getData again. Deleting a row opens a
 * confirmation dialog. On confirm, ForumPresenter either uncollects or deletes the post, and
 * forumSuccess then drops the row remembered in removePosition.
 */
package com.dq.riji.ui.forum;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dq.riji.R;
import com.dq.riji.adapter.ForumTitleAdapter;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.bean.TieZiB;
import com.dq.riji.ui.p.ForumPresenter;
import com.dq.riji.ui.v.ForumView;
import com.dq.riji.utils.DataValue;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.dq.riji.utils.MyProgressDialog;
import com.dq.riji.utils.ShowUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.xutils.common.Callback;

import java.util.HashMap;

public class ForumAboutActivity extends BaseActivity implements ForumView {
    LRecyclerView lRrcyclerView;
    ForumPresenter forumPresenter;
    private ForumTitleAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Empty means no filter. Otherwise the value is also used as a request parameter name in
     * getData, and it selects the title, the screen opened on click and the wording of the delete
     * dialog.
     */
    private String type = "";
    MyProgressDialog myProgressDialog;
    @Override
    public void initView() {
        setIvBack();
        type = getIntent().getStringExtra("type");
        // A missing extra becomes empty, so none of the equals checks on type ever see null.
        if (type == null)
            type = "";
        // Empty gives the own-posts title, the collect type gives the collections title, and any
        // other type gives the generic title; the draft type has its title overwritten to the
        // draft title just after.
        setTvTitle(type.equals("") ? "我的帖子"
                : type.equals(DataValue.ForumType.IS_COLLECT.getValue()) ? "我的收藏" : "帖子相关");
        if (type.equals(DataValue.ForumType.IS_CAOGAO.getValue()))
            setTvTitle("草稿");
        setAdapter();
        forumPresenter = new ForumPresenter(this, this);
        myProgressDialog = new MyProgressDialog(this);
        myProgressDialog.show();
    }

    @Override
    public void initData() {
        page=1;
        getData();
    }

    public void getData() {
        HashMap<String, String> parrams = new HashMap<>();
        parrams.put("token", getUserToken());
        // The type string itself becomes the parameter key with value 1. For example, the collect
        // type sends its own value set to 1 alongside token, page and pagesize.
        if (!type.equals("")) {
            parrams.put(type, "1");
        }
        parrams.put("page", page + "");
        parrams.put("pagesize", pagesize + "");
        HttpxUtils.Get("https://api.example/Api/Forum/lists?", parrams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                TieZiB tieZiB = GsonUtil.gsonIntance().gsonToBean(result, TieZiB.class);
                // Page 1 replaces the list, as on first load and on refresh; later pages are
                // appended.
                if (page == 1)
                    mAdapter.clear();
                mAdapter.addAll(tieZiB.getData());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Rolls back the increment made by load-more so that a retry requests the same
                // page; a failed page 3 leaves page at 2.
                if (page > 1)
                    page--;
                showMessage("获取失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after both success and failure, so the refresh or load-more indicator
                // always stops and the initial progress dialog is dismissed.
                lRrcyclerView.refreshComplete(pagesize);
                if(myProgressDialog!=null&&myProgressDialog.isShowing())
                    myProgressDialog.dismiss();
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    public void setAdapter() {
        mAdapter = new ForumTitleAdapter(this,type);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                   Intent intent;
                     // Drafts reopen in the publishing screen for editing, and other posts open
                     // the details screen; both receive the post id as the forumid extra.
                     if(type.equals(DataValue.ForumType.IS_CAOGAO.getValue()))
                         intent=new Intent(ForumAboutActivity.this,PublishPostActivity.class);
                     else  intent = new Intent(ForumAboutActivity.this, ForumDetailsActivity.class);
                     intent.putExtra("forumid", mAdapter.getDataList().get(position).getId());
                     startActivity(intent);
            }
        });
        lRrcyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRrcyclerView.setAdapter(lRecyclerViewAdapter);
        lRrcyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                    // Refresh goes through initData, which resets page to 1 before fetching.
                    initData();
            }
        });

        lRrcyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getData();
            }
        });
        mAdapter.setOnItemDeleteListener(new ForumTitleAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position,String id) {
                // The position is kept in a field because both the dialog's confirm and the later
                // forumSuccess callback need it.
                removePosition=position;
                String txt=null;
                // Picks the dialog verb: uncollect for collections and delete post otherwise, with
                // drafts overridden to delete draft just below.
                if(type.equals(DataValue.ForumType.IS_COLLECT.getValue())){
                    txt="取消收藏";
                }else {
                    txt="删除帖子";
                }
                if(type.equals(DataValue.ForumType.IS_CAOGAO.getValue())){
                    txt="删除草稿";
                }
                ShowUtils.showDialog(ForumAboutActivity.this, "提示", "是否" + txt+"【"+mAdapter.getDataList().get(position).getTitle()+"】",
                        "确定", new ShowUtils.OnDialogListener() {
                            @Override
                            public void confirm() {
                                // Collections call collection with flag 0; every other type,
                                // drafts included, goes through delete.
                                if(type.equals(DataValue.ForumType.IS_COLLECT.getValue()))
                                forumPresenter.collection(getUserToken(), mAdapter.getDataList().get(removePosition).getId(), "0");
                                else
                                forumPresenter.delete(getUserToken(),mAdapter.getDataList().get(removePosition).getId());
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                if(type.equals(DataValue.ForumType.IS_CAOGAO.getValue())){

                }
            }
        });
    }
    int removePosition=0;
    @Override
    public void forumSuccess(int status,String msg) {
        showMessage(msg);
        mAdapter.remove(removePosition);
    }

    @Override
    public void forumError(String error) {
        showMessage("失败");
    }

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }
}
