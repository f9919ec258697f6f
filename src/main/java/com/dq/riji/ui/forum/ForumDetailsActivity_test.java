/*
 * Shows the replies under one forum post as a paged list with pull-to-refresh, and lets the user
 * answer a reply or report the post. initView reads the post id and parent reply id from the
 * Intent and sets up the list and header. initData then loads page 1, and each load-more loads the
 * next page through erjiData. A long press on a reply stores which reply is being answered. The
 * send or share button posts the text through subreply_erji and, on success, reloads from page 1.
 * The comment and like buttons fetch the report categories, then open a popup; picking one files
 * the complaint through LoginPresenter, whose results come back through the LoginView callbacks.
 */
package com.dq.riji.ui.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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

import com.dq.riji.R;
import com.dq.riji.adapter.ImageLookAdapter;
import com.dq.riji.adapter.JubaoAdapter;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.base.BaseAdapter;
import com.dq.riji.base.ViewHolder;
import com.dq.riji.bean.ForumReplyB;
import com.dq.riji.bean.ForumReplyBB;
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
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the ForumView and the LoginView for its own presenters, so the presenter results land in
 * forumSuccess, forumError, loginSuccess and loginError below.
 */
public class ForumDetailsActivity_test extends BaseActivity implements ForumView, LoginView {


    private PopupWindow popWindow;
    private RecyclerView recyclerView;
    private LoginView loginView;
    private LoginPresenter loginPresenter;
    private ForumDetailsActivity_test.PingLunAdapter pinglunAdapter;
    private View view;
    //所有选项布局
    LinearLayout all_choice_layout;

    TextView forumTime;
    TextView forumTitle;
    TextView forumContent;
    TextView nickName;
    TextView school;
    TextView tagElite;
    TextView tagHot;
    TextView noReply;
    ImageView headImg;
    ImageView forumDetailCollectionImage;
    ImageView forumDetailDianzanImage;
    TextView forumDetailDianzanText;
    ImageView forumDetailSend;
    LinearLayout forumDetailBmRight;
    EditText forumDetailReplymessage;
    LRecyclerView lrvForumDetails;
    LinearLayout linForumDatailsFooter;
    //举报类型数据集合
    private List<Jubao.DataBean> reportTypes = new ArrayList<>();
    RecyclerView gridView;
    //一级评论数据集合

    private List<ForumReplyB.DataBean.ListBean> pinglunList = new ArrayList<>();

    ForumPresenter forumPresenter;
    Intent intent;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    View headView;
    //帖子详情信息
    private ForumReplyBB forumDetailsBB;
    //当前二级评论的父级
    private String parent_id = "";
    /**
     * parent_id and parent_uid are sent with each reply. They start from the Intent and are
     * overwritten by a long press on a reply row.
     */
    private String parent_uid = "";
    /**
     * Fixed once in initView from the Intent's "parentid". Both initData and erjiData use it to
     * choose which reply thread to list, so answering a reply does not change the thread being
     * shown.
     */
    private String erji_id; //点击的二级回复id
    //举报返回数据
    private Jubao jubao;
    private ImageLookAdapter imgAdapter;
    //帖子id
    private String forumid = "";
    private JubaoAdapter jubaoAdapter;


    @Override
    public int setCotentLayout() {
        return R.layout.item_forum_details;
    }

    /**
     * setPingAdapter must run before setHeaderView, because the header is added to
     * lRecyclerViewAdapter, which setPingAdapter creates.
     */
    @Override
    public void initView() {
        setIvBack();
        setTvTitle("评论");

        forumid = getIntent().getStringExtra("forumid");
        parent_uid = getIntent().getStringExtra("parentid");
        erji_id = parent_uid;

        setPingAdapter();
        setHeaderView();

        // While the input box has focus, the send button replaces the right-hand button bar;
        // losing focus swaps them back.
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

        //网络请求view
        forumPresenter = new ForumPresenter(this, this);
        //登录view
        loginPresenter = new LoginPresenter(this, this);
    }


    /**
     * The list is reloaded from page 1 each time the screen returns to the foreground, for example
     * after coming back from a profile page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Resets paging before the request, so a refresh after reaching the end turns load-more back
     * on. The success handler replaces the whole list. With a pagesize of 10, a reply of 7 items
     * marks the list as having no more pages, while exactly 10 leaves load-more on.
     */
    @Override
    public void initData() {
        page = 1;
        lrvForumDetails.setNoMore(false);
        lrvForumDetails.setLoadMoreEnabled(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("parentid", erji_id);
        map.put("forumid", forumid);
        map.put("page", page + "");
        map.put("pagesize", pagesize + "");
        HttpxUtils.Get(this, "https://api.example/Api/Forum/replynew?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                //评论数据
                Log.e("qq", "评价数据==" + s);
                lrvForumDetails.refreshComplete(0);
                ForumReplyBB forumReplyB = GsonUtil.gsonIntance().gsonToBean(s, ForumReplyBB.class);

                lrvForumDetails.refreshComplete(pagesize);
                // The list is cleared before the new page is added, so a refresh replaces the rows
                // instead of adding to them.
                pinglunAdapter.clear();
                pinglunAdapter.addAll(forumReplyB.getData().getList());
                if (forumReplyB.getData().getList().size() < pagesize) {
                    //the end
                    lrvForumDetails.setNoMore(true);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                lrvForumDetails.refreshComplete(pagesize);

            }
        });
    }

