/*
 * Paged list of friends, fans or followed users, chosen by the "type" intent extra. initData
 * resets to page 1 and getData fetches one page of FFListB entries. A page-1 reply replaces the
 * list, and any later page is appended. Pull-to-refresh calls initData, while load-more increments
 * page before calling getData, and getData rolls page back if the request fails. Each row's follow
 * button goes through FocusOnPresenter, whose focusOnResult shows the message and reloads from
 * page 1.
 */
package com.dq.riji.ui.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.base.BaseAdapter;
import com.dq.riji.base.ViewHolder;
import com.dq.riji.bean.FFListB;
import com.dq.riji.ui.p.FocusOnPresenter;
import com.dq.riji.ui.v.FocusOnView;
import com.dq.riji.utils.DataValue;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.dq.riji.utils.ImageUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.HashMap;

import org.xutils.common.Callback;

public class FollowActivity extends BaseActivity implements FocusOnView {

    LRecyclerView lRrcyclerView;

    private Adapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Sent to the server as the list type: "1" friends, "2" fans, anything else followed users.
     */
    private String type = "";

    FocusOnPresenter focusOnPresenter;
    /**
     * Reused for each row tap; it only carries the tapped user's id.
     */
    Intent intent;

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        // A missing or empty extra falls back to the fans list.
        if (type == null || type.equals(""))
            type = "2";
        setTvTitle(type.equals("1") ? "好友" : type.equals("2") ? "粉丝" : "关注");
        setIvBack();
        // Opening the fans list clears the unread-fans flag; commit writes it synchronously.
        if (type.equals("2")) {
            SharedPreferences sp = FollowActivity.this.getSharedPreferences(DataValue.UNREAD, MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(DataValue.UNREAD_FANS, false);
            editor.commit();
        }
        setAdapter();
        focusOnPresenter = new FocusOnPresenter(this, this);
    }

    @Override
    public void initData() {
        // The old rows are cleared at once, before the reply arrives.
        mAdapter.clear();
        page = 1;
        getData();
    }

    /**
     * 获取好友/粉丝/关注列表信息
     */
    public void getData() {
        // page and pagesize are sent as strings.
        HashMap params = new HashMap<>();
        params.put("token", getUserToken());
        params.put("type", type);
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);

        HttpxUtils.Get("https://app.example/Api/User/FFAlist?", params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                FFListB fansB = GsonUtil.gsonIntance().gsonToBean(result, FFListB.class);
                // Stops the refresh or load-more indicator before the rows are updated.
                lRrcyclerView.refreshComplete(pagesize);
                // Clearing again on page 1 makes the reply replace the list instead of adding to
                // it.
                if (page == 1)
                    mAdapter.clear();
                mAdapter.addAll(fansB.getData());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                lRrcyclerView.refreshComplete(pagesize);
                // Undoes the increment made by load-more, so the next load-more asks for the same
                // page again; page never drops below 1 here.
                if (page > 1)
                    page--;
                showMessage("获取失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void setAdapter() {
        mAdapter = new Adapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRrcyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRrcyclerView.setAdapter(lRecyclerViewAdapter);

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                intent = new Intent(FollowActivity.this, PersonalDateActivity.class);
                // position is used directly as an index into the data list, and the user's id is
                // passed on as "uid".
                intent.putExtra("uid", mAdapter.getDataList().get(position).getId());
                startActivity(intent);
            }
        });

        lRrcyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        lRrcyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before the request and rolled back in onError if the request
                // fails.
                page++;
                getData();
            }
        });
    }

    @Override
    public void friendsAddResult(int status, String data) {

    }

    @Override
    public void friendsDelResult(int status, String data) {

    }

    /**
     * Any result, success or failure, shows the server message and reloads from page 1 so the
     * buttons reflect the new state.
     */
    @Override
    public void focusOnResult(int status, String data) {
        showMessage(data);
        initData();
    }

    public class Adapter extends BaseAdapter<FFListB.DataBean> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_follow;
        }


        @Override
        public void onBindItemHolder(ViewHolder holder, int position) {
            ImageView avatar = holder.getView(R.id.item_follow_image);
            TextView nickname = holder.getView(R.id.item_follow_nickname);
            TextView postCount = holder.getView(R.id.item_follow_fatie);
            TextView followButton = holder.getView(R.id.item_follow_status);
            ImageUtils.loadImageCircle(mContext, getDataList().get(position).getHeadimg(), R.mipmap.icon_default_user, avatar);
            nickname.setText(getDataList().get(position).getNickname());
            postCount.setText("发帖 " + getDataList().get(position).getForumcount());


            // Both flags at 1 shows "mutual" on gray; only isattention at 1 shows "followed" on
            // gray; otherwise it shows "follow" on blue.
            if (getDataList().get(position).getIsfans() == 1 && getDataList().get(position).getIsattention() == 1) {
                followButton.setText("相互关注");
                followButton.setBackgroundResource(R.drawable.btn_gray);
            } else {
                if (getDataList().get(position).getIsattention() == 1) {
                    followButton.setText("已关注");
                    followButton.setBackgroundResource(R.drawable.btn_gray);
                } else {
                    followButton.setText("关注");
                    followButton.setBackgroundResource(R.drawable.btn_blue);
                }
            }

            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends "1" when the user is already followed and "0" otherwise; the position
                    // is captured from this bind call.
                    focusOnPresenter.focusOn(getUserToken(),
                            getDataList().get(position).getId(),
                            getDataList().get(position).getIsattention() == 1 ? "1" : "0");
                }
            });

        }
    }
}
