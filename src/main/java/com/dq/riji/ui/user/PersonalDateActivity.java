/*
 * Shows one user's profile header above a paged list of that user's forum posts, and lets the
 * viewer follow them, add or delete them as a friend, or open a private chat. initView reads the
 * "uid" extra, builds the list and its listeners, inflates and wires the header, then creates the
 * presenter. initData, which pull-to-refresh also calls, reloads the profile and restarts the
 * posts at page 1. Load-more raises page and fetches the next batch. A presenter result with type
 * 1 reloads the profile, so the header buttons match the new relationship.
 */
package com.dq.riji.ui.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.dq.riji.R;
import com.dq.riji.adapter.HomeForumAdapter;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.base.BaseApplication;
import com.dq.riji.bean.OtherUInfoB;
import com.dq.riji.bean.TieZiB;
import com.dq.riji.ui.forum.ForumDetailsActivity;
import com.dq.riji.ui.p.FocusOnPresenter;
import com.dq.riji.ui.v.FocusOnView;
import com.dq.riji.utils.AppUtils;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.dq.riji.utils.ImageUtils;
import com.dq.riji.utils.ShowUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import io.rong.imkit.RongIM;

import org.xutils.common.Callback;

import java.util.HashMap;

public class PersonalDateActivity extends BaseActivity implements FocusOnView {
    @Bind(R.id.lRrcyclerView)
    LRecyclerView lRrcyclerView;
    /**
     * These header widgets are not bound by annotation: setHeadView looks them up in the inflated
     * header, so they stay null until it runs.
     */
    ImageView headImg;
    TextView nickName;
    TextView attention;
    TextView fans;
    private View headView;
    ImageButton back;
    TextView title;
    TextView personalAttentionTv;
    TextView personalFriend;
    TextView personalFriendDel;
    TextView personalTochatTv;
    /**
     * Latest profile response. Only a successful getUserInfo sets it, and updataUI and the chat
     * button read it.
     */
    OtherUInfoB otherUInfoB;
    /**
     * These mirror the server's isfans and isfriend flags, where "1" means set. The follow button
     * sends isFans as the current state.
     */
    boolean isFans = false;
    boolean isFriends = false;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private HomeForumAdapter mAdapter;
    /**
     * Id of the profile owner, taken from the launching intent's "uid" extra and sent with the
     * profile, post-list and relationship requests.
     */
    private String uid = "";
    FocusOnPresenter focusOnPresenter;
    boolean isMe = false;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_personal;
    }

    @Override
    public void initView() {
        getRlTitle().setVisibility(View.GONE);
        uid = getIntent().getStringExtra("uid");
        // setAdapter must run before setHeadView, because the header is added to the
        // lRecyclerViewAdapter that setAdapter creates.
        setAdapter();
        setHeadView();
        // The presenter reports back through focusOnResult, friendsAddResult and friendsDelResult.
        focusOnPresenter = new FocusOnPresenter(this, this);

    }

    @Override
    public void initData() {
        // The post list is emptied and restarted at page 1, and the no-more flag is reset so
        // load-more works again after a refresh.
        getUserInfo();
        mAdapter.clear();
        page = 1;
        lRrcyclerView.setNoMore(false);
        getDataList();
    }

    public void getUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", getUserToken());
        map.put("uid", uid);
        HttpxUtils.Get(this, "https://api.example/Api/User/getuinfo?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {

                // The header updates only when a response arrives; the error callbacks are empty,
                // so a failure leaves the previous display unchanged.
                otherUInfoB = GsonUtil.gsonIntance().gsonToBean(result, OtherUInfoB.class);
                updataUI();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void getDataList() {
        // page and pagesize are inherited. page is 1 after initData, and each load-more raises it
        // by one.
        HashMap map = new HashMap();
        map.put("uid", uid);
        map.put("page", page + "");
        map.put("pagesize", pagesize + "");

        HttpxUtils.Get(this, "https://api.example/Api/Forum/lists?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                TieZiB tieZiB = GsonUtil.gsonIntance().gsonToBean(result, TieZiB.class);

                // Ends the refresh or load-more indicator before the new posts are appended.
                lRrcyclerView.refreshComplete(pagesize);
                mAdapter.addAll(tieZiB.getData());
                // A short page means the end has been reached, so load-more is switched off. For
                // example, 7 posts with a pagesize of 10 stops further loading, while a full page
                // keeps it on.
                if (tieZiB.getData().size() < pagesize) {
                    lRrcyclerView.setNoMore(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                lRrcyclerView.refreshComplete(pagesize);
                // Undoes the increment made by onLoadMore, so the next attempt asks for the same
                // page again. Page 1 is never decremented.
                if (page > 1)
                    page -= 1;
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

    public void updataUI() {

        // The avatar is a square a quarter of AppUtils.width on each side; a width of 1080 gives
        // 270 by 270.
        ViewGroup.LayoutParams layoutParams = headImg.getLayoutParams();
        layoutParams.height = AppUtils.width / 4;
        layoutParams.width = AppUtils.width / 4;
        headImg.setLayoutParams(layoutParams);
        // isMe compares the returned id with the logged-in user's uid.
        isMe = otherUInfoB.getData().getId().equals(getUserUid());
        ImageUtils.loadImageCircle(this, otherUInfoB.getData().getHeadimg(), R.mipmap.icon_default_user, headImg);
        nickName.setText(otherUInfoB.getData().getNickname());
        attention.setText("关注:" + otherUInfoB.getData().getAttention());
        fans.setText("粉丝:" + otherUInfoB.getData().getFans());
        isFans = otherUInfoB.getData().getIsfans().equals("1");
        isFriends = otherUInfoB.getData().getIsfriend().equals("1");
        if (isFans) {
            personalAttentionTv.setText("已关注");
        } else {
            personalAttentionTv.setText("+ 关注");
        }
        // Friends see the chat and delete-friend buttons; everyone else sees only add-friend.
        if (isFriends) {
            personalTochatTv.setVisibility(View.VISIBLE);
            personalFriend.setVisibility(View.GONE);

            personalFriendDel.setVisibility(View.VISIBLE);

        } else {
            personalTochatTv.setVisibility(View.GONE);
            personalFriend.setVisibility(View.VISIBLE);

            personalFriendDel.setVisibility(View.GONE);

        }
        // On one's own profile, all four relationship buttons are hidden, overriding the choices
        // made above.
        if(uid.equals(getUserUid())){
            personalAttentionTv.setVisibility(View.GONE);
            personalFriend.setVisibility(View.GONE);
            personalFriendDel.setVisibility(View.GONE);
            personalTochatTv.setVisibility(View.GONE);
        }
    }

    public void setAdapter() {
        mAdapter = new HomeForumAdapter(this);
        lRrcyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRrcyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(PersonalDateActivity.this, ForumDetailsActivity.class);
                // Opens the post's detail screen, passing the post's id as the "forumid" extra.
                intent.putExtra("forumid", mAdapter.getDataList().get(position).getId());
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
                // page is advanced before the fetch; getDataList's error path rolls it back.
                page += 1;
                getDataList();
            }

        });

    }


    public void setHeadView() {
        // The header is inflated without a parent and then attached as the list header, so it
        // scrolls together with the posts.
        headView = LayoutInflater.from(this).inflate(R.layout.include_personal_head, null);
        lRecyclerViewAdapter.addHeaderView(headView);
        headImg = headView.findViewById(R.id.personal_headimg);
        nickName = headView.findViewById(R.id.personal_nickname);
        attention = headView.findViewById(R.id.personal_head_attention);
        fans = headView.findViewById(R.id.personal_head_fensi);
        back = headView.findViewById(R.id.otherinfo_title_ibtn_back);
        title = headView.findViewById(R.id.otherinfo_title_tv_title);
        personalAttentionTv = headView.findViewById(R.id.personal_attentionTv);
        personalFriend = headView.findViewById(R.id.personal_friend);
        personalFriendDel = headView.findViewById(R.id.personal_friend_del);
        personalTochatTv = headView.findViewById(R.id.personal_tochatTv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.setText("个人资料");

        personalAttentionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current follow state, "1" when isFans is set and "0" otherwise. The
                // new state appears only after focusOnResult reloads the profile.
                focusOnPresenter.focusOn(getUserToken(), uid, isFans ? "1" : "0");
            }
        });
        personalFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusOnPresenter.addFriends(getUserToken(), uid);
            }
        });
        personalFriendDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion happens only after the dialog is confirmed; cancel does nothing.
                ShowUtils.showDialog(PersonalDateActivity.this, "", "确认删除该好友", "删除", new ShowUtils.OnDialogListener() {
                    @Override
                    public void confirm() {
                        focusOnPresenter.delFriend(getUserToken(), uid);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
        personalTochatTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("aaaaa", "ID：" + otherUInfoB.getData().getId() + "昵称：" + otherUInfoB.getData().getNickname());
                // Opens a private chat using the profile owner's id and nickname, so otherUInfoB
                // must already be loaded when this is tapped.
                RongIM.getInstance().startPrivateChat(PersonalDateActivity.this, otherUInfoB.getData().getId(), otherUInfoB.getData().getNickname());
                Log.e("aaaaa", "点击发信息111");
            }
        });

    }

    @Override
    public void focusOnResult(int type, String message) {
        // The message is always shown, but only type 1 triggers a profile reload, which refreshes
        // the follow text and counts.
        showMessage(message);
        if (type == 1) {
            getUserInfo();
        }
    }

    @Override
    public void friendsAddResult(int type, String message) {
        // On type 1 the profile is reloaded, which swaps add-friend for the chat and delete
        // buttons.
        if (type == 1) {
            getUserInfo();
        }
        showMessage(message);
    }

    @Override
    public void friendsDelResult(int type, String message) {
        if (type == 1) {
            getUserInfo();
            // Also broadcasts the "refresh_friends" action app-wide, so any receiver registered
            // for it can update its friend list.
            BaseApplication.getInstance().sendBroadcast(new Intent("refresh_friends"));

        }
        showMessage(message);
    }

}
