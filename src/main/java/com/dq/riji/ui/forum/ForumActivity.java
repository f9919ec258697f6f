/*
 * Shows one forum board: a header with the board's image, name, counts and follow state, taken
 * from intent extras, above a paged list of that board's posts. initView fills the header, builds
 * the list and shows a progress dialog. initData fetches the current page for block_id, and the
 * refresh and load-more listeners adjust page before calling it. Tapping the follow view calls
 * block, which toggles following through blockfocus and redraws the header via showFocusState once
 * the server answers.
 */
package com.dq.riji.ui.forum;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.riji.R;
import com.dq.riji.adapter.ForumAdapter;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.bean.StringB;
import com.dq.riji.bean.TieZiB;
import com.dq.riji.utils.AppUtils;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.dq.riji.utils.ImageUtils;
import com.dq.riji.utils.MyProgressDialog;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.xutils.common.Callback;

import java.util.HashMap;

public class ForumActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    LRecyclerView lrvOfficeItem;
    private ForumAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private String block_id = "";
    private String block_name = "";
    private String block_image = "";
    private String block_forumcount = "";
    private String block_replycount = "";
    /**
     * Follow state shown in the header; it changes only after a blockfocus response with status 1.
     */
    private boolean block_focus = false;

    MyProgressDialog myProgressDialog;
    ImageView blockImage;
    TextView blockName;
    TextView blockForumcount;
    TextView blockReplycount;
    TextView blockFocus;

    @Override
    public void initView() {
        setTvTitle("学习交流");
        setIvBack();
        // initBlock writes to the header view fields, so the binder must already have filled them.
        // It also sets block_id, which initData sends.
        initBlock();
        setAdapter();
        myProgressDialog = new MyProgressDialog(this);
        myProgressDialog.show();
    }

    @Override
    public void initData() {
        HashMap<String, String> parrams = new HashMap<>();
        parrams.put("block_id", block_id);
        parrams.put("page", page + "");
        parrams.put("pagesize", pagesize + "");
        HttpxUtils.Get("https://api.example/Api/Forum/lists?", parrams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Page 1 replaces the list; later pages are appended.
                if (page == 1)
                    mAdapter.clear();
                TieZiB tieZiB = GsonUtil.gsonIntance().gsonToBean(result, TieZiB.class);
                mAdapter.addAll(tieZiB.getData());
                // A short page marks the end of the list. With pagesize 10 and 7 rows returned,
                // further load-more stops until a refresh clears the flag.
                if (tieZiB.getData().size() < pagesize)
                    lrvOfficeItem.setNoMore(true);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Undoes the load-more increment so that the next attempt requests the same page
                // again.
                if (page > 1)
                    page--;
                showMessage("获取失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after both success and failure, stopping the list indicator and dismissing
                // the initial progress dialog.
                lrvOfficeItem.refreshComplete(pagesize);
                if (myProgressDialog != null && myProgressDialog.isShowing())
                    myProgressDialog.dismiss();
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    public void initBlock() {
        block_id = getIntent().getStringExtra("block_id");
        block_name = getIntent().getStringExtra("block_name");
        block_forumcount = getIntent().getStringExtra("block_forumcount");
        block_replycount = getIntent().getStringExtra("block_replycount");
        block_image = getIntent().getStringExtra("block_image");
        block_focus = getIntent().getBooleanExtra("block_focus", false);
        // Replaces the fixed title set in initView with the board name.
        setTvTitle(block_name);
        blockName.setText(block_name);
        blockForumcount.setText(block_forumcount);
        blockReplycount.setText(block_replycount);
        showFocusState();
        // Makes the image a square of one fifth of AppUtils.width minus 20 pixels; a width of 1080
        // gives 196 per side.
        blockImage.getLayoutParams().width = AppUtils.width / 5 - 20;
        blockImage.getLayoutParams().height = AppUtils.width / 5 - 20;
        ImageUtils.loadImageCircle(this, block_image, R.mipmap.icon_default, blockImage);
    }

    public void setAdapter() {
        mAdapter = new ForumAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lrvOfficeItem.setLayoutManager(new LinearLayoutManager(this));
        lrvOfficeItem.setAdapter(lRecyclerViewAdapter);
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ForumActivity.this, ForumDetailsActivity.class);
                intent.putExtra("forumid", mAdapter.getDataList().get(position).getId());
                startActivity(intent);
            }
        });
        lrvOfficeItem.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the end-of-list flag set by initData and starts again from page 1.
                lrvOfficeItem.setNoMore(false);
                page=1;
                initData();
            }
        });
        lrvOfficeItem.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
               page++;
                initData();
            }
        });
    }

    public void block() {
        // A followed board sends flag 0 to unfollow; otherwise flag 1 is sent to follow.
        blockfocus(block_focus ? "0" : "1");
    }

    public void blockfocus(final String flag) {
        HashMap<String, String> parrams = new HashMap<>();
        parrams.put("token", getUserToken());
        parrams.put("blockid", block_id);
        parrams.put("flag", flag);
        HttpxUtils.Get(this, "https://api.example/Api/Forum/blockfocus?", parrams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("sss关注===", "" + result);
                // Set on every successful HTTP response, before the status is checked.
                isChangeBlock=true;
                StringB stringB = GsonUtil.gsonIntance().gsonToBean(result, StringB.class);
                // Only status 1 changes block_focus: flag 1 means following succeeded, and
                // otherwise unfollowing succeeded. Any other status leaves the state unchanged and
                // shows no message, though the header is redrawn either way.
                if (stringB.getStatus() == 1 && flag.equals("1")) {
                    showMessage("关注成功");
                    block_focus = true;
                } else if (stringB.getStatus() == 1) {
                    block_focus = false;
                    showMessage("已取消关注");
                }
                showFocusState();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showMessage("失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                lrvOfficeItem.refreshComplete(pagesize);
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    public void showFocusState() {
        // The text always changes, but background and text colour change only on API 16 and above,
        // where View.setBackground exists.
        if (block_focus) {
            blockFocus.setText("已关注");
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            blockFocus.setBackground(getResources().getDrawable(R.drawable.kuang_text_gary));
            blockFocus.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        } else {
            blockFocus.setText("关注");
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            blockFocus.setBackground(getResources().getDrawable(R.drawable.kuang_text));
            blockFocus.setTextColor(getResources().getColor(R.color.textColor3));
            }
        }
    }
boolean isChangeBlock=false;
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * These interface methods are empty; refresh and load-more are handled by the anonymous
     * listeners set in setAdapter.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_forum;
    }

}
