/*
 * Shows one forum post with its paged reply list and lets the user like, collect, share, report
 * and reply. initView builds the list adapter and header. initData loads the post info into
 * forumDetailsB and the first reply page, and updataUI then fills the header; the like, collect
 * and share taps do nothing while forumDetailsB is still null. Reply targeting is shared state:
 * replyToSubReply, parent_id and parent_uid are set by tapping or long-pressing a reply, and the
 * send button reads them to choose between subreply and subreply_erji. Report types and
 * second-level replies open in bottom popups shown over the all_choice_layout overlay.
 */
package com.dq.riji.ui.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;

import com.chaychan.library.ExpandableLinearLayout;
import com.dq.riji.Interface.OnChangeListener;
import com.dq.riji.Interface.OnItemClickListener;
import com.dq.riji.R;
import com.dq.riji.adapter.ImageLookAdapter;
import com.dq.riji.adapter.JubaoAdapter;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.base.BaseAdapter;
import com.dq.riji.base.BaseRecyclerViewHolder;
import com.dq.riji.base.ViewHolder;
import com.dq.riji.bean.ForumDetailsB;
import com.dq.riji.bean.ForumReplyB;
import com.dq.riji.bean.ForumReplyBB;
import com.dq.riji.bean.ForumReplyBBErji;
import com.dq.riji.bean.Jubao;
import com.dq.riji.bean.ResultBaseB;
import com.dq.riji.ui.p.ForumPresenter;
import com.dq.riji.ui.p.LoginPresenter;
import com.dq.riji.ui.user.PersonalDateActivity;
import com.dq.riji.ui.v.ForumView;
import com.dq.riji.ui.v.LoginView;
import com.dq.riji.utils.AppUtils;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.dq.riji.utils.ImageUtils;
import com.dq.riji.utils.ShareUtils;
import com.github.jdsjlzx.interfaces.OnItemLongClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as ForumView, where forumSuccess and forumError handle like and collect outcomes, and as
 * LoginView, where loginSuccess and loginError handle report outcomes. Both presenters are built
 * with this activity passed for both constructor arguments.
 */
public class ForumDetailsActivity extends BaseActivity implements ForumView, LoginView {
    /**
     * The fields from here through all_choice_layout are assigned by the generated ViewBinder and
     * are null before it runs.
     */
    LRecyclerView lrvForumDetails;
    ImageView forumDetailDianzanImage;
    TextView forumDetailDianzanText;
    ImageView forumDetailSend;
    LinearLayout forumDetailBmRight;
    EditText forumDetailReplymessage;
    LinearLayout linForumDatailsFooter;
    LinearLayout all_choice_layout;
    LRecyclerView ForumDetails;
    /**
     * Holds whichever popup was opened last, either the report-type list or the second-level reply
     * list. ReportTypeAdapter and the second-level close view dismiss it through this field.
     */
    private PopupWindow popWindow;
    private RecyclerView recyclerView;
    private ReportTypeAdapter reportTypeAdapter;
    /**
     * Id of the top-level reply whose sub-replies erjiData fetches; the lookParentText click sets
     * it just before calling erjiData.
     */
    private String erji_id;
    /**
     * Post id taken from the launching intent's "forumid" extra. It is sent with the info, reply
     * list, reply, like, collect and report requests.
     */
    private String forumid = "";
    private String reportTypeId;
    /**
     * The reply target: parent_id is the reply being answered and parent_uid is the author being
     * answered, and both are sent to the subreply endpoint. A touch on the main list resets
     * parent_id to empty but leaves parent_uid unchanged.
     */
    private String parent_id = "", parent_uid = "";
    RecyclerView gridView;

    private View view;
    private Jubao jubao;
    private JubaoAdapter jubaoAdapter;
    private LoginPresenter loginPresenter;
    /**
     * loadReportTypes replaces this list rather than filling it, so a ReportTypeAdapter must be
     * created after each load to see the new entries.
     */
    private List<Jubao.DataBean> reportTypes = new ArrayList<>();
    /**
     * erjiData replaces this list in the same way, and showErjiDialog creates a new PingLunAdapter
     * over it after each load.
     */
    private List<ForumReplyBB.DataBean.ListBean> pinglunList = new ArrayList<>();
    private RecyclerView cyclerView;
    RecyclerView listview;
    LinearLayout dianji;
    private PingLunAdapter pinglunAdapter;
    EditText pinglun;
    private LoginView loginView;

    private Adapter mAdapter;
    private LRecyclerViewAdapter lv;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    View headView; //头部
    ImageView headImg;
    TextView forumTitle;
    TextView forumContent;
    TextView nickName;
    TextView school;
    TextView forumTime;
    ImageView forumDetailCollectionImage;
    TextView noReply;
    TextView tagHot, tagElite;
    ForumPresenter forumPresenter;
    private ImageLookAdapter imgAdapter;
    ImageView sure;
    /**
     * Reused for every profile launch; each launch overwrites it before calling startActivity.
     */
    Intent intent;
    /**
     * Besides the popup footer set in showErjiDialog, every ViewHolderEr constructor also writes
     * this field with the footer found in its own row.
     */
    private LinearLayout DatailsFooter;//二级热点评论弹框

    private ForumDetailsB forumDetailsB;
    /**
     * onViewClicked reads this to route the send button: "1" goes to subreply_erji and anything
     * else goes to subreply.
     */
    private String replyToSubReply="0";//回复被评论的评论，则为1，直接回评为0

