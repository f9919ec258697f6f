/*
 * Shows one test's details in a list header, with a paged list of recommended tests below it.
 * initView reads the test id, builds the adapters and inflates the header, and addHeader triggers
 * initData. initData posts the id and, on success, fills the header and then loads
 * recommendations; on failure it still loads them. loadRecommended shares page and pagesize with
 * the refresh and load-more listeners, replaces the list on page 1, appends on later pages, and
 * dismisses the progress dialog once the request ends. Tapping a recommended item opens this same
 * screen for that item's id.
 */
package com.dq.riji.ui.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dq.riji.R;
import com.dq.riji.adapter.ZhiLiAdapter;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.bean.Answer;
import com.dq.riji.bean.ZhiLi;
import com.dq.riji.utils.GsonUtil;
import com.dq.riji.utils.HttpxUtils;
import com.dq.riji.utils.MyProgressDialog;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.xutils.common.Callback;

import java.util.HashMap;

public class ZhiLiActivity extends BaseActivity {
    LRecyclerView lrvOfficeItem;
    /**
     * The 1-based page the next loadRecommended asks for. Refresh resets it to 1 and load more
     * increments it.
     */
    private int page = 1;
    /**
     * Also serves as the full-page threshold. A response with fewer items marks the end of the
     * list.
     */
    private int pagesize = 10;
    private ZhiLiAdapter mAdapter;
    private String testId;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    View header;
    WebView tro_img;
    TextView tro;
    TextView tro_title;
    TextView btn_tro;
    /**
     * Null until the detail request succeeds. btn_tro ignores taps while it is null.
     */
    Answer answer;
    MyProgressDialog myProgressDialog;
    @Override
    public void initView() {
        testId=getIntent().getStringExtra("testid");
        // Must come before addHeader, which adds the header to the lRecyclerViewAdapter that
        // setAdapter creates.
        setAdapter();
        addHeader();
        myProgressDialog = new MyProgressDialog(this);
        // Dismissed only in loadRecommended's onFinished, which both the success path and the
        // error path of initData reach.
        myProgressDialog.show();
    }
    public void addHeader(){
        header=LayoutInflater.from(this).inflate(R.layout.activity_tuijian,null);
        lRecyclerViewAdapter.addHeaderView(header);
        tro_img=header.findViewById(R.id.tro_img);
        tro=header.findViewById(R.id.tro);
        tro_title=header.findViewById(R.id.tro_title);
        btn_tro=header.findViewById(R.id.btn_tro);
        // Called after the header views are looked up, so updateUI can write to them.
        initData();
        btn_tro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answer == null) return;
                Intent i=new Intent(ZhiLiActivity.this, ZhiLiTestActivity.class);
                // Passes the loaded test's id to ZhiLiTestActivity under the key "id".
                i.putExtra("id",answer.getData().getId());
                startActivity(i);
            }
        });

    }
    @Override
    public void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id",testId);
        HttpxUtils.Post(ZhiLiActivity.this, "https://api.example/Api/Ceshi/info", map, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // Returning false from onCache makes xUtils ignore any cached result, so data
                // comes only through onSuccess.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                answer = GsonUtil.gsonIntance().gsonToBean(result, Answer.class);
                updateUI();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showMessage("获取失败");
                // Recommendations load even when the detail fails, so the list and the dialog
                // dismissal do not depend on it.
                loadRecommended();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    private String webImageUrl;
    public void updateUI(){
        String img=answer.getData().getImg();
        // An image path containing "http" anywhere is used as is. Anything else, such as
        // "/upload/a.png", gets the API host prefixed.
        if (img.contains("http")){
            webImageUrl=img;
        }else {
            webImageUrl="https://api.example"+img;
        }
        // An empty image path hides the WebView, even though webImageUrl was still built above.
        if (img.equals("")){
            tro_img.setVisibility(View.GONE);
        }else {
        tro_img.loadUrl(webImageUrl);

        tro_img.getSettings().setJavaScriptEnabled(true);// 支持js  
        tro_img.getSettings().setUseWideViewPort(true);// 将图片调整到适合webview的大小
        tro_img.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // The client loads followed links in this WebView itself instead of handing them to
        // another app.
        tro_img.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);//加载新的url
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        }
        tro.setText(answer.getData().getTitle());
        tro_title.setText(answer.getData().getIntro());
        // On the success path, recommendations load only after the header has been filled.
        loadRecommended();
    }
    public void loadRecommended(){
        HashMap map = new HashMap<>();
        map.put("tj","1");
        map.put("page",page + "");
        map.put("pagesize", pagesize + "");
        HttpxUtils.Post(ZhiLiActivity.this, "https://api.example/Api/Ceshi/lists", map, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.e("sss","推荐"+result);
                // Page 1 (first load or refresh) replaces the items. Later pages append to them.
                if (page == 1) {
                    mAdapter.clear();
                }
                ZhiLi zhiLi = GsonUtil.gsonIntance().gsonToBean(result, ZhiLi.class);
                mAdapter.addAll(zhiLi.getData().getList());
                // A short page ends paging. With pagesize 10, a page returning 4 items sets
                // no-more. A last page of exactly 10 needs one more, empty, load before this
                // triggers.
                if (zhiLi.getData().getList().size() < pagesize) {
                    lrvOfficeItem.setNoMore(true);
                }
            }

            // Errors are silent here. onFinished still runs and stops the loading indicator.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after both success and error, ending the refresh or load-more animation and
                // closing the dialog if it is still showing.
                lrvOfficeItem.refreshComplete(pagesize);
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
            }
        });
    }

    public void setAdapter() {
        mAdapter = new ZhiLiAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lrvOfficeItem.setLayoutManager(new LinearLayoutManager(this));
        lrvOfficeItem.setAdapter(lRecyclerViewAdapter);
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens a new instance of this screen with the tapped item's id, then calls
                // finishActivity.
                Intent i=new Intent(ZhiLiActivity.this,ZhiLiActivity.class);
                i.putExtra("testid",mAdapter.getDataList().get(position).getId());
                startActivity(i);
                finishActivity();

            }
        });
        lrvOfficeItem.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the end-of-list flag and restarts at page 1, so the next success replaces
                // the items.
                lrvOfficeItem.setNoMore(false);
                page = 1;
                loadRecommended();
            }
        });
        lrvOfficeItem.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page advances before the request is sent, so the response is appended as the
                // next page.
                page++;
                loadRecommended();
            }
        });

    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_zhili;
    }


}
