/*
 * Shows a paged list of forum posts filtered by the "type" intent extra, and opens a post's
 * details on tap. initView builds the adapter chain and shows a progress dialog. initData then
 * requests the inherited page and pagesize with the type key set to "1", clearing the list on page
 * 1, appending results, and marking the end when a page comes back short. Pull-to-refresh resets
 * page to 1 and load-more increments it, and both re-run initData; a failed request rolls page
 * back. A block header section reads a forum block's details from extras and toggles its follow
 * state through blockfocus, refreshing the button with showFocusState.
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

/**
 * 热门/推荐/新发布帖子列表
 * 点击条目进入帖子详情
 */

public class TuijianForumActivity extends BaseActivity implements OnRefreshListener,
        OnLoadMoreListener {
    /**
     * Bound by the view binder; this one view drives both pull-down refresh and load-more.
     */
    LRecyclerView lrvOfficeItem;//下啦刷新
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private ForumAdapter mAdapter;

    /**
     * Block header values copied from intent extras in initBlock; block_id is sent to the follow
     * request.
     */
    private String block_id = "";
    private String block_name = "";
    private String block_image = "";
    private String block_forumcount = "";
    private String block_replycount = "";
    /**
     * Current follow state; block() reads it to choose the opposite flag, and blockfocus updates
     * it only on a status-1 response.
     */
    private boolean block_focus = false;
    ImageView blockImage;
    TextView blockName;
    TextView blockForumcount;
    TextView blockReplycount;
    TextView blockFocus;

    MyProgressDialog myProgressDialog;

    /**
     * Set to true once any follow request returns successfully, whatever its status.
     */
    boolean isChangeBlock = false;
    /**
     * Both the request key sent with value "1" and the selector for the title.
     */
    private String type = "";

    @Override
    public int setCotentLayout() {
        return R.layout.activity_forum;
    }

    @Override
    public void initView() {
        setIvBack();
        setAdapter();
        myProgressDialog = new MyProgressDialog(this);
        // Shown once here and dismissed in onFinished of the list request, so it covers only the
        // first load.
        myProgressDialog.show();
    }

    @Override
    public void initData() {
        // The extra is required: if it is missing, the equals calls below throw
        // NullPointerException.
        type = getIntent().getStringExtra("type");
        // For example, "is_hot" gives the title 热门, and on page 2 with pagesize 10 it sends
        // is_hot=1, page=2, pagesize=10; any value other than the two listed gets 新发布.
        if (type.equals("is_hot")) {
            setTvTitle("热门");
        } else if (type.equals("is_commend")) {
            setTvTitle("推荐");
        }else {
            setTvTitle("新发布");
        }
        HashMap<String,String> params = new HashMap<>();
        params.put(type,"1");
        params.put("page",""+page);
        params.put("pagesize",""+pagesize);
        HttpxUtils.Get("https://api.example/Api/Forum/lists?",params, new Callback.CacheCallback<String>() {
       @Override
       public boolean onCache(String result) {
           return false;
       }

       @Override
       public void onSuccess(String result) {
           Log.e("sss", "推荐" + result);
           // Clearing only on page 1 means a refresh replaces the list while later pages append to
           // it.
           if (page==1){
               mAdapter.clear();
           }
           TieZiB tieZiB = GsonUtil.gsonIntance().gsonToBean(result, TieZiB.class);
           mAdapter.addAll(tieZiB.getData());
           // For example, with pagesize 10 a reply of 7 items is the last page; load-more stays
           // off until onRefresh re-enables it.
           if (tieZiB.getData().size() < pagesize) {
               lrvOfficeItem.setNoMore(true);
           }
       }

       @Override
       public void onError(Throwable ex, boolean isOnCallback) {
           // Undoes the increment from onLoadMore so the next load-more asks for the same page
           // again; page 1 is never decremented.
           if (page > 1)
               page--;
           showMessage("获取失败");
       }

       @Override
       public void onCancelled(CancelledException cex) {

       }

       @Override
       public void onFinished() {
           // Runs after success or error, ending the refresh or load animation and closing the
           // initial dialog.
           lrvOfficeItem.refreshComplete(pagesize);
           if (myProgressDialog != null) {
               if (myProgressDialog.isShowing()) {
                   myProgressDialog.dismiss();
               }
           }
       }
   });
    }

    public void initBlock() {
        block_id = getIntent().getStringExtra("block_id");
        block_name = getIntent().getStringExtra("block_name");
        block_forumcount = getIntent().getStringExtra("block_forumcount");
        block_replycount = getIntent().getStringExtra("block_replycount");
        block_image = getIntent().getStringExtra("block_image");
        // Defaults to not followed when the extra is absent.
        block_focus = getIntent().getBooleanExtra("block_focus", false);
        setTvTitle(block_name);
        blockName.setText(block_name);
        blockForumcount.setText(block_forumcount);
        blockReplycount.setText(block_replycount);
        showFocusState();
        // The image is square at a fifth of AppUtils.width minus 20; for example, a width of 1080
        // gives 196.
        blockImage.getLayoutParams().width = AppUtils.width / 5 - 20;
        blockImage.getLayoutParams().height = AppUtils.width / 5 - 20;
        ImageUtils.loadImageCircle(this, block_image, R.mipmap.icon_default, blockImage);
    }

    public void setAdapter() {
        mAdapter = new ForumAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lrvOfficeItem.setLayoutManager(new LinearLayoutManager(this));
        lrvOfficeItem.setAdapter(lRecyclerViewAdapter);

        //设置列表点击监听
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(TuijianForumActivity.this, ForumDetailsActivity.class);
                // The position indexes mAdapter's data list directly, and the post id travels as
                // "forumid".
                intent.putExtra("forumid", mAdapter.getDataList().get(position).getId());
                startActivity(intent);
            }
        });

        lrvOfficeItem.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-enables load-more, which a short page may have switched off.
                lrvOfficeItem.setNoMore(false);
                page = 1;
                initData();
            }
        });

        lrvOfficeItem.setOnLoadMoreListener(new com.github.jdsjlzx.interfaces.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request; onError rolls it back if the request fails.
                page++;
                initData();
            }
        });

    }

    //加入该版
    public void block() {
        // The flag asks for the opposite of the current state: "0" to unfollow, "1" to follow.
        String flag = "";
        if (block_focus) {//true表示 加入了 ，执行取消关注
            flag = "0";
        } else {//执行加入
            flag = "1";
        }

        blockfocus(flag);
    }


    /**
     * 版块关注
     *
     * @param flag "1" 关注，"0" 取消关注
     */
    public void blockfocus(final String flag) {
        HashMap<String, String> params = new HashMap<>();
        // The token comes from getUserToken, and block_id must already be set by initBlock.
        params.put("token", getUserToken());
        params.put("blockid", block_id);
        params.put("flag", flag);
        HttpxUtils.Get(this, "https://api.example/Api/Forum/blockfocus?", params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String s) {

                Log.e("sss关注===", "" + s);

                isChangeBlock = true;
                StringB stringB = GsonUtil.gsonIntance().gsonToBean(s, StringB.class);
                // Status 1 with flag "1" means followed, and status 1 with "0" means unfollowed;
                // any other status leaves block_focus unchanged, but the button is still redrawn.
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
            public void onError(Throwable throwable, boolean b) {
                showMessage("失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                lrvOfficeItem.refreshComplete(pagesize);
            }
        });
    }

    public void showFocusState() {
        if (block_focus) {//已关注
            blockFocus.setText("已关注");
            // setBackground needs API 16 (JELLY_BEAN); below that only the text changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                blockFocus.setBackground(getResources().getDrawable(R.drawable.kuang_text_gary));
                blockFocus.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        } else {//关注
            blockFocus.setText("关注");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                blockFocus.setBackground(getResources().getDrawable(R.drawable.kuang_text));
                blockFocus.setTextColor(getResources().getColor(R.color.textColor3));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty interface methods; refresh and load-more are handled by the anonymous listeners set in
     * setAdapter.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