    @Override
    public void initView() {
        // setAdapter must run before setHeaderView, because the header is added to
        // lRecyclerViewAdapter, which setAdapter creates. The presenters are created last; the
        // handlers that use them only run on later user events.
        setIvBack();
        setTvTitle("正文");
        forumid = getIntent().getStringExtra("forumid");

        setAdapter();
        setHeaderView();
        // While the reply box has focus, the send button replaces the right-hand action group, and
        // losing focus swaps them back. The list's touch listener clears focus, which triggers the
        // swap back.
        forumDetailReplymessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    forumDetailSend.setVisibility(View.VISIBLE);
                    forumDetailBmRight.setVisibility(View.GONE);
                } else {
                    forumDetailSend.setVisibility(View.GONE);
                    forumDetailBmRight.setVisibility(View.VISIBLE);
                }
            }
        });
        // Collecting is toggled through the title bar's right icon obtained from BaseActivity, not
        // through a bound view.
        forumDetailCollectionImage = getIvRight();
        forumDetailCollectionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the opposite of the current is_collect: "1" becomes "0" and any other
                // value becomes "1". The local state is flipped afterwards in forumSuccess, not
                // here.
                if (forumDetailsB != null)
                    forumPresenter.collection(getUserToken(), forumid, forumDetailsB.getData().getIs_collect().equals("1") ? "0" : "1");
            }
        });
        forumPresenter = new ForumPresenter(this, this);
        loginPresenter = new LoginPresenter(this, this);
    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_forum_details;
    }

    @Override
    public void initData() {
        // This is a full reload, also used by pull-to-refresh. Clearing first keeps getReplyList's
        // addAll from appending page 1 onto old rows.
        mAdapter.clear();
        page = 1;
        // Resetting no-more clears any end-of-list state left by a short last page, so load-more
        // works again after the reload.
        lrvForumDetails.setNoMore(false);
        lrvForumDetails.setLoadMoreEnabled(true);

        // The reply request and the post info request below are independent and may finish in
        // either order.
        getReplyList();

        HashMap<String, String> params = new HashMap<>();
        params.put("token", getUserToken());
        params.put("forumid", forumid);
        HttpxUtils.Get(ForumDetailsActivity.this, "https://forum.example/Api/Forum/info?", params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // refreshComplete(0) ends the pull-to-refresh indicator for this request;
                // getReplyList ends it separately for the reply request.
                lrvForumDetails.refreshComplete(0);
                // forumDetailsB stays null until this succeeds, and the null guards on the share,
                // like, collect and avatar taps depend on that.
                forumDetailsB = GsonUtil.gsonIntance().gsonToBean(result, ForumDetailsB.class);
                updataUI();
            }

            @Override
            public boolean onCache(String result) {
                // Returning false from onCache declines the cached copy, so the result is taken
                // from the network callback.
                return false;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    public void setHeaderView() {
        // The post header is inflated once and added to lRecyclerViewAdapter as a list header, so
        // it scrolls with the replies. Its child views are looked up here and filled later by
        // updataUI.
        headView = LayoutInflater.from(this).inflate(R.layout.include_forum_details_head, null);
        lRecyclerViewAdapter.addHeaderView(headView);
        headImg = headView.findViewById(R.id.forum_detail_headimg);
        forumTitle = headView.findViewById(R.id.forum_detail_title);
        forumContent = headView.findViewById(R.id.forum_detail_content);
        nickName = headView.findViewById(R.id.forum_detail_nickname);
        school = headView.findViewById(R.id.forum_detail_school);
        forumTime = headView.findViewById(R.id.forum_detail_time);
        noReply = headView.findViewById(R.id.forum_no_reply);
        gridView = headView.findViewById(R.id.forum_detail_gridview);

        tagHot = headView.findViewById(R.id.item_home_forum_hot);
        tagElite = headView.findViewById(R.id.item_home_forum_elite);

        // The hot and elite tags start hidden; updataUI shows each one only when its post flag is
        // exactly "1".
        tagHot.setVisibility(View.GONE);
        tagElite.setVisibility(View.GONE);
        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar opens the author's profile only once post info has loaded.
                if (forumDetailsB != null)
                    toPersonalDateActivity(forumDetailsB.getData().getUinfo().getId());
            }
        });
    }

    public void setAdapter() {
        mAdapter = new Adapter(this);
        // mAdapter holds the reply data, and lRecyclerViewAdapter wraps it so LRecyclerView can
        // add the header, pull-to-refresh and load-more around the rows.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lrvForumDetails.setLayoutManager(new LinearLayoutManager(this));
        lrvForumDetails.setAdapter(lRecyclerViewAdapter);
        // Keeps up to 30 off-screen rows cached before they are handed back for reuse.
        lrvForumDetails.setItemViewCacheSize(30);
        lRecyclerViewAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // The current user cannot reply to their own reply. For anyone else, the pressed
                // reply becomes the target: parent_id is its id, parent_uid is its uid, and the
                // hint shows its author's nickname.
                if (mAdapter.getDataList().get(position).getUinfo().getId().equals(getUserUid())) {
                    showMessage("不能@自己哦");
                } else {
                    replyToSubReply="1";
                    parent_id = mAdapter.getDataList().get(position).getId();
                    parent_uid = mAdapter.getDataList().get(position).getUid();
                    forumDetailReplymessage.setHint("回复 " + mAdapter.getDataList().get(position).getUinfo().getNickname() + ":");
                    // setFocusable only allows the box to take focus; it does not move focus or
                    // open the keyboard.
                    forumDetailReplymessage.setFocusable(true);
                }
            }
        });


        lrvForumDetails.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        lrvForumDetails.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is incremented before the request, so when page is 1 the first load-more
                // asks for page 2. getReplyList appends the result.
                page++;
                getReplyList();
            }
        });
        // Any touch on the list leaves reply-to-reply mode: the box loses focus, replyToSubReply
        // returns to "0", parent_id becomes empty and the hint is cleared. Returning false lets
        // the list still scroll and handle the touch.
        lrvForumDetails.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                forumDetailReplymessage.clearFocus();
                replyToSubReply = "0";
                parent_id = "";
                forumDetailReplymessage.setHint("");
                return false;
            }
        });
    }


    public void onViewClicked(View view) {
        // This is the single click entry for the views wired by the ViewBinder, dispatched on view
        // id.
        switch (view.getId()) {
            case R.id.forum_detail_share:
                // The first post image serves as the share thumbnail; a fixed default image is
                // used when imglist is empty.
                if (forumDetailsB != null)
                    ShareUtils.ceshi(this, forumDetailsB.getData().getTitle(), forumDetailsB.getData().getContent(), forumDetailsB.getData().getShowurl(),
                        forumDetailsB.getData().getImglist().size() > 0 ? AppUtils.getImagePath(forumDetailsB.getData().getImglist().get(0)) : "https://forum.example/attachment/user/zz.png");
                break;
            case R.id.forum_detail_dianzan:
                // Sends the opposite of the current is_like: "1" becomes "0" and any other value
                // becomes "1". forumSuccess flips the local state when the request succeeds.
                if (forumDetailsB != null)
                    forumPresenter.like(getUserToken(), forumid, forumDetailsB.getData().getIs_like().equals("1") ? "0" : "1");
                break;
            case R.id.forum_detail_send:
                // When replyToSubReply is "1", a reply or sub-reply was picked as the target, and
                // subreply_erji also sends parent_uid. Otherwise subreply posts without it.
                if (replyToSubReply.equals("1")){
                    subreply_erji();

                }else
                {
                    subreply();}
                break;

            case R.id.forum_detail_com:
                // The report flow begins by loading report types; the popup opens only after they
                // arrive.
                loadReportTypes();
                break;
        }
    }

    /**
     * 根据flag判断背景变亮变暗
     */
    public void setBackgroundBlack(View view, int flag) {
        // Only flags 0 and 1 act: 0 shows the all_choice_layout overlay behind a popup and 1 hides
        // it. Any other value leaves the overlay unchanged.
        switch (flag) {
            case 0:// pop出现,设置view半透明
                all_choice_layout.setVisibility(View.VISIBLE);
                break;
            case 1:// pop消失,恢复原来透明度
                all_choice_layout.setVisibility(View.GONE);
                break;
        }


    }
    public void showReportPopup() {
        // Builds a new bottom popup on each call and stores it in popWindow. dismiss is overridden
        // so that every way of closing the popup, including an outside touch and the item tap in
        // ReportTypeAdapter, also hides the overlay.
        view = View.inflate(this, R.layout.complaint_style, null);
        //创建PopWindow
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false) {
            @Override
            public void dismiss() {
                // 设置背景恢复原来透明度
                super.dismiss();
                setBackgroundBlack(all_choice_layout, 1);
            }
        };
        // 设置popWindow触屏外可消失
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // INPUT_METHOD_NEEDED together with ADJUST_PAN lets the popup work with the keyboard open,
        // panning the window instead of resizing it.
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // A non-null background lets outside touches and back presses reach the popup's dismiss on
        // older platform versions.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置popWindow显示位置
        popWindow.showAtLocation(all_choice_layout, Gravity.BOTTOM, 0, 0);
        recyclerView = view.findViewById(R.id.rv_goods_spec);
        // The adapter holds reportTypes as it is at this moment. loadReportTypes replaces the list
        // before calling this method, so the popup shows the freshly loaded types.
        reportTypeAdapter = new ReportTypeAdapter(this, reportTypes);
        // A one-column vertical grid lays the types out as a plain list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(reportTypeAdapter);
    }

    private void loadReportTypes() {
        // Fetches report types with no parameters, then opens the popup and shows the overlay. On
        // error or cancel, nothing is shown.
        HttpxUtils.Get(this, "https://forum.example/Api/About/reporttype", null, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                jubao = GsonUtil.gsonIntance().gsonToBean(result, Jubao.class);
                // clear() empties the previous list object, which an older ReportTypeAdapter may
                // still reference, before the field is pointed at the server list.
                reportTypes.clear();
                reportTypes = jubao.getData();
                showReportPopup();
                setBackgroundBlack(all_choice_layout, 0);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void loginSuccess(String result) {
        // A successful report shows a fixed toast; the server result text is not displayed.
        showMessage("投诉成功");
    }

    /**
     * These LoginView callbacks only display the message they are given.
     */
    @Override
    public void sendverify(String message) {
        showMessage(message);
    }

    @Override
    public void sendError(String message) {
        showMessage(message);
    }

    @Override
    public void loginError(String result) {
        showMessage(result);
    }

    private void setTousu() {

        // Builds a report of this post with the token, forumid and the chosen reportTypeId, and
        // posts it to the report endpoint. Outcomes are passed to the loginView field.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getUserToken());
        params.put("forumid", forumid);
        params.put("typeid", "" + reportTypeId);

        HttpxUtils.Post(this, "https://forum.example/Api/About/report", params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleReportResult(result);
                loginView.loginSuccess(result);
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loginView.loginError("投诉失败");
            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void handleReportResult(String result) {
        // A status of 1 counts as success; any other status passes the server's message to
        // loginError.
        ResultBaseB bean = GsonUtil.gsonIntance().gsonToBean(result, ResultBaseB.class);
        if (bean.getStatus() == 1) {
            loginView.loginSuccess(result);
        } else {
            loginView.loginError(bean.getMessage());
        }
    }



    public void toPersonalDateActivity(String uid) {
        // Opens the profile screen for the given uid, passed as the "uid" extra.
        intent = new Intent(ForumDetailsActivity.this, PersonalDateActivity.class);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }


    @Override
    public void forumSuccess(int eventType, String successMsg) {
        // Applies the outcome of a like or collect request locally instead of reloading the post:
        // case 1 toggles the like state and count, and case 2 toggles the collect state.
        switch (eventType) {
            case 1:
                // Worked case: is_like "0" with likecount "5" becomes is_like "1", a count of "6"
                // and the filled icon. From there, is_like "1" with "6" goes back to "0" and "5".
                // Any value other than "0" takes the unlike branch.
                if ("0".equals(forumDetailsB.getData().getIs_like())) {
                    forumDetailsB.getData().setIs_like("1");
                    forumDetailDianzanImage.setImageResource(R.mipmap.icon_dianzan_pre);
                    forumDetailsB.getData().setLikecount("" + (Integer.parseInt(forumDetailsB.getData().getLikecount())+1));
                } else {
                    forumDetailsB.getData().setIs_like("0");
                    forumDetailDianzanImage.setImageResource(R.mipmap.icon_dianzan);
                    forumDetailsB.getData().setLikecount("" + (Integer.parseInt(forumDetailsB.getData().getLikecount())-1));
                }
                forumDetailDianzanText.setText(forumDetailsB.getData().getLikecount());
                break;
            case 2:
                // Same toggle for collecting: "0" becomes "1" with the filled icon, and any other
                // value becomes "0". Each direction shows its own toast.
                if ("0".equals(forumDetailsB.getData().getIs_collect())) {
                    showMessage("收藏成功");
                    forumDetailsB.getData().setIs_collect("1");
                    forumDetailCollectionImage.setImageResource(R.mipmap.icon_collection_pre);
                } else {
                    showMessage("已取消收藏");
                    forumDetailCollectionImage.setImageResource(R.mipmap.icon_collection);
                    forumDetailsB.getData().setIs_collect("0");
                }

                break;
        }
    }

    @Override
    public void forumError(String errorMsg) {
        showMessage(errorMsg);
    }

    public void getReplyList() {
        // Loads one page of top-level replies using the current page and pagesize, and appends it.
        // Callers either reset page and clear the adapter first for a reload, or increment page
        // for load-more.
        HashMap<String, String> params = new HashMap<>();
        params.put("forumid", forumid);
        params.put("page", page + "");
        params.put("pagesize", pagesize + "");
        HttpxUtils.Get(ForumDetailsActivity.this, "https://forum.example/Api/Forum/replynew?", params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("cc", "评论数据" + result);
                Log.e("cc", "page" + page);
                // The whole response is parsed into ForumReplyB, and its list is appended to
                // mAdapter before the end-of-list check.
                ForumReplyB bean = GsonUtil.gsonIntance().gsonToBean(result, ForumReplyB.class);

                lrvForumDetails.refreshComplete(pagesize);
                mAdapter.addAll(bean.getData().getList());
                mAdapter.notifyDataSetChanged();
                // A page shorter than pagesize marks the end of the list. With pagesize 10, a page
                // of 4 replies turns no-more on, while a full page of 10 keeps load-more on even
                // if the next page turns out to be empty.
                if (bean.getData().getList().size() < pagesize) {
                    lrvForumDetails.setNoMore(true);
                } else {
                    lrvForumDetails.setNoMore(false);
                }
                // The check uses the whole loaded list, not just this page, so noReply shows only
                // when no replies have been loaded at all.
                noReply.setVisibility(mAdapter.getDataList().size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel, so the refresh and load-more
                // indicators stop even when the request fails.
                lrvForumDetails.refreshComplete(pagesize);
            }
        });
    }

    ///二级评论的回复
    public void subreply_erji() {
        // Only a completely empty box is rejected here, with a toast, and no request is sent.
        if (forumDetailReplymessage.getText().toString().equals("")) {
            showMessage("请填写评论");
            return;
        }
        // Same request as subreply with parent_uid added, so the server receives the author being
        // answered as well as the parent reply.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getUserToken());
        params.put("forumid", forumid);
        params.put("parent_id", parent_id);
        params.put("parent_uid", parent_uid);
        // The text is passed through AppUtils.stringToBase64 before being sent as content.
        params.put("content", AppUtils.stringToBase64(forumDetailReplymessage.getText().toString()));
        HttpxUtils.Get(this, "https://forum.example/Api/Forum/subreply?", params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResultBaseB bean = GsonUtil.gsonIntance().gsonToBean(result, ResultBaseB.class);
                // On status 1 the input is cleared and the reply list is reloaded from page 1, so
                // the new reply appears in server order. Any other status only shows a failure
                // toast and keeps the typed text.
                if (bean.getStatus() == 1) {
                    showMessage("评论成功");
                    forumDetailReplymessage.setText("");
                    mAdapter.getDataList().clear();
                    mAdapter.notifyDataSetChanged();
                    page = 1;
                    getReplyList();
                } else {
                    showMessage("评论失败");
                }
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    public void subreply() {
        // Replies using whatever parent_id currently holds, empty after a touch on the list, and
        // sends no parent_uid. On success it reloads the same way as subreply_erji.
        if (forumDetailReplymessage.getText().toString().equals("")) {
            showMessage("请填写评论");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getUserToken());
        params.put("forumid", forumid);
        params.put("parent_id", parent_id);
        params.put("content", AppUtils.stringToBase64(forumDetailReplymessage.getText().toString()));
        HttpxUtils.Get(this, "https://forum.example/Api/Forum/subreply?", params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResultBaseB bean = GsonUtil.gsonIntance().gsonToBean(result, ResultBaseB.class);
                if (bean.getStatus() == 1) {
                    showMessage("评论成功");
                    forumDetailReplymessage.setText("");
                    mAdapter.getDataList().clear();
                    mAdapter.notifyDataSetChanged();
                    page = 1;
                    getReplyList();
                } else {
                    showMessage("评论失败");
                }
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    public void updataUI() {
        // Fills the header from forumDetailsB. Its only caller is the info request's success
        // callback, so forumDetailsB is set whenever this runs.
        ImageUtils.loadImageCircle(this, forumDetailsB.getData().getUinfo().getHeadimg(), R.mipmap.icon_default_user, headImg);
        forumTitle.setText(forumDetailsB.getData().getTitle());
        forumContent.setText(forumDetailsB.getData().getContent());
        nickName.setText(forumDetailsB.getData().getUinfo().getNickname());
        school.setText(forumDetailsB.getData().getUinfo().getSchool_name());
        forumTime.setText(AppUtils.getDateToString("yyyy-MM-dd HH:mm", Long.parseLong(forumDetailsB.getData().getAddtime())));
        forumDetailDianzanImage.setImageResource(forumDetailsB.getData().getIs_like().equals("1") ? R.mipmap.icon_dianzan_pre : R.mipmap.icon_dianzan);
        forumDetailCollectionImage.setImageResource(forumDetailsB.getData().getIs_collect().equals("1") ? R.mipmap.icon_collection_pre : R.mipmap.icon_collection);
        forumDetailDianzanText.setText(forumDetailsB.getData().getLikecount());

        // The grid column count follows the image count: 1 image gives 1 column, 2 give 2, and 0
        // or 3 or more give 3.
        int visualLines = 3;// 根据图片数量来
        if (forumDetailsB.getData().getImglist().size() == 1) {
            visualLines = 1;
        }
        if (forumDetailsB.getData().getImglist().size() == 2) {
            visualLines = 2;
        }

        /***
         * 九宫格
         */
        List<String> imgs = new ArrayList<>();
        // imgs holds full URLs for the preview: entries starting with "http" are kept as they are,
        // and all others get the site root prefixed. The grid adapter still receives the raw
        // imglist.
        for (int i = 0; i < forumDetailsB.getData().getImglist().size(); i++) {
            if (forumDetailsB.getData().getImglist().get(i).startsWith("http")) {
                imgs.add(forumDetailsB.getData().getImglist().get(i));
            } else {
                imgs.add("https://forum.example" + forumDetailsB.getData().getImglist().get(i));
            }
        }
        imgAdapter = new ImageLookAdapter(this, forumDetailsB.getData().getImglist(), visualLines);
        imgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The preview starts at the tapped index and pages through imgs, which has the
                // same order and length as imglist.
                ImagePreview.getInstance()
                        // 上下文
                        .setContext(ForumDetailsActivity.this)
                        // 设置从第几张开始看（索引从0开始）
                        .setIndex(position)
                        .setImageList(imgs)
                        // 开启预览
                        .start();
            }
        });
        gridView.setLayoutManager(new GridLayoutManager(this, visualLines));
        gridView.setAdapter(imgAdapter);
        // Only the exact string "1" turns a flag on. hot and elite are kept as one-character
        // strings so that their lengths give the span offsets below.
        boolean isHot = "1".equals(forumDetailsB.getData().getIs_hot());
        boolean isElite = "1".equals(forumDetailsB.getData().getIs_elite());
        String hot = "";
        String elite = "";
        if (isHot) {
            tagHot.setVisibility(View.VISIBLE);
            hot = "热";
        }
        if (isElite) {
            tagElite.setVisibility(View.VISIBLE);
            elite = "精";
        }
        // Image spans cover the leading characters of this title copy. hot covers [0, 1) when set.
        // elite starts at hot.length(), so it covers [1, 2) when hot is also set and [0, 1)
        // otherwise.
        SpannableString ss_imgTitle = new SpannableString(forumDetailsB.getData().getTitle());
        //加入热字图片
        if ("热".equals(hot)) {
            Drawable drawable;
            // Context.getDrawable(int) exists from Lollipop onward; earlier versions fall back to
            // the Resources method.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = getDrawable(R.mipmap.icon_forum_re);
            } else {
                drawable = getResources().getDrawable(R.mipmap.icon_forum_re);
            }
            // ImageSpan draws using the drawable's bounds, so they are fixed here at 60 by 60
            // pixels.
            drawable.setBounds(0, 0, 60, 60);
            ImageSpan imgHot = new ImageSpan(drawable);
            int end = hot.length();
            ss_imgTitle.setSpan(imgHot, 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        //加入精字图片
        if ("精".equals(elite)) {
            Drawable drawable;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = getDrawable(R.mipmap.icon_forum_jing);
            } else {
                drawable = getResources().getDrawable(R.mipmap.icon_forum_jing);
            }
            drawable.setBounds(0, 0, 60, 60);
            ImageSpan imgElite = new ImageSpan(drawable);
            int start = hot.length();
            int end = start + elite.length();
            ss_imgTitle.setSpan(imgElite, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /*二级评论*/
    public void erjiData() {
        // Loads every sub-reply of erji_id in one request by asking for page 1 with a pagesize of
        // 1000, then opens the second-level popup and shows the overlay.
        HashMap<String, String> params = new HashMap<>();
        params.put("parentid", erji_id);
        params.put("forumid", forumid);
        params.put("page", "1");
        params.put("pagesize", "1000");
        HttpxUtils.Get(this, "https://forum.example/Api/Forum/replynew?", params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("qq", "评价数据==" + result);
                ForumReplyBB bean = GsonUtil.gsonIntance().gsonToBean(result, ForumReplyBB.class);

                // Same pattern as the report types: the old list is emptied, the field is pointed
                // at the new list, and showErjiDialog then builds an adapter over it.
                pinglunList.clear();
                pinglunList = bean.getData().getList();

                showErjiDialog();
                setBackgroundBlack(all_choice_layout, 0);
            }


            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                ForumDetails.refreshComplete(pagesize);
            }
        });
    }

    /*二级热点评论*/
    public void showErjiDialog() {
        // Builds a new second-level popup on each call and sets popWindow, pinglun, sure and
        // DatailsFooter from it. PingLunAdapter and subreply_erjipinglun read those fields
        // afterwards.
        view = View.inflate(this, R.layout.complaint_pinglun_style, null);
        //创建PopWindow
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false) {
            @Override
            public void dismiss() {
                // 设置背景恢复原来透明度
                super.dismiss();
                setBackgroundBlack(all_choice_layout, 1);
            }
        };
        // 设置popWindow触屏外可消失
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置popWindow显示位置
        popWindow.showAtLocation(all_choice_layout, Gravity.BOTTOM, 0, 0);
        pinglun = view.findViewById(R.id.forum_detail_replymessage);
        sure = view.findViewById(R.id.forum_detail_send);
        dianji = view.findViewById(R.id.dianji);
        // The dianji view closes the popup, and the overridden dismiss hides the overlay as well.
        dianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });


        // The popup's own send button posts through subreply_erjipinglun, not through
        // onViewClicked.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subreply_erjipinglun();

            }
        });


        DatailsFooter = view.findViewById(R.id.DatailsFooter);
        recyclerView = view.findViewById(R.id.rv_goods_spec);
        // The adapter receives the list that erjiData has just assigned to pinglunList.
        pinglunAdapter = new PingLunAdapter(this, pinglunList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(pinglunAdapter);

    }


    ///二级热点评论的回复
    public void subreply_erjipinglun() {
        // Works like subreply_erji but reads the popup's pinglun box. On success it calls
        // erjiData, which fetches the sub-replies again and opens a fresh popup with the updated
        // list.
        if (pinglun.getText().toString().equals("")) {
            showMessage("请填写评论");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getUserToken());
        params.put("forumid", forumid);
        params.put("parent_id", parent_id);
        params.put("parent_uid", parent_uid);
        params.put("content", AppUtils.stringToBase64(pinglun.getText().toString()));
        HttpxUtils.Get(this, "https://forum.example/Api/Forum/subreply?", params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResultBaseB bean = GsonUtil.gsonIntance().gsonToBean(result, ResultBaseB.class);
                if (bean.getStatus() == 1) {
                    showMessage("评论成功");
                    pinglunAdapter.notifyDataSetChanged();
                    page = 1;
                    erjiData();

                } else {
                    showMessage("评论失败");
                }
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });


    }


    class ViewHolderEr {
        /**
         * Binds one inflated item_erji row to a single sub-reply for the expandable area of a
         * main-list row. refreshUI must be called after construction to fill the row.
         */
        private ImageView imageView;
        private ImageView imagegender;
        private TextView nickName;
        private TextView time;
        private TextView title;
        private ImageView messageView;
        private LinearLayout LL;
        ForumReplyBBErji subReply;

        public ViewHolderEr(View convertView, ForumReplyBBErji subReply) {
            title = convertView.findViewById(R.id.item_parent);
            nickName = convertView.findViewById(R.id.item_skill_detail_tv_name);
            imageView = convertView.findViewById(R.id.item_iv_forum_detail_head);
            imagegender = convertView.findViewById(R.id.item_home_forum_img);
            LL = convertView.findViewById(R.id.item_home_LL);
            time = convertView.findViewById(R.id.item_skill_detail_tv_time);
            messageView = convertView.findViewById(R.id.item_message_img);
            // Writes the activity's DatailsFooter field with the footer view found in this row.
            DatailsFooter = convertView.findViewById(R.id.DatailsFooter);
            this.subReply = subReply;

        }

        private void refreshUI() {

            // LinkMovementMethod is required for the ClickableSpan below to receive taps.
            title.setMovementMethod(LinkMovementMethod.getInstance());
            // The text is "@", the parent author's nickname and a space, followed by the content.
            // For example, nickname "x" and content "hi" give "@x hi", with "@x " coloured and
            // opening x's profile when tapped.
            String str = "@" + subReply.getPuinfo().getNickname() + " ";
            SpannableString spannableStringBuilder = new SpannableString(str + subReply.getContent());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff0099cc"));
            spannableStringBuilder.setSpan(colorSpan, 0, str.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    toPersonalDateActivity(subReply.getPuinfo().getId());
                }
            }, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(spannableStringBuilder);
            nickName.setText(subReply.getUinfo().getNickname());
            ImageUtils.loadImageCircle(ForumDetailsActivity.this, subReply.getUinfo().getHeadimg(), R.mipmap.icon_default_user, imageView);
            // Sex "1" selects the boy icon, "2" the girl icon, and any other value the third icon.
            if (subReply.getUinfo().getSex().equals("1")) {
                imagegender.setImageResource(R.mipmap.boy);
            } else if (subReply.getUinfo().getSex().equals("2")) {
                imagegender.setImageResource(R.mipmap.girl);
            } else {
                imagegender.setImageResource(R.mipmap.sec);
            }
            time.setText(AppUtils.getDateToString("yyyy-MM-dd HH:mm", Long.parseLong(subReply.getAddtime())));
            // The reply icon is hidden on the current user's own sub-replies.
            if (subReply.getUid().equals(getUserUid())) {
                messageView.setVisibility(View.GONE);

            } else {
                messageView.setVisibility(View.VISIBLE);

            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    intent = new Intent(ForumDetailsActivity.this, PersonalDateActivity.class);
                    intent.putExtra("uid", subReply.getUinfo().getId());
                    startActivity(intent);
                }
            });
        }
    }


    /*二级热点评论*/
    public class PingLunAdapter extends RecyclerView.Adapter<PingLunAdapter.MyViewHolder> {
        /**
         * Keeps the list reference it was given, so a later reassignment of pinglunList in
         * erjiData does not reach an existing adapter.
         */
        private List<ForumReplyBB.DataBean.ListBean> specBeanList;
        private Context mContext;
        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public PingLunAdapter(Context mContext, List<ForumReplyBB.DataBean.ListBean> specBeanList) {
            this.mContext = mContext;
            this.specBeanList = specBeanList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_erji, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // A whole-row click handler is attached only if a listener was set before this row was
            // bound.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at click time, so the handler uses the row's
                        // current position rather than the one it was bound at.
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, pos);
                    }
                });
            }


            holder.title.setMovementMethod(LinkMovementMethod.getInstance());
            // Same "@nickname " prefix format as ViewHolderEr.refreshUI, except that the span's
            // click uses the position captured at bind time.
            String str = "@" + specBeanList.get(position).getPuinfo().getNickname() + " ";
            SpannableString spannableStringBuilder = new SpannableString(str + specBeanList.get(position).getContent());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff0099cc"));
            spannableStringBuilder.setSpan(colorSpan, 0, str.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    toPersonalDateActivity(specBeanList.get(position).getPuinfo().getId());
                }
            }, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.title.setText(spannableStringBuilder);
            holder.nickName.setText(specBeanList.get(position).getUinfo().getNickname());
            ImageUtils.loadImageCircle(mContext, specBeanList.get(position).getUinfo().getHeadimg(), R.mipmap.icon_default_user, holder.imageView);
            if (specBeanList.get(position).getUinfo().getSex().equals("1")) {
                holder.imagegender.setImageResource(R.mipmap.boy);
            } else if (specBeanList.get(position).getUinfo().getSex().equals("2")) {
                holder.imagegender.setImageResource(R.mipmap.girl);
            } else {
                holder.imagegender.setImageResource(R.mipmap.sec);
            }


            holder.time.setText(AppUtils.getDateToString("yyyy-MM-dd HH:mm", Long.parseLong(specBeanList.get(position).getAddtime())));
            if (specBeanList.get(position).getUid().equals(getUserUid())) {
                holder.messageView.setVisibility(View.GONE);

            } else {
                holder.messageView.setVisibility(View.VISIBLE);

            }
            // A reply from inside the popup shows the popup's footer and targets the sub-reply's
            // parent_id, so the answer is filed under the same top-level reply; parent_uid is set
            // to the sub-reply's author.
            holder.messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    DatailsFooter.setVisibility(View.VISIBLE);
                    parent_id = specBeanList.get(pos).getParent_id();
                    parent_uid = specBeanList.get(pos).getUid();
                    pinglun.setHint("回复 " + specBeanList.get(pos).getUinfo().getNickname()
                            + ":");
                    // This only allows the popup box to take focus; it does not move focus to it.
                    pinglun.setFocusable(true);
                }
            });


            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    intent = new Intent(ForumDetailsActivity.this, PersonalDateActivity.class);
                    intent.putExtra("uid", specBeanList.get(pos).getUinfo().getId());
                    startActivity(intent);
                }
            });
            // A long press does the same as the reply icon, but refuses the user's own
            // sub-replies. Returning true consumes the press so no click follows.
            holder.LL.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    if (specBeanList.get(pos).getUinfo().getId().equals(getUserUid())) {
                        showMessage("不能@自己哦");
                    } else {
                        DatailsFooter.setVisibility(View.VISIBLE);
                        parent_id = specBeanList.get(pos).getParent_id();
                        parent_uid = specBeanList.get(pos).getUid();
                        pinglun.setHint("回复 " + specBeanList.get(pos).getUinfo().getNickname()
                                + ":");
                        pinglun.setFocusable(true);
                    }
                    return true;
                }
            });

        }

        @Override
        public int getItemCount() {
            return specBeanList.size();
        }

        public class MyViewHolder extends BaseRecyclerViewHolder {
            private ImageView imageView;
            private ImageView imagegender;
            private TextView nickName;
            private TextView time;
            private TextView title;
            private ImageView messageView;
            private LinearLayout LL;


            public MyViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.item_parent);
                nickName = itemView.findViewById(R.id.item_skill_detail_tv_name);
                imageView = itemView.findViewById(R.id.item_iv_forum_detail_head);
                imagegender = itemView.findViewById(R.id.item_home_forum_img);
                LL = itemView.findViewById(R.id.item_home_LL);
                time = itemView.findViewById(R.id.item_skill_detail_tv_time);
                messageView = itemView.findViewById(R.id.item_message_img);
            }

        }
    }

    /**
     * Lists the report types. Tapping a title picks that type, closes the popup and submits the
     * report through LoginPresenter.Tousu.
     */
    public class ReportTypeAdapter extends RecyclerView.Adapter<ReportTypeAdapter.MyViewHolder> {
        private List<Jubao.DataBean> specBeanList;
        private Context mContext;
        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public ReportTypeAdapter(Context mContext, List<Jubao.DataBean> specBeanList) {
            this.mContext = mContext;
            this.specBeanList = specBeanList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.report_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, pos);
                    }
                });
            }
            holder.title.setText(specBeanList.get(position).getTitle());
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // reportTypeId is stored before the dismiss and the request, so the field
                    // matches the type that was sent.
                    reportTypeId = specBeanList.get(pos).getId();
                    popWindow.dismiss();
                    loginPresenter.Tousu(getUserToken(), forumid, reportTypeId);
                }
            });
        }

        @Override
        public int getItemCount() {
            return specBeanList.size();
        }

        public class MyViewHolder extends BaseRecyclerViewHolder {
            private TextView title;

            public MyViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
            }

        }
    }

    /**
     * Rows of the main reply list, bound from getDataList. Each row shows one top-level reply,
     * with that reply's sub-replies from pinfo nested in an expandable layout.
     */
    public class Adapter extends BaseAdapter<ForumReplyB.DataBean.ListBean> {


        public Adapter(Context context) {
            super(context);
        }

        @Override
        public void onBindItemHolder(ViewHolder holder, final int position) {

            ImageView headImg = holder.getView(R.id.item_iv_forum_detail_head);
            ImageView message = holder.getView(R.id.item_message_img);
            TextView nickName = holder.getView(R.id.item_skill_detail_tv_name);
            TextView school = holder.getView(R.id.item_skill_detail_tv_school);
            TextView title = holder.getView(R.id.item_skill_detail_tv_content);
            TextView title_parent = holder.getView(R.id.item_skill_detail_parent);
            TextView time = holder.getView(R.id.item_skill_detail_tv_time);
            ImageView imagegender = holder.getView(R.id.item_home_forum_img);
            TextView lookParentText = holder.getView(R.id.item_look_parent);
            ExpandableLinearLayout expandableLinearLayout = holder.getView(R.id.ell_product);
            // listview is an activity field, so every bind overwrites it with the latest row's
            // view.
            listview = holder.getView(R.id.goods_spec);
            holder.itemView.setTag(position);
            // Rows are marked non-recyclable, so the nested sub-reply views added below are never
            // carried into another reply's row.
            holder.setIsRecyclable(false);
            final ForumReplyB.DataBean.ListBean bean = getDataList().get(position);
            ImageUtils.loadImageCircle(mContext, bean.getUinfo().getHeadimg(), R.mipmap.icon_default_user, headImg);
            nickName.setText(bean.getUinfo().getNickname());
            school.setText(bean.getUinfo().getSchool_name());
            // The reply icon is hidden on the user's own replies; only a long press on them
            // reaches the self-reply toast.
            if (bean.getUinfo().getId().equals(getUserUid())) {
                message.setVisibility(View.GONE);

            } else {
                message.setVisibility(View.VISIBLE);

            }
            // Sex "1" selects the boy icon, "2" the girl icon, and any other value the third icon.
            if (bean.getUinfo().getSex().equals("1")) {
                imagegender.setImageResource(R.mipmap.boy);
            } else if (bean.getUinfo().getSex().equals("2")) {
                imagegender.setImageResource(R.mipmap.girl);
            } else {
                imagegender.setImageResource(R.mipmap.sec);
            }
            if (bean.getPinfo().size() == 0) {
                lookParentText.setVisibility(View.GONE);
            } else {
                lookParentText.setVisibility(View.GONE);
            }
            // Emptied first so that rebinding the same row does not append its sub-replies twice.
            expandableLinearLayout.removeAllViews();
            //添加子项
            if ((Integer) (holder.itemView.getTag()) == position) {
                // Each sub-reply gets its own inflated row and ViewHolderEr, which refreshUI fills
                // before the row is added to the expandable layout.
                for (int i = 0; i < bean.getPinfo().size(); i++) {
                    View convertView = View.inflate(ForumDetailsActivity.this, R.layout.item_erji, null);
                    final ForumReplyBBErji subReply = bean.getPinfo().get(i);
                    final ViewHolderEr viewHolderEr = new ViewHolderEr(convertView, subReply);
                    viewHolderEr.refreshUI();
                    expandableLinearLayout.addItem(convertView);
                    // Tapping a sub-reply's reply icon targets its parent_id, so the new reply
                    // goes under the same top-level reply, while parent_uid names the sub-reply's
                    // author.
                    viewHolderEr.messageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            replyToSubReply="1";
                            parent_id = subReply.getParent_id();
                            parent_uid = subReply.getUid();
                            forumDetailReplymessage.setHint("回复 " + subReply.getUinfo().getNickname() + ":");
                            forumDetailReplymessage.setFocusable(true);
                        }
                    });

                    // A long press does the same as the icon, but refuses the user's own
                    // sub-replies. Returning true consumes the press.
                    viewHolderEr.LL.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (subReply.getUinfo().getId().equals(getUserUid())) {
                                showMessage("不能@自己哦");
                            } else {
                                replyToSubReply="1";
                                parent_id = subReply.getParent_id();
                                parent_uid = subReply.getUid();
                                forumDetailReplymessage.setHint("回复 " + subReply.getUinfo().getNickname() + ":");
                                forumDetailReplymessage.setFocusable(true);
                            }
                            return true;
                        }
                    });


                }
            }
            title.setText(bean.getContent());
            time.setText(AppUtils.getDateToString("yyyy-MM-dd HH:mm", Long.parseLong(bean.getAddtime())));

            // Uses the position captured at bind time. Here parent_id is the top-level reply's own
            // id, unlike the sub-reply handlers, which use getParent_id.
            message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyToSubReply="1";
                    parent_id = mAdapter.getDataList().get(position).getId();
                    parent_uid = mAdapter.getDataList().get(position).getUid();
                    forumDetailReplymessage.setHint("回复 " + mAdapter.getDataList().get(position).getUinfo().getNickname() + ":");
                    forumDetailReplymessage.setFocusable(true);
                }
            });

            // Sets erji_id before erjiData reads it, so the popup shows this reply's sub-replies.
            lookParentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    erji_id = bean.getId();
                    erjiData();
                }
            });

            headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    intent = new Intent(ForumDetailsActivity.this, PersonalDateActivity.class);
                    intent.putExtra("uid", bean.getUinfo().getId());
                    startActivity(intent);
                }
            });
        }


        @Override
        public int getLayoutId() {
            return R.layout.item_forum_deatails_comment;
        }

        private OnChangeListener onChangeListener;

        public void setOnChangeListener(OnChangeListener onChangeListener) {
            this.onChangeListener = onChangeListener;
        }
    }
    private void showSoftInputView(final View v) {
        // Posts a keyboard toggle with zero delay, so it runs after the events already queued on
        // the main thread. toggleSoftInput shows the keyboard if it is hidden and hides it if it
        // is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each press, hides the keyboard when the focused view is an EditText and the touch
        // lands outside it. The event is always passed on, so the touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isShouldHideKeyBord(v, ev)) {

                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    protected boolean isShouldHideKeyBord(View v, MotionEvent event) {
        // Compares the touch coordinates with the focused view's bounds in the window, using
        // strict comparisons, so a touch exactly on an edge counts as outside. Example: an
        // EditText at left 0, top 1000, 720 wide and 100 tall; a touch at y 1050 returns false and
        // one at y 500 returns true. A null or non-EditText view returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);

            int left = leftTop[0],
                    top = leftTop[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        // A null token, as from a view not attached to a window, skips the call.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