    /**
     * The header is inflated without a parent and handed to the wrapping LRecyclerViewAdapter, so
     * it scrolls as the first row above the replies. gridView is looked up inside it.
     */
    public void setHeaderView() {
        headView = LayoutInflater.from(this).inflate(R.layout.item_forum_details_head, null);
        lRecyclerViewAdapter.addHeaderView(headView);
        gridView = headView.findViewById(R.id.forum_detail_gridview);


    }


    /**
     * The LRecyclerViewAdapter wraps pinglunAdapter to add the header and the refresh and
     * load-more rows. Refresh restarts at page 1 through initData. Load-more bumps page first, so
     * erjiData asks for the next page: after page 1, a load-more requests page 2.
     */
    public void setPingAdapter() {
        pinglunAdapter = new ForumDetailsActivity_test.PingLunAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(pinglunAdapter);
        lrvForumDetails.setLayoutManager(new LinearLayoutManager(this));
        lrvForumDetails.setAdapter(lRecyclerViewAdapter);

        lrvForumDetails.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        lrvForumDetails.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                erjiData();
            }
        });

        // Touching the list takes focus from the input box, which makes the focus listener show
        // the button bar again, and clears any "reply to" hint. Returning false lets the list
        // still scroll.
        lrvForumDetails.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //触摸列表时让输入框失去焦点
                forumDetailReplymessage.clearFocus();
                forumDetailReplymessage.setHint("");
                return false;
            }
        });

    }

    /**
     * Receives every click the view binder routes here. Comment and like both open the report
     * flow. Send and share both hide the footer and post the reply text.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forum_detail_com:
            case R.id.forum_detail_dianzan:
                loadReportTypes();
                break;

            case R.id.forum_detail_send:
            case R.id.forum_detail_share:
                linForumDatailsFooter.setVisibility(View.GONE);
                //评论功能
                subreply_erji();
                break;
        }
    }

    @Override
    public void forumSuccess(int action, String msg) {

    }

    /**
     * Posts the input text as a reply to parent_id and parent_uid, Base64-encoded by AppUtils. A
     * status of 1 counts as success and reloads the list from page 1. Any other status, and any
     * network error, shows the failure message.
     */
    public void subreply_erji() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", getUserToken());
        map.put("forumid", forumid);
        map.put("parent_id", parent_id);
        map.put("parent_uid", parent_uid);
        map.put("content", AppUtils.stringToBase64(forumDetailReplymessage.getText().toString()));


        HttpxUtils.Get(this, "https://api.example/Api/Forum/subreply?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                ResultBaseB resultBaseB = GsonUtil.gsonIntance().gsonToBean(s, ResultBaseB.class);
                if (resultBaseB.getStatus() == 1) {
                    showMessage("评论成功");
                    page = 1;
                    initData();
                } else {
                    showMessage("评论失败");
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                showMessage("评论失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 评价适配器
     */

    public class PingLunAdapter extends BaseAdapter<ForumReplyBB.DataBean.ListBean> {


        public PingLunAdapter(Context context) {
            super(context);
        }

        /**
         * 设置子view
         */
        @Override
        public void onBindItemHolder(ViewHolder holder, int position) {

            // setMovementMethod is needed so the ClickableSpan below reacts to taps; without it,
            // the "@name" part would be plain coloured text.
            TextView replyText = holder.getView(R.id.item_parent);
            final ForumReplyBB.DataBean.ListBean bean = getDataList().get(position);
            replyText.setMovementMethod(LinkMovementMethod.getInstance());


            Log.e("评价的内容=", bean.getContent());
            Log.e("评价的内容===", bean.getUinfo().getNickname());

            // Builds "@" plus the nickname of the user being replied to, plus a space, in front of
            // the content. For nickname "Ann" the prefix "@Ann " is 5 characters, so characters 0
            // to 4 are coloured and open that user's profile when tapped.
            String at = "@" + bean.getPuinfo().getNickname() + " ";
            //回复内容
            SpannableString spannableString = new SpannableString(at + bean.getContent());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0099cc")), 0, at
                    .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    toPersonalDateActivity(bean.getPuinfo().getId());
                }
            }, 0, at.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            replyText.setText(spannableString);

            // A long press makes this row the reply target: it shows the footer, stores the row's
            // parent id and author uid for subreply_erji, and puts the author's nickname in the
            // hint. Returning false leaves the event unconsumed.
            replyText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    linForumDatailsFooter.setVisibility(View.VISIBLE);
                    parent_id = bean.getParent_id();
                    parent_uid = bean.getUid();
                    forumDetailReplymessage.setHint("回复 " + bean.getUinfo().getNickname() +":");
                    forumDetailReplymessage.setFocusable(true);
                    return false;
                }
            });


        }

        @Override
        public int getLayoutId() {
            return R.layout.item_erji;
        }
    }

    /**
     * Flag 0 shows the choice layout and 1 hides it; other values change nothing.
     */
    public void setBackgroundBlack(View view, int flags) {
        switch (flags) {
            case 0:
                all_choice_layout.setVisibility(View.VISIBLE);
                break;
            case 1:
                all_choice_layout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 举报对话框
     */

    public void showReportPopup() {
        // The popup's dismiss is overridden so that every way of closing it, whether an item tap,
        // an outside touch or back, hides all_choice_layout again.
        view = View.inflate(this, R.layout.complaint_style, null);

        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, false) {
            @Override
            public void dismiss() {
                super.dismiss();
                setBackgroundBlack(all_choice_layout, 1);
            }
        };
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // A background drawable is set so that the popup, being focusable and outside-touchable,
        // closes on touches outside it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());


        popWindow.showAtLocation(all_choice_layout, Gravity.BOTTOM, 0, 0);
        recyclerView = view.findViewById(R.id.rv_goods_spec);
        jubaoAdapter = new JubaoAdapter(this);
        jubaoAdapter.addAll(reportTypes);
        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(jubaoAdapter);
        // A tap closes the popup and files a complaint against this post, using the category id at
        // the tapped position in reportTypes.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                popWindow.dismiss();
                loginPresenter.Tousu(getUserToken(), forumid, reportTypes.get(position).getId());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 点击帖子的举报的获取信息，
     */
    private void loadReportTypes() {

        // Called on each comment or like click, so the categories are fetched anew each time
        // before the popup opens.
        HttpxUtils.Get(this, "https://api.example/Api/About/reporttype", null, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                jubao = GsonUtil.gsonIntance().gsonToBean(s, Jubao.class);

                reportTypes.clear();
                // The field is pointed at the freshly parsed list rather than refilled, and
                // showReportPopup then copies that list into the adapter.
                reportTypes = jubao.getData();

                showReportPopup();
                setBackgroundBlack(all_choice_layout, 0);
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

    /**
     * Called with the result of the complaint sent from the report popup, and shows a success
     * message.
     */
    @Override
    public void loginSuccess(String msg) {
        showMessage("投诉成功");
    }


    @Override
    public void sendverify(String msg) {
        showMessage(msg);
    }

    @Override
    public void sendError(String msg) {
        showMessage(msg);
    }

    @Override
    public void loginError(String msg) {
        showMessage(msg);
    }

    /**
     * Parses a server reply and passes a status of 1 to loginSuccess, and any other status to
     * loginError with the server message.
     */
    public void handleReportResult(String result) {
        ResultBaseB resultBaseB = GsonUtil.gsonIntance().gsonToBean(result, ResultBaseB.class);
        if (resultBaseB.getStatus() == 1) {
            loginView.loginSuccess(result);
        } else {
            loginView.loginError(resultBaseB.getMessage());
        }
    }

    public void toPersonalDateActivity(String uid) {
        intent = new Intent(ForumDetailsActivity_test.this, PersonalDateActivity.class);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    @Override
    public void forumError(String msg) {

        showMessage(msg);
    }

    /**
     * Loads one more page of the same thread and appends it. It is called from load-more, after
     * page has been bumped. If it is called with page 1, it clears the list first.
     */
    public void erjiData(){
        if (page == 1)
            pinglunAdapter.clear();
        HashMap<String, String> map = new HashMap<>();
        map.put("forumid", forumid);
        map.put("parentid", erji_id);
        map.put("page", page+"");
        map.put("pagesize", pagesize+"");
        HttpxUtils.Get(this, "https://api.example/Api/Forum/replynew?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                Log.e("ccc", "二级评论数据" + s);
                ForumReplyBB forumReplyB = GsonUtil.gsonIntance().gsonToBean(s, ForumReplyBB.class);

                lrvForumDetails.refreshComplete(pagesize);
                pinglunAdapter.addAll(forumReplyB.getData().getList());
                if (forumReplyB.getData().getList().size() < pagesize){
                    //the end
                    lrvForumDetails.setNoMore(true);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                lrvForumDetails.refreshComplete(pagesize);
            }
        });
    }

    /*
     * 显示软键盘
     */
    private void showSoftInputView(final View v) {
        // Posting with no delay runs the toggle after the current message finishes, once the view
        // can take input.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager
                        .HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    //点击输入框以外区域时隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard hides as a touch starts. The event is
        // always passed on, so the touched view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyBord(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /*
     * 判断触摸点是否落在EditText之外
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            // Compares the touch point with the EditText's box in window coordinates. For a box at
            // left 0, top 1700, width 800 and height 100, a touch at y 1600 lies outside and
            // returns true. Edges count as outside because the comparisons are strict.
            int left = location[0],
                    top = location[1],
                    right = left + v.getWidth(),
                    bottom = top + v.getHeight();
            // Determine if the touch falls inside the EditText
            if (((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event
                    .getY() < bottom))) {
                return false;
            } else {
                return true;
            }
        }
        // The focused view is missing or not an EditText
        return false;
    }

    /*
     * 隐藏键盘
     */
    private void hideSoftInput(IBinder token) {
        // A null token, meaning a view no longer attached to a window, is skipped.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
