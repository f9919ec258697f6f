/*
 * Lists the current user's own forum posts and lets them delete one. initView builds the list
 * adapter and the presenter. initData fetches the posts for the user token in one request and
 * appends them to the list. A delete tap stores the row position, asks for confirmation, and sends
 * the delete through ForumPresenter; forumSuccess then removes that stored row.
 */
package com.dq.riji.ui.forum;

import android.support.v7.widget.LinearLayoutManager;

import com.dq.riji.R;
import com.dq.riji.adapter.ForumTitleAdapter;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.bean.TieZiB;
import com.dq.riji.ui.p.ForumPresenter;
import com.dq.riji.ui.v.ForumView;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.dq.riji.utils.ShowUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.xutils.common.Callback;

import java.util.List;

public class MyPostActivity extends BaseActivity implements ForumView {


    LRecyclerView lRrcyclerView;
    private List<TieZiB.DataBean> dateList;
    private ForumTitleAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private ForumPresenter forumPresenter;
    /**
     * The row chosen for deletion, kept between the tap, the confirmation dialog and the
     * forumSuccess callback.
     */
    private int removePosition = 0;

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

        // The token goes in the query string and no paging parameters are sent, so all posts come
        // in one reply.
        HttpxUtils.Get(this, "https://forum.example/Api/User/Myforum?token=" + getUserToken(), null, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {

                final TieZiB result = GsonUtil.gsonIntance().gsonToBean(s, TieZiB.class);

                // The list is appended to without clearing, so each call to initData adds its
                // results after the existing rows.
                lRrcyclerView.refreshComplete(result.getData().size());
                mAdapter.addAll(result.getData());
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                lRrcyclerView.refreshComplete(pagesize);
                showMessage("获取失败");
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
        forumPresenter = new ForumPresenter(this, this);
        mAdapter.setOnItemDeleteListener(new ForumTitleAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position, String id) {
                // The position is stored before the dialog opens, because confirm and forumSuccess
                // both read it later rather than the callback arguments.
                removePosition = position;
                ShowUtils.showDialog(MyPostActivity.this, "提示", "是否删除帖子【" + mAdapter.getDataList().get(position).getTitle() + "】",
                        "确定", new ShowUtils.OnDialogListener() {
                            @Override
                            public void confirm() {
                                // The post id is looked up again from the adapter data at the
                                // stored position, not taken from the id argument of onItemDelete.
                                forumPresenter.delete(getUserToken(), mAdapter.getDataList().get(removePosition).getId());
                            }

                            @Override
                            public void cancel() {
                            }
                        });
            }
        });
    }

    /**
     * The row is removed only after the presenter reports success. forumError shows a message and
     * leaves the list unchanged.
     */
    @Override
    public void forumSuccess(int status, String msg) {
        showMessage(msg);
        mAdapter.remove(removePosition);
    }

    @Override
    public void forumError(String error) {
        showMessage("失败");
    }
}
